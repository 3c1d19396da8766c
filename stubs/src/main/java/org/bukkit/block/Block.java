/* Stand-in of the Bukkit API (level 1.12.2) for this project: written from the plug-in's calls, not the real API. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {

	Location getLocation();

	World getWorld();

	int getX();

	int getY();

	int getZ();

	Material getType();

	void setType(Material type);

	BlockState getState();
}
