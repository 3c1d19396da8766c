/* Stand-in of the Bukkit API (level 1.12.2) for this project: written from the plug-in's calls, not the real API. */
package org.bukkit;

public enum ChatColor {
	DARK_PURPLE('5'), GREEN('a'), BLUE('9'), YELLOW('e'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00A7" + code;
	}
}
