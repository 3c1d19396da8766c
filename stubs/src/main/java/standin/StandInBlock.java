/* Part of the stand-in Minecraft server that hosts the plug-in here; not a real server. */
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.inventory.ItemStack;

/** A block is its own state; while it is a chest it holds a single chest's 27 slots. */
class StandInBlock implements Block, Chest {

	private final StandInWorld world;
	private final int x;
	private final int y;
	private final int z;
	private Material type = Material.AIR;
	private StandInInventory inventory;

	StandInBlock(StandInWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		inventory = type != Material.CHEST ? null : inventory != null ? inventory : new StandInInventory(new ItemStack[27]);
	}

	public BlockState getState() {
		return this;
	}

	public StandInInventory getInventory() {
		return inventory;
	}
}
