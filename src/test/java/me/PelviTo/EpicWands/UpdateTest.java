/*
 * Boots the Host against an update-server folder of plug-in jars and checks what the update check
 * at enable prints, installs and tells players. A newer jar must be copied byte for byte into
 * plugins/update and announced on the console and to op Steve at his next join. An empty or
 * stopped update server only yields a console line, and the commands still work.
 */
package me.PelviTo.EpicWands;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.Test;

import standin.Out;
import standin.world.StandInPlayer;

/** The update check at enable against the update-server stand-in; ops told at join; install into plugins/update/. */
class UpdateTest {

	/**
	 * The running version is 1.0-beta5, so of the two jars written in the first test only
	 * 1.0-beta6 counts as newer.
	 */
	static final String NEWER = "[EpicWands] A new version of EpicWands is out: 1.0-beta6 (running 1.0-beta5).";

	static void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** A plug-in jar of that version for the update-server stand-in: just its plugin.yml. */
	static File jar(Host h, String version) throws Exception {
		File jar = h.file("update-server/EpicWands-" + version + ".jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new ZipEntry("plugin.yml"));
			out.write(("name: EpicWands\nversion: " + version + "\n").getBytes(StandardCharsets.UTF_8));
		}
		return jar;
	}

	@Test
	void newerVersionIsToldAndInstalled() throws Exception {
		Host h = Host.start();
		File jar = jar(h, "1.0-beta6");
		jar(h, "1.0-beta4");
		// Written before boot so install-updates is already set when the check runs at enable.
		write(h.file("plugins/EpicWands/config.yml"), "install-updates: true\n");
		h.boot();
		try {
			assertTrue(Out.lines.contains("[console] " + NEWER));
			File[] installed = h.file("plugins/update").listFiles();
			assertEquals(1, installed.length);
			assertArrayEquals(Files.readAllBytes(jar.toPath()), Files.readAllBytes(installed[0].toPath()));

			// The quit and join let the join-time notice reach Steve, who is op.
			h.server.quit("Steve");
			h.server.join("Steve");
			assertEquals(List.of(NEWER), h.steve.chat);
			StandInPlayer alex = h.server.join("Alex");
			assertTrue(alex.chat.isEmpty(), "only ops are told");
		} finally {
			h.stop();
		}
	}

	@Test
	void emptyOrStoppedUpdateServerIsToldAndThePluginStarts() throws Exception {
		Host h = Host.start().boot();
		try {
			assertTrue(Out.lines.contains("[console] [EpicWands] No newer version than 1.0-beta5 is listed."));
			// Stopping the update server before a restart makes the next enable fail its check.
			h.updates.stop();
			h.restart();
			assertTrue(Out.lines.contains("[console] [EpicWands] Could not check for updates."));
			h.run("empirewand");
			assertEquals("[EpicWands] You received the Empire Wand.", h.lastChat());
		} finally {
			h.stop();
		}
	}
}
