/* Stand-in of the Bukkit API (level 1.12.2) for this project: written from the plug-in's calls, not the real API. */
package org.bukkit;

import java.util.Collection;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {

	String getName();

	Block getBlockAt(Location location);

	/** The entities in the box that reaches x, y and z either way from the location. */
	Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);

	Item dropItemNaturally(Location location, ItemStack item);
}
