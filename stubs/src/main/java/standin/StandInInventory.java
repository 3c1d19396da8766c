/* Part of the stand-in Minecraft server that hosts the plug-in here; not a real server. */
package standin;

import java.util.HashMap;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

/** Slots of a chest, or the nine cells of a crafting grid. */
class StandInInventory implements CraftingInventory {

	final ItemStack[] slots;

	StandInInventory(ItemStack[] slots) {
		this.slots = slots;
	}

	/** Tops up similar stacks to 64 first, then fills empty slots. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			ItemStack rest = items[i].clone();
			for (int pass = 0; pass < 2; pass++) {
				for (int s = 0; s < slots.length && rest.getAmount() > 0; s++) {
					if (pass == 0 ? rest.isSimilar(slots[s]) : slots[s] == null) {
						if (slots[s] == null) {
							slots[s] = rest.clone();
							slots[s].setAmount(0);
						}
						int move = Math.min(64 - slots[s].getAmount(), rest.getAmount());
						slots[s].setAmount(slots[s].getAmount() + move);
						rest.setAmount(rest.getAmount() - move);
					}
				}
			}
			if (rest.getAmount() > 0) {
				left.put(i, rest);
			}
		}
		return left;
	}

	public ItemStack[] getMatrix() {
		return slots;
	}
}
