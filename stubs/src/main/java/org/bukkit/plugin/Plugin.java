// Stand-in for the Bukkit API's Plugin: a plugin's name, data folder, config.yml and handlers.
package org.bukkit.plugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class Plugin {
	private String name;
	private File dataFolder;
	private ClassLoader loader;
	private FileConfiguration config;

	/** Called by the server before onEnable. */
	public void init(String name, File dataFolder, ClassLoader loader) {
		this.name = name;
		this.dataFolder = dataFolder;
		this.loader = loader;
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Reads config.yml from the data folder, or from the plugin's jar while the folder has none. */
	public void reloadConfig() {
		File file = new File(dataFolder, "config.yml");
		// Reads only one source, unlike Bukkit, which reads the file and adds the jar's copy as
		// defaults.
		try (InputStream in = file.exists() ? new FileInputStream(file) : loader.getResourceAsStream("config.yml")) {
			config = new FileConfiguration(new Yaml().load(in));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Copies the jar's config.yml into the data folder when it is not there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) {
			return;
		}
		dataFolder.mkdirs();
		try (InputStream in = loader.getResourceAsStream("config.yml")) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
