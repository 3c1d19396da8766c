/* Part of the stand-in Minecraft server that hosts the plug-in here; not a real server. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;

/**
 * Typed lines act as players on the server; each verb prints what became of it.
 */
public class Console {

	private final StandInServer server;
	private final PrintStream out;

	public Console(StandInServer server) {
		this.server = server;
		this.out = server.out;
	}

	/** Starts the server with the jars in plugins/ and reads lines until stop or end of input. */
	public static void main(String[] args) throws Exception {
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		List<File> sources = new ArrayList<File>(jars == null ? Collections.<File>emptyList() : Arrays.asList(jars));
		Collections.sort(sources);
		StandInServer server = new StandInServer(System.out);
		server.start(sources);
		System.out.println("Stand-in server ready with " + sources.size() + " plug-in(s); type verbs, or stop");
		Console console = new Console(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			if (!console.handle(line)) {
				return;
			}
		}
		server.stop();
	}

	/** Carries out one line; false once the server has stopped. */
	public boolean handle(String line) throws Exception {
		String[] a = line.trim().split("\\s+");
		try {
			switch (a[0]) {
			case "":
				break;
			case "give":
				player(a).hand = new ItemStack(Material.valueOf(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1);
				out.println(a[1] + " holds " + describe(player(a).hand));
				break;
			case "craft":
				craft(player(a), Arrays.copyOfRange(a, 2, 11));
				break;
			case "sneak":
				player(a).sneaking = a[2].equals("on");
				out.println(a[1] + " sneaking: " + player(a).sneaking);
				break;
			case "gamemode":
				player(a).gameMode = GameMode.valueOf(a[2]);
				out.println(a[1] + " is in " + player(a).gameMode);
				break;
			case "place":
				place(player(a), block(a, 2));
				break;
			case "break":
				BlockBreakEvent breakEvent = new BlockBreakEvent(block(a, 2), player(a));
				String broken = at(breakEvent.getBlock());
				server.callEvent(breakEvent);
				if (!breakEvent.isCancelled()) {
					// The broken block simply becomes air and nothing is dropped, unlike a
					// Minecraft server, which drops the block's items for a survival player.
					breakEvent.getBlock().setType(Material.AIR);
				}
				out.println(a[1] + (breakEvent.isCancelled() ? " could not break " : " broke ") + broken);
				break;
			case "click":
				for (EquipmentSlot hand : EquipmentSlot.values()) {
					PlayerInteractEvent click = new PlayerInteractEvent(player(a), Action.RIGHT_CLICK_BLOCK, block(a, 2), hand);
					server.callEvent(click);
					out.println(a[1] + " right-clicked " + at(click.getClickedBlock()) + " with " + hand + (click.isCancelled() ? ": cancelled" : ""));
				}
				break;
			case "drop":
				server.world.dropItemNaturally(block(a, 1).getLocation(), new ItemStack(Material.valueOf(a[4]), a.length > 5 ? Integer.parseInt(a[5]) : 1));
				out.println("dropped " + a[4] + " at " + where(block(a, 1).getLocation()));
				break;
			case "tick":
				server.tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
				out.println("ticked " + (a.length > 1 ? a[1] : "1"));
				break;
			case "look":
				look(block(a, 1));
				break;
			case "items":
				for (StandInItem item : server.world.items) {
					out.println("item " + describe(item.stack) + " at " + where(item.location));
				}
				out.println(server.world.items.size() + " item(s) lying");
				break;
			case "reload":
				server.reload();
				break;
			case "stop":
				server.stop();
				return false;
			default:
				out.println("unknown verb: " + a[0]);
			}
		} catch (RuntimeException e) {
			out.println("cannot do \"" + line + "\": " + e);
		}
		return true;
	}

	private StandInPlayer player(String[] a) {
		return server.player(a[1]);
	}

	private Block block(String[] a, int from) {
		return server.world.getBlockAt(new Location(server.world, Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2])));
	}

	/** The held material becomes the block; a cancelled place undoes it, else the stack shrinks. */
	private void place(StandInPlayer player, Block block) {
		ItemStack hand = player.hand;
		if (hand.getType() == Material.AIR) {
			out.println(player.getName() + " holds nothing to place");
			return;
		}
		Material before = block.getType();
		block.setType(hand.getType());
		BlockPlaceEvent event = new BlockPlaceEvent(block, player);
		server.callEvent(event);
		if (event.isCancelled()) {
			block.setType(before);
		} else if (player.gameMode != GameMode.CREATIVE) {
			hand.setAmount(hand.getAmount() - 1);
			player.hand = hand.getAmount() > 0 ? hand : new ItemStack(Material.AIR);
		}
		out.println(player.getName() + (event.isCancelled() ? " could not place " : " placed ") + at(block));
	}

	/** Cells are materials, AIR for empty, or HAND for the held stack. */
	private void craft(StandInPlayer player, String[] cells) {
		ItemStack[] grid = new ItemStack[9];
		for (int i = 0; i < 9; i++) {
			grid[i] = cells[i].equals("HAND") ? player.hand : cells[i].equals("AIR") ? null : new ItemStack(Material.valueOf(cells[i]));
		}
		CraftItemEvent event = new CraftItemEvent(new StandInInventory(grid), Collections.<HumanEntity>singletonList(player));
		// The event fires before any recipe is checked, so plug-ins see it even when no recipe
		// matches; on a Minecraft server it comes only when the player takes a real result.
		server.callEvent(event);
		if (event.isCancelled()) {
			out.println("craft cancelled");
			return;
		}
		// Only shaped recipes are tried, so a shapeless recipe that a plug-in adds never crafts
		// here, unlike on a Minecraft server.
		for (Recipe recipe : server.recipes) {
			if (recipe instanceof ShapedRecipe && matches((ShapedRecipe) recipe, grid)) {
				// The result just replaces the held stack and the grid's stacks are not used up,
				// unlike a crafting table, which consumes one of each ingredient.
				player.hand = recipe.getResult();
				out.println(player.getName() + " crafted and holds " + describe(player.hand));
				return;
			}
		}
		out.println("no recipe matches");
	}

	/** The shape may stand anywhere in the grid; every cell outside it must be empty. */
	private boolean matches(ShapedRecipe recipe, ItemStack[] grid) {
		String[] shape = recipe.getShape();
		Map<Character, Material> ingredients = recipe.getIngredientMap();
		for (int top = 0; top + shape.length <= 3; top++) {
			for (int left = 0; left + shape[0].length() <= 3; left++) {
				boolean match = true;
				for (int cell = 0; cell < 9 && match; cell++) {
					int row = cell / 3 - top, column = cell % 3 - left;
					Character key = row >= 0 && row < shape.length && column >= 0 && column < shape[row].length() ? shape[row].charAt(column) : ' ';
					Material wanted = ingredients.containsKey(key) ? ingredients.get(key) : Material.AIR;
					match = wanted == (grid[cell] == null ? Material.AIR : grid[cell].getType());
				}
				if (match) {
					return true;
				}
			}
		}
		return false;
	}

	private void look(Block block) {
		StringBuilder text = new StringBuilder(at(block));
		if (block.getType() == Material.CHEST) {
			text.append(" holding");
			for (ItemStack stack : ((StandInBlock) block).getInventory().slots) {
				text.append(stack == null ? "" : " [" + describe(stack) + "]");
			}
		}
		out.println(text);
	}

	private static String at(Block block) {
		return block.getType() + " at " + where(block.getLocation());
	}

	private static String where(Location location) {
		return location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ();
	}

	private static String describe(ItemStack stack) {
		String name = stack.getItemMeta() == null ? null : stack.getItemMeta().getDisplayName();
		return stack.getType() + " x" + stack.getAmount() + (name == null ? "" : " \"" + StandInServer.strip(name) + "\"");
	}
}
