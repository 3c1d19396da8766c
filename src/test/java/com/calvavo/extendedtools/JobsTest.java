package com.calvavo.extendedtools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Console;
import standin.StandInServer;

/**
 * Each job of the plug-in, run from the stand-in server's console lines, the plug-in loaded from
 * target/classes through its plugin.yml as a server loads a jar.
 */
class JobsTest {

	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private StandInServer server;
	private Console console;

	@BeforeEach
	void start() throws Exception {
		if (new File("plugins").exists()) {
			try (Stream<java.nio.file.Path> paths = Files.walk(new File("plugins").toPath())) {
				paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		server = new StandInServer(new PrintStream(printed, true, "UTF-8"));
		server.start(Collections.singletonList(new File("../classes")));
		console = new Console(server);
	}

	/** Runs the lines and returns what they printed. */
	private String run(String... lines) throws Exception {
		printed.reset();
		for (String line : lines) {
			console.handle(line);
		}
		return printed.toString("UTF-8");
	}

	@Test
	void startAndStop() throws Exception {
		assertTrue(printed.toString("UTF-8").contains("[Extended tools]enabled correctly!"));
		assertTrue(new File("plugins/Extended-Tools/collectors.yml").isFile());
		assertTrue(new File("plugins/Extended-Tools/filters.yml").isFile());
		assertEquals(2, server.recipes.size());
		assertEquals("\u00A75Colletor", server.recipes.get(0).getResult().getItemMeta().getDisplayName());
		assertEquals("\u00A75Auto Filter", server.recipes.get(1).getResult().getItemMeta().getDisplayName());
		assertEquals(1, server.tasks.size());
		assertEquals(10, server.tasks.get(0).period);
		assertTrue(run("stop").contains("[Extended tools]disabled correctly!"));
	}
}
