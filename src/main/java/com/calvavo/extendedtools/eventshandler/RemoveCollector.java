/*
 * Handles breaking a collector block. An owner breaking one removes it from the manager; outside
 * creative mode the block is also cleared, a collector item is dropped and a success message sent.
 * A non-owner's break of a collector is cancelled with a refusal, and blocks that are not
 * collectors pass through untouched.
 */
package com.calvavo.extendedtools.eventshandler;

import com.calvavo.extendedtools.Manager;
import com.calvavo.extendedtools.Tools;
import com.calvavo.extendedtools.playermessages.Messages;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class RemoveCollector implements Listener{
	
	
	private Manager manager = Manager.getManager();
	private Tools tools = Tools.getTools();
	private Messages msg = Messages.getMessages();
	
	
	@EventHandler
	public void breakCollector(BlockBreakEvent e){
		
		Player player = e.getPlayer();
		Block bl = e.getBlock();
		
		// Ownership is checked first, so owned blocks that are not collectors return unchanged.
		if(manager.checkOwner(player, bl)){
			if(!manager.isCollector(bl)){
				return;
			}
			manager.removeCollector(bl);
			// In creative mode the collector is still deregistered, but no item drops and no
			// message is sent.
			if(!(player.getGameMode() == GameMode.CREATIVE)){
				bl.getWorld().getBlockAt(bl.getLocation()).setType(Material.AIR);
				bl.getWorld().dropItemNaturally(bl.getLocation(), tools.collector());
				player.sendMessage(msg.COLLECTOR_REMOVE_SUCCES);
			}
			
		}
		else{
			if(manager.isCollector(bl)){
				e.setCancelled(true);
				player.sendMessage(msg.COLLECTOR_NO_OWNER);
				
			}
			
		}
		
		
	}

}
