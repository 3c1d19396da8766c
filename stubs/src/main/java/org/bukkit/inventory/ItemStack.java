/* Stand-in of the Bukkit API (level 1.12.2) for this project: written from the plug-in's calls, not the real API. */
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Unlike Bukkit's ItemStack, this stub overrides neither equals nor hashCode, so two stacks are
 * equal only when they are the same object.
 */
public class ItemStack {

	private final Material type;
	private int amount;
	private Meta meta = new Meta();
	private final Map<Enchantment, Integer> enchantments = new HashMap<Enchantment, Integer>();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** A copy of the stack's meta, or null for air. */
	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : meta.copy();
	}

	/**
	 * A null meta throws here, whereas Bukkit clears the meta and returns true.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = ((Meta) itemMeta).copy();
		return true;
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	/** Same material, name, flags and enchantments: the stacks may merge. */
	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && Objects.equals(meta.name, other.meta.name) && meta.flags.equals(other.meta.flags) && enchantments.equals(other.enchantments);
	}

	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount);
		copy.meta = meta.copy();
		copy.enchantments.putAll(enchantments);
		return copy;
	}

	private static class Meta implements ItemMeta {

		private String name;
		private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

		public void setDisplayName(String name) {
			this.name = name;
		}

		public String getDisplayName() {
			return name;
		}

		public void addItemFlags(ItemFlag... itemFlags) {
			flags.addAll(Arrays.asList(itemFlags));
		}

		Meta copy() {
			Meta copy = new Meta();
			copy.name = name;
			copy.flags.addAll(flags);
			return copy;
		}
	}
}
