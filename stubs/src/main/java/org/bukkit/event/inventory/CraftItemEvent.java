/* Stand-in of the Bukkit API (level 1.12.2) for this project: written from the plug-in's calls, not the real API. */
package org.bukkit.event.inventory;

import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;

public class CraftItemEvent extends Event implements Cancellable {

	private final CraftingInventory inventory;
	private final List<HumanEntity> viewers;

	public CraftItemEvent(CraftingInventory inventory, List<HumanEntity> viewers) {
		this.inventory = inventory;
		this.viewers = viewers;
	}

	public List<HumanEntity> getViewers() {
		return viewers;
	}

	public CraftingInventory getInventory() {
		return inventory;
	}
}
