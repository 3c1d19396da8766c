/*
 * Registers a collector when a player places a block while holding an item whose display name
 * equals the collector item's. The player's name and the placed block's location become a
 * Collector, which is stored through Manager.setCollector, and the player is told to link a chest
 * next.
 */
package com.calvavo.extendedtools.eventshandler;

import com.calvavo.extendedtools.Manager;
import com.calvavo.extendedtools.Tools;
import com.calvavo.extendedtools.objects.Collector;
import com.calvavo.extendedtools.playermessages.Messages;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class CollectorPlaceEvent implements Listener{
	
	private Tools tools = Tools.getTools();
	private Manager m = Manager.getManager();
	private Messages msg = Messages.getMessages();
	
	@EventHandler
	public void PlaceCollectorEvent(BlockPlaceEvent e){
		
		Player player = e.getPlayer();
		Block bl = e.getBlock();
		ItemStack itemHand = player.getItemInHand();
		
		if(m.isItemNotNull(itemHand)){
			if(itemHand.getItemMeta().getDisplayName().equals(tools.collector().getItemMeta().getDisplayName())){
				// The owner is stored by player name rather than UUID.
				Collector c = new Collector(player.getName(), bl.getLocation());
				m.setCollector(c);
				player.sendMessage(msg.COLLECTOR_SETUP);
			}
		}
		
		
	}

}
