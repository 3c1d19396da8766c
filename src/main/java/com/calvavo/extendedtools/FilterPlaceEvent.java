/*
 * Registers a filter when a player places a block while holding an item whose display name equals
 * that of the tool's filter item. It stores the placer's name and the block location through the
 * shared Manager and confirms by message.
 */
package com.calvavo.extendedtools;

import com.calvavo.extendedtools.objects.Filter;
import com.calvavo.extendedtools.playermessages.Messages;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class FilterPlaceEvent implements Listener {
	
	private Manager manager = Manager.getManager();
	private Messages msg = Messages.getMessages();
	private Tools tools = Tools.getTools();
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		Player player = e.getPlayer();
		Block bl = e.getBlock();
		final ItemStack itemHand = player.getItemInHand();
		if(manager.isItemNotNull(itemHand)) {
			// Matching uses the display name alone; the item type and other metadata are not
			// compared.
			if(itemHand.getItemMeta().getDisplayName().equals(tools.filter().getItemMeta().getDisplayName())) {
				Filter filter = new Filter(player.getName(), bl.getLocation());
				manager.setUpFilter(filter);
				player.sendMessage(msg.SETUP_FILTER);
			}
		}
	}
}
