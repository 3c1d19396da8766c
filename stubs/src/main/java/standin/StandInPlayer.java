/* Part of the stand-in Minecraft server that hosts the plug-in here; not a real server. */
package standin;

import java.io.PrintStream;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** A player typed on the console; messages to it print as "[name] text". */
class StandInPlayer implements Player {

	private final String name;
	private final UUID id = UUID.randomUUID();
	private final PrintStream out;
	ItemStack hand = new ItemStack(Material.AIR);
	boolean sneaking;
	GameMode gameMode = GameMode.SURVIVAL;

	StandInPlayer(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + StandInServer.strip(message));
	}

	public UUID getUniqueId() {
		return id;
	}

	public boolean isValid() {
		return true;
	}

	public void remove() {
	}

	public String getName() {
		return name;
	}

	public ItemStack getItemInHand() {
		return hand;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public boolean isSneaking() {
		return sneaking;
	}
}
