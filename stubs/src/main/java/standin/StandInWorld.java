/* Part of the stand-in Minecraft server that hosts the plug-in here; not a real server. */
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** Blocks default to air; the item entities lie at block centres. */
class StandInWorld implements World {

	private final String name;
	private final Map<String, StandInBlock> blocks = new HashMap<String, StandInBlock>();
	final List<StandInItem> items = new ArrayList<StandInItem>();

	StandInWorld(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(Location location) {
		int x = location.getBlockX(), y = location.getBlockY(), z = location.getBlockZ();
		return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new StandInBlock(this, x, y, z));
	}

	/**
	 * Only lying item entities are searched, never players, unlike Bukkit, which returns every
	 * entity kind in the box.
	 */
	public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
		List<Entity> found = new ArrayList<Entity>();
		for (StandInItem item : items) {
			Location at = item.location;
			if (Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z) {
				found.add(item);
			}
		}
		return found;
	}

	public Item dropItemNaturally(Location location, ItemStack stack) {
		// The item always lands at the block centre, unlike Bukkit, which scatters a natural drop
		// by a random offset.
		StandInItem item = new StandInItem(this, new Location(this, location.getBlockX() + 0.5, location.getBlockY() + 0.5, location.getBlockZ() + 0.5), stack.clone());
		items.add(item);
		return item;
	}
}
