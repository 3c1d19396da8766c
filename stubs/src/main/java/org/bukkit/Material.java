/* Stand-in of the Bukkit API (level 1.12.2) for this project: written from the plug-in's calls, not the real API. */
package org.bukkit;

public enum Material {
	AIR, DIAMOND_BLOCK, DIAMOND, HOPPER, IRON_BLOCK, REDSTONE, REDSTONE_COMPARATOR, CHEST, WOOD_SWORD, WOOD_HOE
}
