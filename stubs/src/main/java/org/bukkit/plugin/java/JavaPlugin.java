// Stand-in for the server API (see README): a plug-in's main class, its commands and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Declared commands are found by name only, not by alias, and a failed read or write of config.yml
 * throws UncheckedIOException, where Bukkit logs the failure and goes on.
 */
public abstract class JavaPlugin implements Plugin {
	private Server server;
	private ClassLoader loader;
	private File configFile;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	/** Called by the server that loads the plug-in, before onEnable. */
	@SuppressWarnings("unchecked")
	public void init(Server server, ClassLoader loader, File dataFolder, Map<String, Object> description) {
		this.server = server;
		this.loader = loader;
		this.configFile = new File(dataFolder, "config.yml");
		Map<String, Object> declared = (Map<String, Object>) description.get("commands");
		if (declared != null) declared.keySet().forEach(name -> commands.put(name.toLowerCase(), new PluginCommand(name)));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public void saveDefaultConfig() {
		if (configFile.exists()) return;
		configFile.getParentFile().mkdirs();
		try (InputStream in = loader.getResourceAsStream("config.yml")) {
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The saved config.yml, falling back to the bundled one for the keys it lacks. */
	public FileConfiguration getConfig() {
		if (config != null) return config;
		try (Reader saved = configFile.exists() ? new FileReader(configFile) : Reader.nullReader(); InputStream bundled = loader.getResourceAsStream("config.yml")) {
			Map<String, Object> values = new Yaml().load(saved), defaults = new Yaml().load(new InputStreamReader(bundled));
			return config = new FileConfiguration(values == null ? new LinkedHashMap<>() : values, defaults);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			Files.writeString(configFile.toPath(), getConfig().saveToString());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
