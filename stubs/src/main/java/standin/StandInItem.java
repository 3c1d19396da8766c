/* Part of the stand-in Minecraft server that hosts the plug-in here; not a real server. */
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** An item entity lying in the world until it is removed. */
class StandInItem implements Item {

	private final StandInWorld world;
	private final UUID id = UUID.randomUUID();
	final Location location;
	ItemStack stack;

	StandInItem(StandInWorld world, Location location, ItemStack stack) {
		this.world = world;
		this.location = location;
		this.stack = stack;
	}

	public UUID getUniqueId() {
		return id;
	}

	public boolean isValid() {
		return world.items.contains(this);
	}

	public void remove() {
		world.items.remove(this);
	}

	public ItemStack getItemStack() {
		return stack;
	}

	public void setItemStack(ItemStack stack) {
		this.stack = stack;
	}
}
