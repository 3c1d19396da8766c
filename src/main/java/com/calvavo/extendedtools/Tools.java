/*
 * Builds the named diamond-block items used as a collector and as an auto filter, and registers a
 * shaped crafting recipe that yields each one.
 */
package com.calvavo.extendedtools;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class Tools {
	
	private static Tools tools = new Tools();
	
	public static Tools getTools() {
		return tools;
	}
	
	/**
	 * Each call adds one more recipe to the server before returning the item.
	 */
	public ItemStack collector() {
		
		ItemStack collector = new ItemStack(Material.DIAMOND_BLOCK);
		ItemMeta meta = collector.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_PURPLE + "Colletor");
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		collector.setItemMeta(meta);
		
		// addUnsafeEnchantment bypasses level limits, allowing level 0. With HIDE_ENCHANTS the
		// enchantment is not listed in the tooltip.
		collector.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 0);
		
		ShapedRecipe recipe = new ShapedRecipe(collector);
		// Rows are top to bottom: diamond centred on top, hopper–iron block–hopper in the middle,
		// three redstone along the bottom.
		recipe.shape(" @ ","#$#","%%%");
		recipe.setIngredient('@', Material.DIAMOND);
		recipe.setIngredient('#', Material.HOPPER);
		recipe.setIngredient('$', Material.IRON_BLOCK);
		recipe.setIngredient('%', Material.REDSTONE);
		Bukkit.getServer().addRecipe(recipe);
		
		return collector;
		
	}
	
	/**
	 * Same layout as collector but with comparators in place of hoppers.
	 */
	public ItemStack filter() {
		
		ItemStack filter = new ItemStack(Material.DIAMOND_BLOCK);
		ItemMeta meta = filter.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_PURPLE + "Auto Filter");
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		filter.setItemMeta(meta);
		
		filter.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 0);
		
		ShapedRecipe recipe = new ShapedRecipe(filter);
		recipe.shape(" @ ","#$#","%%%");
		recipe.setIngredient('@', Material.DIAMOND);
		recipe.setIngredient('#', Material.REDSTONE_COMPARATOR);
		recipe.setIngredient('$', Material.IRON_BLOCK);
		recipe.setIngredient('%', Material.REDSTONE);
		Bukkit.getServer().addRecipe(recipe);
		
		return filter;
		
	}
}
