package me.PelviTo.EpicWands;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Location;

import standin.server.StandInServer;
import standin.update.UpdateServer;
import standin.world.StandInPlayer;

/**
 * Test harness: boots the stand-in server with the update-server stand-in and enables the plug-in from
 * the test class path as the start does; Steve joins and is made op.
 */
public class Host {

	public final File folder;
	public final UpdateServer updates;
	public StandInServer server;
	public StandInPlayer steve;

	private Host(File folder) throws IOException {
		this.folder = folder;
		this.updates = UpdateServer.start(new File(folder, "update-server"));
		System.setProperty("epicwands.updateserver", updates.baseUrl());
	}

	/**
	 * Empties the run folder, target/run (Maven's working directory for the tests: the plug-in uses paths
	 * relative to it), and starts the update-server stand-in; boot() then starts the server.
	 */
	public static Host start() throws IOException {
		File folder = new File("").getAbsoluteFile();
		if (!folder.getPath().endsWith("target" + File.separator + "run")) {
			throw new IllegalStateException("Run the tests through Maven: they empty their working directory.");
		}
		try (Stream<Path> walk = Files.walk(folder.toPath())) {
			walk.sorted(Comparator.reverseOrder()).map(Path::toFile).filter(f -> !f.equals(folder)).forEach(File::delete);
		}
		return new Host(folder);
	}

	/** Boots the server and enables the plug-in, then Steve joins (op) at spawn. */
	public Host boot() throws IOException {
		server = new StandInServer(folder).start();
		server.loadPlugin(Host.class.getClassLoader());
		steve = server.join("Steve");
		steve.setOp(true);
		return this;
	}

	/** Stops the server (onDisable) and boots a new one in the same folder. */
	public Host restart() throws IOException {
		server.stop();
		return boot();
	}

	public void stop() {
		server.stop();
		updates.stop();
	}

	public File file(String path) {
		return new File(folder, path);
	}

	/** Steve runs a command line (without the slash). */
	public void run(String line) {
		server.dispatch(steve, line);
	}

	public List<String> tab(String line) {
		return server.tabComplete(steve, line);
	}

	public String lastChat() {
		return steve.chat.isEmpty() ? null : steve.chat.get(steve.chat.size() - 1);
	}

	public String lastActionbar() {
		return steve.actionbar.isEmpty() ? null : steve.actionbar.get(steve.actionbar.size() - 1);
	}

	/** Steve stands at x 0.5, z 0.5 on the ground and looks along +Z, pitch degrees down. */
	public void look(float pitch) {
		steve.teleport(new Location(steve.getWorld(), 0.5, 64, 0.5, 0, pitch));
	}
}
