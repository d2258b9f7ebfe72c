// Stand-in for the game server (see README): loads one plug-in, holds its players, worlds,
// listeners and scheduled tasks, and prints what players and the console would see.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import net.md_5.bungee.api.ChatColor;

public class Server {
	private record Task(long at, Runnable job) {}

	private final File dir;
	private final PrintStream out;
	private final Logger logger = Logger.getAnonymousLogger();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<Task> tasks = new ArrayList<>();
	private long now;
	private JavaPlugin plugin;
	public final CommandSender console = message -> print("[console] " + message);

	public Server(File dir, PrintStream out) {
		this.dir = dir;
		this.out = out;
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				print("[" + record.getLevel() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		for (String name : new String[] {"world", "world_nether", "world_the_end"}) world(name);
		Bukkit.setServer(this);
	}

	/** Loads the plug-in in a jar or class folder, with a class loader of its own, and enables it. */
	public void enable(File jar) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()) {
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> c = findLoadedClass(name);
					try {
						return c != null ? c : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		logger.info("Enabling " + description.get("name") + " v" + description.get("version"));
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, loader, new File(dir, "plugins/" + description.get("name")), description);
		plugin.onEnable();
	}

	public void disable() {
		plugin.onDisable();
	}

	public void print(String text) {
		out.println(ChatColor.stripColor(text));
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	/** The world of that name, made at first use. */
	public World world(String name) {
		return worlds.computeIfAbsent(name, n -> new World(this, n));
	}

	/** As a server without that world (the nether or the end switched off) has it. */
	public void unload(String name) {
		worlds.remove(name);
	}

	public List<World> getWorlds() {
		return new ArrayList<>(worlds.values());
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	/** NAME joins at the spawn of "world"; perms is "op" or a comma-separated list of nodes. */
	public Player join(String name, String perms) {
		Player p = new Player(this, name, perms, world("world").getSpawnLocation());
		players.put(name, p);
		return p;
	}

	public int broadcastMessage(String message) {
		print("[broadcast] " + message);
		return players.size();
	}

	/** Runs a command line, without its slash, as the sender typed it. */
	public boolean dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void schedule(Runnable job, long delay) {
		tasks.add(new Task(now + delay, job));
	}

	/** Lets ticks pass one by one, running the tasks that fall due in the order they were set. */
	public void tick(long count) {
		for (long i = 0; i < count; i++) {
			now++;
			List<Task> due = tasks.stream().filter(t -> t.at() <= now).toList();
			tasks.removeAll(due);
			due.forEach(t -> t.job().run());
		}
	}
}
