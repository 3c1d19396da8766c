/*
 * Drives the plug-in through text lines fed to a Console that wraps a StandInServer, and checks
 * two things: what the server printed and what the plug-in stored in collectors.yml and
 * filters.yml under plugins/Extended-Tools. The printed text is caught in a UTF-8 byte buffer, and
 * the YAML files are re-read from disk after each step. Every test starts a new server after the
 * plugins folder is deleted, so no stored entry carries over from one test to the next. The
 * startup text stays in the buffer until the first run, because run clears the buffer before each
 * batch.
 */
package com.calvavo.extendedtools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Console;
import standin.StandInServer;

/**
 * Each job of the plug-in, run from the stand-in server's console lines, the plug-in loaded from
 * target/classes through its plugin.yml as a server loads a jar.
 */
class JobsTest {

	/**
	 * The nine material names given to the craft command; craftCollector shows that they yield one
	 * DIAMOND_BLOCK named Colletor.
	 */
	private static final String COLLECTOR = "AIR DIAMOND AIR HOPPER IRON_BLOCK HOPPER REDSTONE REDSTONE REDSTONE";
	/**
	 * Like COLLECTOR but with comparators where the hoppers were; this grid yields the
	 * DIAMOND_BLOCK named Auto Filter.
	 */
	private static final String FILTER = "AIR DIAMOND AIR REDSTONE_COMPARATOR IRON_BLOCK REDSTONE_COMPARATOR REDSTONE REDSTONE REDSTONE";
	/**
	 * Collectors are stored under numbered keys beneath this prefix, so ENTRY + "0" is the first
	 * collector placed in a test.
	 */
	private static final String ENTRY = "CollectorWorld.collectors.";

	/**
	 * Takes everything the server prints, through the autoflushing PrintStream made in start.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private StandInServer server;
	private Console console;

	@BeforeEach
	void start() throws Exception {
		// The data files stay on disk between tests, so without this, counts such as the single
		// key in placeCollector would fail. The paths are sorted in reverse so that files go
		// before their folders, since File.delete cannot remove a folder that still holds entries.
		if (new File("plugins").exists()) {
			try (Stream<java.nio.file.Path> paths = Files.walk(new File("plugins").toPath())) {
				paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		server = new StandInServer(new PrintStream(printed, true, "UTF-8"));
		// The path is relative to the working directory, as is the plugins folder, so both depend
		// on where the tests are run from.
		server.start(Collections.singletonList(new File("../classes")));
		console = new Console(server);
	}

	/** Runs the lines and returns what they printed. */
	private String run(String... lines) throws Exception {
		// Clearing first means the returned text holds only what these lines printed, so a message
		// from an earlier step cannot satisfy a later check.
		printed.reset();
		for (String line : lines) {
			console.handle(line);
		}
		return printed.toString("UTF-8");
	}

	@Test
	void startAndStop() throws Exception {
		// The enable message was printed during start, before any run, so it is read straight from
		// the buffer.
		assertTrue(printed.toString("UTF-8").contains("[Extended tools]enabled correctly!"));
		assertTrue(new File("plugins/Extended-Tools/collectors.yml").isFile());
		assertTrue(new File("plugins/Extended-Tools/filters.yml").isFile());
		// The recipes are checked by index, so the collector must be registered before the filter.
		assertEquals(2, server.recipes.size());
		assertEquals("\u00A75Colletor", server.recipes.get(0).getResult().getItemMeta().getDisplayName());
		assertEquals("\u00A75Auto Filter", server.recipes.get(1).getResult().getItemMeta().getDisplayName());
		assertEquals(1, server.tasks.size());
		assertEquals(10, server.tasks.get(0).period);
		assertTrue(run("stop").contains("[Extended tools]disabled correctly!"));
	}

	/**
	 * Reads the file again on each call, so a check sees what the plug-in last saved; a missing
	 * file gives an empty configuration.
	 */
	private static YamlConfiguration data(String file) {
		return YamlConfiguration.loadConfiguration(new File("plugins/Extended-Tools/" + file));
	}

	/**
	 * Formats a stored location as "world x y z", for example "world 3 64 7"; absent keys come out
	 * as "null 0 0 0".
	 */
	private static String where(YamlConfiguration data, String path) {
		return data.getString(path + ".world") + " " + data.getInt(path + ".x") + " " + data.getInt(path + ".y") + " " + data.getInt(path + ".z");
	}

	/** alex places a collector at 0 64 0 and links it to the double chest at 5 64 0 and 6 64 0. */
	private void linkedCollector() throws Exception {
		// The two chests sit side by side, which makes them a double chest. Alex sneaks and holds
		// a wooden sword, clicks the collector, then clicks the half at 5 64 0, so that half is
		// the location that gets stored.
		run("craft alex " + COLLECTOR, "place alex 0 64 0", "give alex CHEST 2", "place alex 5 64 0", "place alex 6 64 0", "sneak alex on", "give alex WOOD_SWORD", "click alex 0 64 0", "click alex 5 64 0");
	}

	@Test
	void craftCollector() throws Exception {
		assertTrue(run("craft alex " + COLLECTOR).contains("alex crafted and holds DIAMOND_BLOCK x1 \"Colletor\""));
	}

	@Test
	void craftAutoFilter() throws Exception {
		assertTrue(run("craft alex " + FILTER).contains("alex crafted and holds DIAMOND_BLOCK x1 \"Auto Filter\""));
	}

	@Test
	void placeCollector() throws Exception {
		// The block at 1 64 0 is a plain DIAMOND_BLOCK without the crafted name, and the
		// single-key check at the end shows it was not recorded as a collector.
		String out = run("craft alex " + COLLECTOR, "place alex 3 64 7", "give alex DIAMOND_BLOCK", "place alex 1 64 0");
		assertTrue(out.contains("[alex] [Extended Tools]: The collector have been setted,don't forget to link a chest"));
		YamlConfiguration data = data("collectors.yml");
		assertEquals("world 3 64 7", where(data, ENTRY + "0.location"));
		assertEquals(10, data.getInt(ENTRY + "0.atribbs.range"));
		assertEquals("none", data.getString(ENTRY + "0.atribbs.linked-chest"));
		assertEquals("alex", data.getString(ENTRY + "0.atribbs.owner"));
		assertEquals(1, data.getConfigurationSection("CollectorWorld.collectors").getKeys(false).size());
	}

	@Test
	void breakCollector() throws Exception {
		// Two collectors are placed at 0 64 0 and 0 64 5, plus a plain diamond block at 1 64 0
		// that anyone may break.
		run("craft alex " + COLLECTOR, "place alex 0 64 0", "craft alex " + COLLECTOR, "place alex 0 64 5", "give alex DIAMOND_BLOCK", "place alex 1 64 0");
		String out = run("break bob 0 64 0", "break bob 1 64 0");
		assertTrue(out.contains("[bob] [Extended Tools]: Sorry but this is not your collector!\nbob could not break DIAMOND_BLOCK at 0 64 0"));
		assertTrue(out.contains("bob broke DIAMOND_BLOCK at 1 64 0"));
		// The refused break leaves entry 0 in place.
		assertTrue(data("collectors.yml").contains(ENTRY + "0"));
		out = run("break alex 0 64 0", "items", "look 0 64 0");
		assertTrue(out.contains("The collector have been removed!"));
		// In survival, the break drops the named item and leaves AIR behind.
		assertTrue(out.contains("item DIAMOND_BLOCK x1 \"Colletor\" at 0 64 0\n1 item(s) lying\nAIR at 0 64 0"));
		out = run("gamemode alex CREATIVE", "break alex 0 64 5", "items");
		assertTrue(out.contains("alex broke DIAMOND_BLOCK at 0 64 5") && out.contains("1 item(s) lying"));
		assertEquals(Collections.emptySet(), data("collectors.yml").getConfigurationSection("CollectorWorld.collectors").getKeys(false));
	}

	@Test
	void noDecrafting() throws Exception {
		// The HAND token stands as the command takes it; the craft is cancelled and the player
		// gets the refusal message.
		String out = run("craft alex " + COLLECTOR, "craft alex AIR AIR AIR AIR HAND AIR AIR AIR AIR");
		assertTrue(out.contains("[alex] [Extended Tools]: This won't work my friend!\ncraft cancelled"));
	}

	@Test
	void linkCollectorToChest() throws Exception {
		// The first click on the collector prints the instructions; clicking the single chest at 9
		// 64 0 is refused.
		String out = run("craft alex " + COLLECTOR, "place alex 0 64 0", "give alex CHEST 3", "place alex 5 64 0", "place alex 6 64 0", "place alex 9 64 0",
				"sneak alex on", "give alex WOOD_SWORD", "click alex 0 64 0", "click alex 0 64 0", "click alex 9 64 0");
		assertTrue(out.contains("Shif + right-click in a double chest with a wooden sword") && out.contains("This is not a double chest!"));
		// Bob cannot link Alex's collector, and the stored link stays "none".
		out = run("sneak bob on", "give bob WOOD_SWORD", "click bob 0 64 0", "click bob 5 64 0");
		assertTrue(out.contains("[bob] [Extended Tools]: Sorry but this is not your collector!") && !out.contains("Collector linked!"));
		assertEquals("none", data("collectors.yml").getString(ENTRY + "0.atribbs.linked-chest"));
		// Alex's pending step survived the failed clicks, so clicking the other half links the
		// chest and stores 6 64 0.
		assertTrue(run("click alex 6 64 0").contains("[alex] [Extended Tools]: Collector linked!"));
		assertEquals("world 6 64 0", where(data("collectors.yml"), ENTRY + "0.atribbs.linked-chest"));
		// The first step was taken twice, yet nothing is pending any more.
		assertEquals("alex right-clicked CHEST at 5 64 0 with HAND\nalex right-clicked CHEST at 5 64 0 with OFF_HAND\n", run("click alex 5 64 0"));
	}

	@Test
	void toggleFilter() throws Exception {
		// Sneaking with a wooden hoe toggles the filter. Adding it stores an empty list; removing
		// it deletes the key instead of leaving an empty list.
		run("craft alex " + COLLECTOR, "place alex 0 64 0", "sneak alex on", "give alex WOOD_HOE");
		assertTrue(run("click alex 0 64 0").contains("Filter added!"));
		assertEquals(Collections.emptyList(), data("collectors.yml").getList(ENTRY + "0.atribbs.filter"));
		assertTrue(run("click alex 0 64 0").contains("Filter removed!"));
		assertFalse(data("collectors.yml").contains(ENTRY + "0.atribbs.filter"));
	}

	@Test
	void editFilter() throws Exception {
		// Before a filter exists, clicking with another item is refused. Once one exists, each
		// click with an item adds that material, and a second click with it removes it.
		run("craft alex " + COLLECTOR, "place alex 0 64 0", "sneak alex on", "give alex REDSTONE");
		assertTrue(run("click alex 0 64 0").contains("This collector dont have filter!"));
		run("give alex WOOD_HOE", "click alex 0 64 0", "give alex REDSTONE");
		assertTrue(run("click alex 0 64 0").contains("Item added to filter"));
		assertEquals(Arrays.asList("REDSTONE"), data("collectors.yml").getList(ENTRY + "0.atribbs.filter"));
		assertTrue(run("click alex 0 64 0").contains("Item removed from filter"));
		assertEquals(Collections.emptyList(), data("collectors.yml").getList(ENTRY + "0.atribbs.filter"));
	}

	@Test
	void collect() throws Exception {
		// The collector at 30 64 30 has no linked chest, so the diamond beside it stays. From the
		// linked collector at 0 64 0, the drops at 3 64 3 and 3 64 -4 are taken, while 20 64 0
		// lies outside the stored range of 10 and stays.
		run("craft alex " + COLLECTOR, "place alex 30 64 30", "drop 31 64 31 DIAMOND");
		linkedCollector();
		String out = run("drop 3 64 3 DIAMOND 5", "drop 3 64 -4 REDSTONE", "drop 20 64 0 DIAMOND", "tick", "items", "look 5 64 0");
		assertTrue(out.contains("CHEST at 5 64 0 holding [DIAMOND x5] [REDSTONE x1]"));
		assertTrue(out.contains("item DIAMOND x1 at 31 64 31\nitem DIAMOND x1 at 20 64 0\n2 item(s) lying"));
	}

	@Test
	void collectOnlyFilteredMaterials() throws Exception {
		linkedCollector();
		// An empty filter takes nothing, so the diamond stays lying.
		assertTrue(run("give alex WOOD_HOE", "click alex 0 64 0", "drop 1 64 1 DIAMOND", "tick", "items").contains("1 item(s) lying"));
		String out = run("give alex REDSTONE", "click alex 0 64 0", "drop 1 64 1 REDSTONE", "tick 10", "items", "look 5 64 0");
		assertTrue(out.contains("item DIAMOND x1 at 1 64 1\n1 item(s) lying") && out.contains("holding [REDSTONE x1]\n"));
	}

	@Test
	void collectWithAFullOrLostChest() throws Exception {
		linkedCollector();
		// This drops 27 × 63 = 1701 diamonds; with the 64 dropped next, that makes 1765. Since 37
		// are left lying, 1728, that is 27 full stacks of 64, went into the chest.
		for (int i = 0; i < 27; i++) {
			run("drop 1 64 1 DIAMOND 63");
		}
		assertTrue(run("drop 1 64 1 DIAMOND 64", "tick", "items").contains("item DIAMOND x37 at 1 64 1\n1 item(s) lying"));
		// The chest is full, so the five new diamonds stay as a second lying item even though the
		// filter allows them.
		run("give alex WOOD_HOE", "click alex 0 64 0", "give alex DIAMOND", "click alex 0 64 0", "drop 1 64 1 DIAMOND 5", "tick 10");
		assertTrue(run("items").contains("2 item(s) lying"));
		// A collector whose chest is gone does not stop the next one.
		run("craft alex " + COLLECTOR, "place alex 0 64 20", "give alex CHEST 2", "place alex 5 64 20", "place alex 6 64 20", "give alex WOOD_SWORD", "click alex 0 64 20", "click alex 5 64 20");
		// Collector 0 was linked to the half at 5 64 0, which is broken here. The redstone at 1 64
		// 21 lies only within reach of the second collector, so it reaches that collector's chest
		// only if the task goes on past the collector whose chest is gone.
		assertTrue(run("break alex 5 64 0", "drop 1 64 21 REDSTONE", "tick 10", "look 5 64 20").contains("holding [REDSTONE x1]"));
	}

	@Test
	void placeAutoFilter() throws Exception {
		// Filters go to filters.yml under FilterWorld.filters, and collectors.yml gets no
		// CollectorWorld section.
		assertTrue(run("craft alex " + FILTER, "place alex 2 64 3").contains("[alex] [Extended Tools]: The Auto filter has been setted"));
		YamlConfiguration data = data("filters.yml");
		assertEquals("world 2 64 3", where(data, "FilterWorld.filters.0.location"));
		assertEquals("none", data.getString("FilterWorld.filters.0.atribbs.linked-chest"));
		assertEquals("alex", data.getString("FilterWorld.filters.0.atribbs.owner"));
		assertFalse(data("collectors.yml").contains("CollectorWorld"));
	}

	@Test
	void linkAutoFilterToMainChest() throws Exception {
		// Clicking a chest with a hopper is cancelled, but with no link pending it stores nothing.
		String out = run("craft alex " + FILTER, "place alex 0 64 0", "give alex CHEST", "place alex 4 64 0", "give alex HOPPER", "click alex 4 64 0");
		assertTrue(out.contains("alex right-clicked CHEST at 4 64 0 with HAND: cancelled") && !out.contains("[alex] linked"));
		assertEquals("none", data("filters.yml").getString("FilterWorld.filters.0.atribbs.linked-chest"));
		assertTrue(run("give bob HOPPER", "sneak bob on", "click bob 0 64 0").contains("[bob] no owner"));
		out = run("sneak alex on", "click alex 0 64 0");
		// The link is started by sneaking on the filter with a hopper; unlike the collector, the
		// chest is then clicked without sneaking.
		assertTrue(out.contains("[alex] link\nalex right-clicked DIAMOND_BLOCK at 0 64 0 with HAND: cancelled"));
		out = run("sneak alex off", "click alex 4 64 0");
		assertTrue(out.contains("[alex] linked\nalex right-clicked CHEST at 4 64 0 with HAND: cancelled") && !out.contains("no owner"));
		assertEquals("world 4 64 0", where(data("filters.yml"), "FilterWorld.filters.0.atribbs.linked-chest"));
	}

	@Test
	void dataOutlivesReload() throws Exception {
		// Adds a filter holding DIAMOND. After the reload, the diamond is collected and the
		// redstone stays, so the link and filter were read back from collectors.yml.
		linkedCollector();
		run("give alex WOOD_HOE", "click alex 0 64 0", "give alex DIAMOND", "click alex 0 64 0");
		String out = run("reload", "drop 2 64 2 DIAMOND", "drop 2 64 2 REDSTONE", "tick", "look 5 64 0", "items");
		assertTrue(out.contains("disabled correctly!\n[Extended tools]enabled correctly!"));
		assertTrue(out.contains("holding [DIAMOND x1]\nitem REDSTONE x1 at 2 64 2\n1 item(s) lying"));
	}

	@Test
	void freedCollectorNumberIsReused() throws Exception {
		// Collectors 0, 1 and 2 are placed and then 1 is broken. The next collector takes the
		// freed number 1 rather than 3, and entry 2 keeps its location.
		run("craft alex " + COLLECTOR, "place alex 0 64 0", "craft alex " + COLLECTOR, "place alex 1 64 0", "craft alex " + COLLECTOR, "place alex 2 64 0",
				"break alex 1 64 0", "craft alex " + COLLECTOR, "place alex 7 64 0");
		assertEquals("world 7 64 0", where(data("collectors.yml"), ENTRY + "1.location"));
		assertEquals("world 2 64 0", where(data("collectors.yml"), ENTRY + "2.location"));
	}
}
