/* Stand-in of the Bukkit API (level 1.12.2) for this project: written from the plug-in's calls, not the real API. */
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
