/*
 * Stores collectors and auto filters as numbered entries in two configuration files, under
 * "CollectorWorld.collectors" and "FilterWorld.filters". Each entry is found by its world name and
 * block x, y, z. Most methods scan every key, compare the stored location with a block, then read
 * or change that entry's "atribbs" and save the file. startCollectorProcess runs a repeating
 * main-thread task that moves dropped items near each collector block into its linked chest. A
 * filter list of material names can narrow which items it moves. The singleton and the plugin
 * reference it holds are created once, when the class loads.
 */
package com.calvavo.extendedtools;

import com.calvavo.extendedtools.objects.Collector;
import com.calvavo.extendedtools.objects.Filter;
import com.calvavo.extendedtools.playermessages.Messages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Manager {
	
	/**
	 * Created while the class loads; every caller shares this one instance through getManager.
	 */
	private static Manager m = new Manager();
	
	public static Manager getManager() {
		return m;
	}
	
	/**
	 * Read once from Main.getInstance() when the class loads, so whatever that returns at that
	 * moment is used by every later call, including the scheduled task.
	 */
	private static Main main = Main.getInstance();
	private Messages msg = Messages.getMessages();
	
	//FUNCTION : Check item null
	public boolean isItemNotNull(ItemStack item) {
		// Gives true only when the item, its meta and its display name are all non-null; the first
		// null in that chain gives false.
		if (item != null) {
			if (item.getItemMeta() != null) {
				if (item.getItemMeta().getDisplayName() != null) return true;
			}
		}
		return false;
	}
	
	/**
	 * Gives true on the first entry whose stored world name and x, y, z all equal the block's; no
	 * collectors section, or no match, gives false.
	 */
	public boolean isCollector(Block bl) {
		if (main.getCollectorConfig().contains("CollectorWorld.collectors")) {
			for (String key : main.getCollectorConfig().getConfigurationSection("CollectorWorld.collectors").getKeys(false)) {
				// Keys already set to null are skipped, so deleted entries never match.
				if (main.getCollectorConfig().get("CollectorWorld.collectors." + key) != null) {
					if (main.getCollectorConfig().get("CollectorWorld.collectors." + key + ".location.world").equals(bl.getWorld().getName()) && main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".location.x") == bl.getX() && main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".location.y") == bl.getY() && main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".location.z") == bl.getZ()) {
						return true;
					}
				}
			}
		}else {
			return false;
		}
		return false;
	}
	
	public void removeCollector(Block bl) {
		if (main.getCollectorConfig().contains("CollectorWorld.collectors")) {
			for (String key : main.getCollectorConfig().getConfigurationSection("CollectorWorld.collectors").getKeys(false)) {
				if (main.getCollectorConfig().get("CollectorWorld.collectors." + key) != null) {
					if (main.getCollectorConfig().get("CollectorWorld.collectors." + key + ".location.world").equals(bl.getWorld().getName()) && main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".location.x") == bl.getX() && main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".location.y") == bl.getY() && main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".location.z") == bl.getZ()) {
						
						// Setting the whole numbered key to null deletes the location and all its
						// attributes together.
						main.getCollectorConfig().set("CollectorWorld.collectors." + key, null);
						
						main.saveCollectorConfig();
						
						// Stops at the first match, so a second entry recorded for the same block
						// would stay.
						break;
						
					}
				}
			}
		}else {
			return;
		}
	}
	
	/**
	 * Writes the collector into the lowest free numeric key from 0 to 9998. For example, with keys
	 * 0, 1 and 3 taken, it uses 2. If all 9999 are taken, nothing is written or saved.
	 */
	public void setCollector(Collector collector) {
		
    	int i;
    	
		for (i = 0;i < 9999;i++) {
			if (!(main.getCollectorConfig().contains("CollectorWorld.collectors." + i))) {
		    	
		    	main.getCollectorConfig().set("CollectorWorld.collectors." + i + ".location.world", collector.getLocation().getWorld().getName());
		    	// Block coordinates are stored as ints so the later int comparisons against
		    	// Block.getX() etc. can match.
		    	main.getCollectorConfig().set("CollectorWorld.collectors." + i + ".location.x", collector.getLocation().getBlockX());
		    	main.getCollectorConfig().set("CollectorWorld.collectors." + i + ".location.y", collector.getLocation().getBlockY());
		    	main.getCollectorConfig().set("CollectorWorld.collectors." + i + ".location.z", collector.getLocation().getBlockZ());
		    	
		    	// startCollectorProcess searches a fixed radius of 10 and does not read this
		    	// value.
		    	main.getCollectorConfig().set("CollectorWorld.collectors." + i + ".atribbs.range", 10);
		    	// The string "none" has no ".world" child, so the collector task skips this entry
		    	// until linkChest writes real coordinates.
		    	main.getCollectorConfig().set("CollectorWorld.collectors." + i + ".atribbs.linked-chest", "none");
		    	main.getCollectorConfig().set("CollectorWorld.collectors." + i + ".atribbs.owner", collector.getOwner());
		    	
			    main.saveCollectorConfig();
			    
			    break;
			}
		}
		
	}
	
	//FUNCTION : Auto collector process
    public static void startCollectorProcess(){
    	
		// Delay 0 and period 10 ticks, so the first pass runs at once and then about twice a
		// second on the server thread. Each call schedules another independent task.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.instance, new Runnable() {
			public void run(){

				if (main.getCollectorConfig().contains("CollectorWorld.collectors")) {
					for (String key : main.getCollectorConfig().getConfigurationSection("CollectorWorld.collectors").getKeys(false)) {
						if (main.getCollectorConfig().get("CollectorWorld.collectors." + key) != null) {
							World world = Bukkit.getWorld(main.getCollectorConfig().getString("CollectorWorld.collectors." + key + ".location.world"));
							int x = main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".location.x");
							int y = main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".location.y");
							int z = main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".location.z");
							
							Location loc = new Location(world,x,y,z);
							// Coordinates are whole numbers, so the location is the block's corner
							// and resolves to exactly the stored block.
							Block bl = world.getBlockAt(loc);
							
							// Entries stay in the file after their block changes; they are simply
							// skipped while the block is not a diamond block.
							if (bl != null && bl.getType() == Material.DIAMOND_BLOCK) {
							
								// Half-sizes of 10 on each axis around the block's corner
								// location, giving a box 20 blocks wide, tall and deep.
								Collection<Entity> ents = world.getNearbyEntities(bl.getLocation(), 10, 10, 10);
								for (Entity ent : ents) {
									// isValid drops entities already removed, for instance by an
									// earlier transfer in the same pass.
									if (ent instanceof Item && ent.isValid()) {
										
										ItemStack item = ((Item)ent).getItemStack();
										
										// The link is re-read for every item, so a link written by
										// linkChest takes effect on the next pass without a
										// restart.
										if (main.getCollectorConfig().contains("CollectorWorld.collectors." + key + ".atribbs.linked-chest.world")) {
											
												World world2 = Bukkit.getWorld(main.getCollectorConfig().getString("CollectorWorld.collectors." + key + ".atribbs.linked-chest.world"));
												int x2 = main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".atribbs.linked-chest.x");
												int y2 = main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".atribbs.linked-chest.y");
												int z2 = main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".atribbs.linked-chest.z");
												
												Location locChest = new Location(world2,x2,y2,z2);
												
												// When the linked block is not a chest, the break
												// leaves this collector's entity loop; other
												// collectors are still handled in the same pass.
												if (locChest.getBlock().getType() == Material.CHEST) {
													
													// With no filter list, every nearby item goes to the
													// chest. An empty list, by contrast, reaches the
													// else branch and matches nothing.
													if (main.getCollectorConfig().getList("CollectorWorld.collectors." + key + ".atribbs.filter") == null) {
														
														Chest ch = (Chest) locChest.getBlock().getState();
														// What does not fit stays on the ground.
														HashMap<Integer, ItemStack> left = ch.getInventory().addItem(item);
														// addItem returns leftovers keyed by argument index,
														// and only one stack is passed, so index 0 holds the
														// remainder. For example, 64 items with room for 40
														// leave a stack of 24 on the ground.
														if (left.isEmpty()) ent.remove(); else ((Item)ent).setItemStack(left.get(0));
														
													}else {
														
														@SuppressWarnings({ "unchecked", "rawtypes" })
														ArrayList<String> filter = (ArrayList) main.getCollectorConfig().getList("CollectorWorld.collectors." + key + ".atribbs.filter");
														if (filter != null) {
															for (String s : filter) {
																// Entries are matched against the Material enum
																// name, such as "COBBLESTONE", as written by
																// addFilter.
																if (s.equals(item.getType().toString())) {
																	Chest ch = (Chest) locChest.getBlock().getState();
																	HashMap<Integer, ItemStack> left = ch.getInventory().addItem(item);
																	if (left.isEmpty()) ent.remove(); else ((Item)ent).setItemStack(left.get(0));
																}
															}
														}
													}
												}else {
													break;
												}
										}
									}
								}
							}
						}
					}
				}else {
					return;
				}
			}
		
		}, 0L, 10L);
	}
	
	
	//FUNCTION : check owner
	public boolean checkOwner(Player player, Block bl) {
		
		// Gives true only when the matching entry has a non-null owner equal to the player's name
		// and the block is still a diamond block. Otherwise the scan goes on, and it ends in
		// false.
		if (main.getCollectorConfig().contains("CollectorWorld.collectors")) {
			for (String key : main.getCollectorConfig().getConfigurationSection("CollectorWorld.collectors").getKeys(false)) {
				if (main.getCollectorConfig().get("CollectorWorld.collectors." + key) != null) {
					if (main.getCollectorConfig().get("CollectorWorld.collectors." + key + ".location.world").equals(bl.getWorld().getName()) && main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".location.x") == bl.getX() && main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".location.y") == bl.getY() && main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".location.z") == bl.getZ()) {
						if (main.getCollectorConfig().get("CollectorWorld.collectors." + key + ".atribbs.owner" ) != null) {
							String owner = main.getCollectorConfig().getString("CollectorWorld.collectors." + key + ".atribbs.owner");
							
							if (bl.getType() == Material.DIAMOND_BLOCK) {
								// String.equals is case-sensitive, so the name must match exactly
								// as stored by setCollector.
								if (owner.equals(player.getName())) {
									return true;
								}
							}
						}
					}
				}
			}
			return false;
		}else {
			return false;
		}
	}
	
	//FUNCTION : check for an adjacent chest
	public boolean isDoubleChest(Block bl) {
		
		// Checks only the four horizontal neighbours along x and z. Blocks above, below or
		// diagonal are ignored. For example, a chest at x+1 gives true.
		Material m1 = bl.getLocation().add(1, 0, 0).getBlock().getType();
		Material m2 = bl.getLocation().add(-1, 0, 0).getBlock().getType();
		Material m3 = bl.getLocation().add(0, 0, 1).getBlock().getType();
		Material m4 = bl.getLocation().add(0, 0, -1).getBlock().getType();
		
		if (m1 == Material.CHEST || m2 == Material.CHEST || m3 == Material.CHEST || m4 == Material.CHEST) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * Points every collector entry at this location to the given chest block, saving after each
	 * match.
	 */
	public void linkChest(Location collector, Block chest) {
		
		if (main.getCollectorConfig().contains("CollectorWorld.collectors")) {
			for (String key : main.getCollectorConfig().getConfigurationSection("CollectorWorld.collectors").getKeys(false)) {
				if (main.getCollectorConfig().get("CollectorWorld.collectors." + key) != null) {
					// Stored ints are compared with Location's double coordinates, so only a
					// location on whole block coordinates, such as one from Block.getLocation, can
					// match.
					if (main.getCollectorConfig().get("CollectorWorld.collectors." + key + ".location.world").equals(collector.getWorld().getName()) && main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".location.x") == collector.getX() && main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".location.y") == collector.getY() && main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".location.z") == collector.getZ()) {
						
						String world = chest.getWorld().getName();
						int x = chest.getX();
						int y = chest.getY();
						int z = chest.getZ();
						
						// Clears the "none" placeholder or an older link first, so the new world,
						// x, y and z become children of a fresh section.
						main.getCollectorConfig().set("CollectorWorld.collectors." + key + ".atribbs.linked-chest", null);
						
						main.getCollectorConfig().set("CollectorWorld.collectors." + key + ".atribbs.linked-chest.world", world);
						main.getCollectorConfig().set("CollectorWorld.collectors." + key + ".atribbs.linked-chest.x", x);
						main.getCollectorConfig().set("CollectorWorld.collectors." + key + ".atribbs.linked-chest.y", y);
						main.getCollectorConfig().set("CollectorWorld.collectors." + key + ".atribbs.linked-chest.z", z);
						
						main.saveCollectorConfig();
					}
				}
			}
		}else {
			return;
		}
	}
	
	//FUNCTION : add or remove item in filter
	public void addFilter(Block bl, ItemStack item, Player player) {
		
		// For the collector at this block, toggles the held item's material in its filter list:
		// present means removed, absent means added. Each change is saved and reported to the
		// player. A collector without a filter only gets the COLLECTOR_NOT_FILTER message.
		if (main.getCollectorConfig().contains("CollectorWorld.collectors")) {
			for (String key : main.getCollectorConfig().getConfigurationSection("CollectorWorld.collectors").getKeys(false)) {
				if (main.getCollectorConfig().get("CollectorWorld.collectors." + key) != null) {
					if (main.getCollectorConfig().get("CollectorWorld.collectors." + key + ".location.world").equals(bl.getWorld().getName()) && main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".location.x") == bl.getX() && main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".location.y") == bl.getY() && main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".location.z") == bl.getZ()) {
				
						if (!main.getCollectorConfig().contains("CollectorWorld.collectors." + key + ".atribbs.filter")) {
							player.sendMessage(msg.COLLECTOR_NOT_FILTER);
							continue;
						}
						@SuppressWarnings({ "unchecked", "rawtypes" })
						ArrayList<String> filter = (ArrayList) main.getCollectorConfig().getList("CollectorWorld.collectors." + key + ".atribbs.filter");
						
						if (filter != null) {
							
							// For example, holding cobblestone when the list is ["COBBLESTONE"]
							// leaves [], and holding it again restores ["COBBLESTONE"].
							if (filter.contains(item.getType().toString())) {
								
								filter.remove(item.getType().toString());
								
								// The edited list is written back before saving, so the file holds
								// the new contents.
								main.getCollectorConfig().set("CollectorWorld.collectors." + key + ".atribbs.filter", filter);
								main.saveCollectorConfig();
								player.sendMessage(msg.COLLECTOR_REMOVED_ITEM_FILTER);
								continue;
							}else {
								
								filter.add(item.getType().toString());
								
								main.getCollectorConfig().set("CollectorWorld.collectors." + key + ".atribbs.filter", filter);
								main.saveCollectorConfig();
								player.sendMessage(msg.COLLECTOR_ADDED_ITEM_FILTER);
								continue;
							}
						}
					}	
				}
			}
		}else {
			return;
		}
	}
	
	//FUNCTION : add or remove filter to collector
	public void addFilterToBlock(Block bl, Player player) {
		
		// Toggles whether the collector at this block has a filter at all. If it has none, it gets
		// an empty list, and the collector task then moves nothing until addFilter adds materials.
		// If it has one, the list is deleted, and every item is moved again.
		if (main.getCollectorConfig().contains("CollectorWorld.collectors")) {
			for (String key : main.getCollectorConfig().getConfigurationSection("CollectorWorld.collectors").getKeys(false)) {
				if (main.getCollectorConfig().get("CollectorWorld.collectors." + key) != null) {
					if (main.getCollectorConfig().get("CollectorWorld.collectors." + key + ".location.world").equals(bl.getWorld().getName()) && main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".location.x") == bl.getX() && main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".location.y") == bl.getY() && main.getCollectorConfig().getInt("CollectorWorld.collectors." + key + ".location.z") == bl.getZ()) {
				
						if (!main.getCollectorConfig().contains("CollectorWorld.collectors." + key + ".atribbs.filter")) {
							
							ArrayList<String> filter = new ArrayList<String>();
							
							// An empty list still counts for contains(), so the next call takes
							// the removal branch.
							main.getCollectorConfig().set("CollectorWorld.collectors." + key + ".atribbs.filter", filter);
							main.saveCollectorConfig();
							
							player.sendMessage(msg.COLLECTOR_ADDED_FILTER);
							
						}else {
							
							main.getCollectorConfig().set("CollectorWorld.collectors." + key + ".atribbs.filter", null);
							
							main.saveCollectorConfig();
							player.sendMessage(msg.COLLECTOR_REMOVED_FILTER);
							
						}
					}
				}
			}
		}else {
			return;
		}		
	}
	
	//FUNCTION : register auto filter
	public void setUpFilter(Filter filter) {
		
    	// Uses the same lowest-free-key scheme as setCollector, from 0 to 9998, but in the filter
    	// file, with no range attribute. If all keys are taken, nothing is written.
    	int i;
    	
		for (i = 0;i < 9999;i++) {
			if (!(main.getFilterConfig().contains("FilterWorld.filters." + i))) {
		    	
		    	main.getFilterConfig().set("FilterWorld.filters." + i + ".location.world", filter.getLocation().getWorld().getName());
		    	main.getFilterConfig().set("FilterWorld.filters." + i + ".location.x", filter.getLocation().getBlockX());
		    	main.getFilterConfig().set("FilterWorld.filters." + i + ".location.y", filter.getLocation().getBlockY());
		    	main.getFilterConfig().set("FilterWorld.filters." + i + ".location.z", filter.getLocation().getBlockZ());
		    	
		    	// The "none" placeholder stays until linkFilterChest writes coordinates under
		    	// linked-chest.
		    	main.getFilterConfig().set("FilterWorld.filters." + i + ".atribbs.linked-chest", "none");
		    	main.getFilterConfig().set("FilterWorld.filters." + i + ".atribbs.owner", filter.getOwner());
		    	
			    main.saveFilterConfig();
			    
			    break;
			}
		}
		
	}
	
	//FUNCTION : link auto filter to its main chest
	public void linkFilterChest(Location filter, Block chest) {
		// Looks up the file once and reuses it for the whole scan. Every matching entry is
		// relinked and saved, since the loop does not stop at the first.
		FileConfiguration config = main.getFilterConfig();
		if (config.contains("FilterWorld.filters")) {
			for (String key : config.getConfigurationSection("FilterWorld.filters").getKeys(false)) {
				String path = "FilterWorld.filters." + key;
				// getBlockX/Y/Z truncate to block coordinates, so a location anywhere inside the
				// filter block matches its stored ints.
				if (config.get(path + ".location.world").equals(filter.getWorld().getName()) && config.getInt(path + ".location.x") == filter.getBlockX() && config.getInt(path + ".location.y") == filter.getBlockY() && config.getInt(path + ".location.z") == filter.getBlockZ()) {
					// Setting the coordinates replaces the "none" placeholder with a section.
					config.set(path + ".atribbs.linked-chest.world", chest.getWorld().getName());
					config.set(path + ".atribbs.linked-chest.x", chest.getX());
					config.set(path + ".atribbs.linked-chest.y", chest.getY());
					config.set(path + ".atribbs.linked-chest.z", chest.getZ());
					main.saveFilterConfig();
				}
			}
		}
	}
	
	/**
	 * Gives true on the first filter entry whose stored world and block coordinates equal the
	 * block's, otherwise false, including when no filters section exists.
	 */
	public boolean isAutoFilter(Block bl) {
		if (main.getFilterConfig().contains("FilterWorld.filters")) {
			for (String key : main.getFilterConfig().getConfigurationSection("FilterWorld.filters").getKeys(false)) {
				if (main.getFilterConfig().get("FilterWorld.filters." + key) != null) {
					if (main.getFilterConfig().get("FilterWorld.filters." + key + ".location.world").equals(bl.getWorld().getName()) && main.getFilterConfig().getInt("FilterWorld.filters." + key + ".location.x") == bl.getX() && main.getFilterConfig().getInt("FilterWorld.filters." + key + ".location.y") == bl.getY() && main.getFilterConfig().getInt("FilterWorld.filters." + key + ".location.z") == bl.getZ()) {
						return true;
					}
				}
			}
		}else {
			return false;
		}
		return false;
	}
	
	//FUNCTION : check filter owner
	public boolean isFilterOwner(Player player, Block bl) {
		// Gives true only for a matching entry whose stored owner equals the player's name while
		// the block is a diamond block. A missing owner or any other mismatch keeps scanning and
		// ends in false.
		FileConfiguration config = main.getFilterConfig();
		if (config.contains("FilterWorld.filters")) {
			for (String key : config.getConfigurationSection("FilterWorld.filters").getKeys(false)) {
				if (config.get("FilterWorld.filters." + key + ".location.world").equals(bl.getWorld().getName()) && config.getInt("FilterWorld.filters." + key + ".location.x") == bl.getX() && config.getInt("FilterWorld.filters." + key + ".location.y") == bl.getY() && config.getInt("FilterWorld.filters." + key + ".location.z") == bl.getZ()) {
					String owner = config.getString("FilterWorld.filters." + key + ".atribbs.owner");
					
					if (owner != null) {
						if (bl.getType() == Material.DIAMOND_BLOCK) {
							if (owner.equals(player.getName())) {
								return true;
							}
						}
					}
					
				}
			}
		}else {
			return false;
		}
		
		return false;
		
	}
}
