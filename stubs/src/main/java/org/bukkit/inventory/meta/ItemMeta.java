/* Stand-in of the Bukkit API (level 1.12.2) for this project: written from the plug-in's calls, not the real API. */
package org.bukkit.inventory.meta;

import org.bukkit.inventory.ItemFlag;

public interface ItemMeta {

	void setDisplayName(String name);

	/** Null until a name is set. */
	String getDisplayName();

	void addItemFlags(ItemFlag... itemFlags);
}
