/*
 * Links a filter block to a chest in two hopper right-clicks. A sneaking click on a filter the
 * player owns records the player's name and the filter location in static state. A later click on
 * a chest hands both to Manager.linkFilterChest and clears that state. Off-hand events are ignored
 * so each click is handled once, and hopper clicks on chests are cancelled whether or not a link
 * is pending.
 */
package com.calvavo.extendedtools;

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

/**
 * Hopper right-click handling: starts a chest link from an owned filter, completes it on the next
 * hopper click on a chest, and keeps hopper clicks on chests from going through.
 */
public class LinkFilterToMainChest implements Listener {
	
	private Manager manager = Manager.getManager();
	private Messages msg = Messages.getMessages();
	private Tools tools = Tools.getTools();
	
	/**
	 * Static, so pending links are shared across listener instances; a name can appear more than
	 * once when a player sneak-clicks repeatedly.
	 */
	static ArrayList<String> linkChest = new ArrayList<>();
	/**
	 * Filter location per player UUID; each new sneak-click overwrites it, so the latest filter is
	 * the one linked.
	 */
	static HashMap<UUID, Location> filterLoc = new HashMap<>();

	
	@EventHandler
	public void onAddChest(PlayerInteractEvent e) {
			final Player player = e.getPlayer();
			final Action act = e.getAction();
			final Block bl = e.getClickedBlock();
			final ItemStack itemHand = player.getItemInHand();
			if(e.getHand() == EquipmentSlot.OFF_HAND) {
				return;
			}
			
			if(act == Action.RIGHT_CLICK_BLOCK) {
				if(itemHand != null && itemHand.getType() == Material.HOPPER) {
					
					if(manager.isFilterOwner(player, bl)) {
						if(player.isSneaking()) {
							linkChest.add(player.getName());
							filterLoc.put(player.getUniqueId(), bl.getLocation());
							e.setCancelled(true);
							player.sendMessage("link");
						}
					}else if(manager.isAutoFilter(bl)) {
						// Reached only for a filter block the player does not own.
						player.sendMessage("no owner");
					}
				}
			}
		}
	
	/**
	 * Runs on the same events as onAddChest and completes the link that it started.
	 */
	@EventHandler
	public void onChestLink(PlayerInteractEvent e) {
			final Player player = e.getPlayer();
			final Action act = e.getAction();
			final Block bl = e.getClickedBlock();
			final ItemStack itemHand = player.getItemInHand();
			if(e.getHand() == EquipmentSlot.OFF_HAND) {
				return;
			}
			if(act == Action.RIGHT_CLICK_BLOCK) {
				if(itemHand != null && itemHand.getType() == Material.HOPPER) {
					
					if(bl != null && bl.getType() == Material.CHEST) {
						e.setCancelled(true);
						if(linkChest.contains(player.getName())) {
							manager.linkFilterChest(filterLoc.get(player.getUniqueId()), bl);
							// removeAll drops every copy of the name, so a player who
							// sneak-clicked twice is left with no pending link.
							linkChest.removeAll(Collections.singleton(player.getName()));
							filterLoc.remove(player.getUniqueId());
							player.sendMessage("linked");
						}
					}
				}
			}
		}
	
}
