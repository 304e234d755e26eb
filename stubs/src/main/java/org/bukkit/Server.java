// Stand-in for a Bukkit server: loads the plug-ins, then runs console lines.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	PluginManager pluginManager = new PluginManager();
	List<JavaPlugin> plugins = new ArrayList<>();
	Map<String, JavaPlugin> commands = new HashMap<>();
	Set<String> ops = new HashSet<>();

	public Server(ClassLoader loader) throws Exception {
		for (URL url : Collections.list(loader.getResources("plugin.yml"))) {
			Map<String, Object> yml = new Yaml().load(url.openStream());
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
			plugin.server = this;
			plugin.name = (String) yml.get("name");
			for (Object command : ((Map<?, ?>) yml.get("commands")).keySet()) {
				commands.put((String) command, plugin);
			}
			plugins.add(plugin);
			plugin.onEnable();
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public boolean console(String line) {
		if (line.equals("stop")) {
			for (JavaPlugin plugin : plugins) {
				plugin.onDisable();
			}
			return false;
		}
		try {
			if (line.startsWith("op ")) {
				ops.add(line.substring(3));
				return true;
			}
			String name = line.substring(0, line.indexOf(": "));
			String text = line.substring(name.length() + 2);
			Player player = new Player(name, ops.contains(name));
			if (text.startsWith("/")) {
				String[] words = text.substring(1).split(" ");
				// The result of onCommand is ignored here; Bukkit sends the command's usage text
				// to the sender when it returns false.
				commands.get(words[0]).onCommand(name.equals("CONSOLE") ? new CommandSender() {} : player, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
			} else {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
				pluginManager.callEvent(event);
				System.out.println("<" + name + "> " + event.getMessage());
			}
		} catch (Exception e) {
			System.out.println(e);
		}
		return true;
	}

	public static void main(String[] args) throws Exception {
		List<URL> jars = new ArrayList<>();
		for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
			jars.add(jar.toURI().toURL());
		}
		Server server = new Server(new URLClassLoader(jars.toArray(new URL[0])));
		Scanner in = new Scanner(System.in);
		while (server.console(in.hasNextLine() ? in.nextLine() : "stop")) {
		}
	}
}
