/*
 * Stops any craft that uses a collector item as an ingredient. For each viewer of the crafting
 * inventory it scans every matrix slot, and each slot whose display name equals that of
 * tools.collector() cancels the event and sends that viewer one error message, so two collector
 * slots produce two messages.
 */
package com.calvavo.extendedtools.eventshandler;

import com.calvavo.extendedtools.Manager;
import com.calvavo.extendedtools.Tools;
import com.calvavo.extendedtools.playermessages.Messages;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;

public class AvoidDecraftCollector implements Listener{
	
	private Tools tools = Tools.getTools();
	private Manager manager = Manager.getManager();
	private Messages msg = Messages.getMessages();
	
	@EventHandler 
	public void avoidDecraftCollector(CraftItemEvent e){
		for(HumanEntity entity : e.getViewers()){
			// Every viewer is cast to Player, so the loop expects only players to be viewing the
			// crafting inventory.
			Player player = (Player) entity;
			ItemStack[] items = e.getInventory().getMatrix();
			for(int i = 0; i < items.length; i++){
				ItemStack item = items[i];
				if(manager.isItemNotNull(item)){
					// Only the display name is compared, so any item renamed to the collector's
					// name is blocked too.
					if(item.getItemMeta().getDisplayName().equals(tools.collector().getItemMeta().getDisplayName())){
						e.setCancelled(true);
						player.sendMessage(msg.COLLECTOR_DECRAFT_ERROR);
					}
				}
			}
			
		}
	}

}
