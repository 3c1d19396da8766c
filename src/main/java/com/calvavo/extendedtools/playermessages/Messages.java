/*
 * Holds the chat strings shown to players as one shared instance. Each message starts with a blue
 * and yellow "[Extended Tools]: " tag followed by green text for success or red text for refusals
 * and errors. Listeners fetch the instance through getMessages and send the public final fields
 * directly.
 */
package com.calvavo.extendedtools.playermessages;

import org.bukkit.ChatColor;

public class Messages {
	
	/**
	 * Created eagerly when the class loads, so getMessages returns the same instance on every
	 * call.
	 */
	private static Messages msg = new Messages();
	
	public static Messages getMessages(){
		return msg;
	}
	/**
	 * Field initializers run in textual order, so prefix must stay above the messages below that
	 * build on it.
	 */
	public final String prefix = ChatColor.BLUE + "[" + ChatColor.YELLOW +"Extended Tools"+ ChatColor.BLUE+ "]: ";
	
	/**
	 * This message and those up to COLLECTOR_DECRAFT_ERROR repeat the prefix text inline instead
	 * of using prefix.
	 */
	public final String COLLECTOR_SETUP = ChatColor.BLUE + "[" + ChatColor.YELLOW + "Extended Tools" + ChatColor.BLUE + "]: " + ChatColor.GREEN
			+ "The collector have been setted,don't forget to link a chest";
	
	public final String COLLECTOR_NO_OWNER = ChatColor.BLUE + "[" + ChatColor.YELLOW + "Extended Tools" + ChatColor.BLUE + "]: " + ChatColor.RED
			+ "Sorry but this is not your collector!";
	
	public final String COLLECTOR_REMOVE_SUCCES = ChatColor.BLUE + "[" + ChatColor.YELLOW + "Extended Tools" + ChatColor.BLUE + "]: " + ChatColor.GREEN
			+ "The collector have been removed!";
	
	/**
	 * Sent after the first linking step to prompt the second click on a double chest.
	 */
	public final String COLLECTOR_LINK_TO_CHEST = ChatColor.BLUE + "[" + ChatColor.YELLOW + "Extended Tools" + ChatColor.BLUE + "]: " + ChatColor.GREEN
			+ "Shif + right-click in a double chest with a wooden sword";
	
	public final String COLLECTOR_LINKED = ChatColor.BLUE + "[" + ChatColor.YELLOW + "Extended Tools" + ChatColor.BLUE + "]: " + ChatColor.GREEN
			+ "Collector linked!";
	
	public final String COLLECTOR_NO_DOUBLE_CHEST = ChatColor.BLUE + "[" + ChatColor.YELLOW + "Extended Tools" + ChatColor.BLUE + "]: " + ChatColor.RED
			+ "This is not a double chest!";
	
	/**
	 * AvoidDecraftCollector sends this once for each collector slot found in the crafting grid.
	 */
	public final String COLLECTOR_DECRAFT_ERROR = ChatColor.BLUE + "[" + ChatColor.YELLOW + "Extended Tools" + ChatColor.BLUE + "]: " + ChatColor.RED
			+ "This won't work my friend!";
	
	public final String COLLECTOR_NOT_FILTER = prefix + ChatColor.RED + "This collector dont have filter!";
	
	public final String COLLECTOR_ADDED_ITEM_FILTER = prefix + ChatColor.GREEN + "Item added to filter";
	
	public final String COLLECTOR_REMOVED_ITEM_FILTER = prefix + ChatColor.GREEN + "Item removed from filter";
	
	public final String COLLECTOR_ADDED_FILTER = prefix + ChatColor.GREEN + "Filter added!";
	
	public final String COLLECTOR_REMOVED_FILTER = prefix + ChatColor.GREEN + "Filter removed!";	
	
	public final String SETUP_FILTER = prefix + ChatColor.GREEN + "The Auto filter has been setted";

}
