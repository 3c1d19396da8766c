/*
 * Links a collector to a double chest in two steps, each a main-hand, sneaking right-click with a
 * wooden sword. tryLinkChest handles the first step: on a block that manager.checkOwner accepts,
 * it records the player's name in linkChest and the block's location in collectorLoc.
 * interactChest handles the second: on a chest, if the player is pending and the chest is double,
 * it passes the stored location and the chest to manager.linkChest, then clears both entries. The
 * static fields carry this pending state between the two events.
 */
package com.calvavo.extendedtools.eventshandler;

import com.calvavo.extendedtools.Manager;
import com.calvavo.extendedtools.playermessages.Messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class LinkCollectorToChest implements Listener{
	
	/**
	 * A name is added on every first-step click, so it can appear more than once until the link
	 * completes.
	 */
	static ArrayList<String> linkChest = new ArrayList<String>();
	/**
	 * A repeated first-step click overwrites the stored location, so the most recently clicked
	 * collector is the one that gets linked.
	 */
	static HashMap<UUID, Location> collectorLoc = new HashMap<UUID,Location>();
	private Manager manager = Manager.getManager();
	private Messages msg = Messages.getMessages();
	
	@EventHandler
	public void tryLinkChest(PlayerInteractEvent e){
		
		Player player = e.getPlayer();
		Action act = e.getAction();
		Block bl = e.getClickedBlock();
		ItemStack itemHand = player.getItemInHand();
		
		if(act != Action.RIGHT_CLICK_BLOCK){
			return;
		}
		
		// The event can fire once per hand, and this check keeps the handler to one run per click.
		if(e.getHand() == EquipmentSlot.OFF_HAND){
			return;
		}
		
		if(itemHand != null){
			if(itemHand.getType() == Material.WOOD_SWORD){
				if(bl != null){
					if(manager.checkOwner(player, bl)){
						if(player.isSneaking()){
							linkChest.add(player.getName());
							collectorLoc.put(player.getUniqueId(), bl.getLocation());
							player.sendMessage(msg.COLLECTOR_LINK_TO_CHEST);
						}
						// An owned block returns here whether or not the player was sneaking;
						// non-sneaking clicks do nothing.
						return;
					}
					else{
						if(player.isSneaking()){
							if(bl.getType() == Material.DIAMOND_BLOCK){
								// A non-owner gets the refusal only when sneaking on a diamond
								// block.
								player.sendMessage(msg.COLLECTOR_NO_OWNER);
							}
							
						}
						
					}
				}
			}
		}
		
	}
	
	@EventHandler
	public void interactChest(PlayerInteractEvent e){
		
		Player player = e.getPlayer();
		Action act = e.getAction();
		Block bl = e.getClickedBlock();
		ItemStack itemHand = player.getItemInHand();
		
		if(act != Action.RIGHT_CLICK_BLOCK){
			return;
		}
		
		if(e.getHand() == EquipmentSlot.OFF_HAND){
			return;
		}
		
		if(itemHand != null){
			if(itemHand.getType() == Material.WOOD_SWORD){
				if(bl != null){
					if(bl.getType() == Material.CHEST){
						if(linkChest.contains(player.getName())){
							if(player.isSneaking()){
								if(manager.isDoubleChest(bl)){
									manager.linkChest(collectorLoc.get(player.getUniqueId()), bl);
									linkChest.removeAll(Collections.singleton(player.getName()));
									collectorLoc.remove(player.getUniqueId());
									player.sendMessage(msg.COLLECTOR_LINKED);
									return;
								}
								else{
									// The pending entry is kept, so the player can retry on
									// another chest.
									player.sendMessage(msg.COLLECTOR_NO_DOUBLE_CHEST);
									return;
								}
							}
						}
					}
				}
			}
		}
		
		
	}
	

}
