/* Stand-in of the Bukkit API (level 1.12.2) for this project: written from the plug-in's calls, not the real API. */
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public interface HumanEntity extends Entity, CommandSender {

	String getName();

	ItemStack getItemInHand();

	GameMode getGameMode();
}
