/* Stand-in of the Bukkit API (level 1.12.2) for this project: written from the plug-in's calls, not the real API. */
package org.bukkit.enchantments;

public abstract class Enchantment {

	public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment() {
	};
}
