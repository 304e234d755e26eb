// Stand-in for Bukkit's JavaPlugin, with its config in plugins/<name>/config.yml.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.logging.*;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {
	public Server server;
	public String name;
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return new Logger(name, null) {
			public void log(LogRecord r) {
				System.out.println("[" + name + "] " + r.getMessage());
			}
		};
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/**
	 * Unlike Bukkit, no defaults are taken from a config.yml inside the plug-in jar.
	 */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(configFile());
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile());
		} catch (IOException e) {
			System.out.println(e);
		}
	}

	private File configFile() {
		return new File("plugins/" + name, "config.yml");
	}
}
