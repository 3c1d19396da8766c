/*
 * Lets an owner configure a collector's filter by sneaking and right-clicking it with the main
 * hand. A wooden hoe calls manager.addFilterToBlock; any other held item except the wooden sword,
 * which LinkCollectorToChest uses for linking, is passed to manager.addFilter. Both handlers
 * cancel the event afterwards so the click does not also act as a normal use.
 */
package com.calvavo.extendedtools.eventshandler;

import com.calvavo.extendedtools.Manager;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class addItemsFilter implements Listener{
	
	private Manager manager = Manager.getManager();
	
	@EventHandler
	public void addFilter(PlayerInteractEvent e){
		
		Player player = e.getPlayer();
		Action act = e.getAction();
		ItemStack item = player.getItemInHand();
		Block bl = e.getClickedBlock();
		
		if(act != Action.RIGHT_CLICK_BLOCK){
			return;
		}
		
		if(e.getHand() == EquipmentSlot.OFF_HAND){
			return;
		}
		
		// Excluding the hoe here leaves it to addFilterToBlock, so one click reaches only one
		// manager call.
		if(item != null && item.getType() != Material.WOOD_SWORD && item.getType() != Material.WOOD_HOE){
			if(manager.isCollector(bl) && player.isSneaking()){
				manager.addFilter(bl, item, player);
				// Cancelling keeps the block or held item from reacting to the right-click as it
				// normally would.
				e.setCancelled(true);
			}
		}	
	}
	
	@EventHandler
	public void addFilterToBlock(PlayerInteractEvent e){
		
		Player player = e.getPlayer();
		Action act = e.getAction();
		ItemStack item = player.getItemInHand();
		Block bl = e.getClickedBlock();
		
		if(act != Action.RIGHT_CLICK_BLOCK){
			return;
		}
		
		if(e.getHand() == EquipmentSlot.OFF_HAND){
			return;
		}
		
		if(item != null && item.getType() == Material.WOOD_HOE){
			if(manager.isCollector(bl) && player.isSneaking()){
				manager.addFilterToBlock(bl, player);
				e.setCancelled(true);
			}
		}
		
	}

}
