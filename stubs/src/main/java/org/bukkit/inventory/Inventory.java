/* Stand-in of the Bukkit API (level 1.12.2) for this project: written from the plug-in's calls, not the real API. */
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {

	/** Returns what did not fit, under the index of the stack it came from. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
