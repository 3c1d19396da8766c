/* Stand-in of the Bukkit API (level 1.12.2) for this project: written from the plug-in's calls, not the real API. */
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	PluginManager getPluginManager();

	boolean addRecipe(Recipe recipe);

	ConsoleCommandSender getConsoleSender();

	BukkitScheduler getScheduler();

	World getWorld(String name);
}
