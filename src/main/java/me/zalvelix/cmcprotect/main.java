/*
 * Serves as the plugin's entry point. On enable it logs a banner, creates the chat listener,
 * registers the permission node and starts Metrics. The /cmcprotect command edits the config that
 * the listener reads: a list under cmcprotect.filter.words, plus one top-level key per word that
 * holds its replacement. Removing a word maps it to itself instead of deleting it, and both the
 * listener and the list subcommand treat such words as inactive.
 */
package me.zalvelix.cmcprotect;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
	public String plugin_Version = "2.00";
	File folder = new File("plugins/CMCProtect");
	FileConfiguration config = YamlConfiguration.loadConfiguration(folder);
	/**
	 * This node is added to the plugin manager in onEnable, and onCommand checks it by the same
	 * string.
	 */
	public Permission perms = new Permission("cmcprotect.allow");
	
	@Override
	public void onEnable() {
		getLogger().info(">> CMCProtect [start enable]");
		getLogger().info(">>");
		getLogger().info(">> CMCProtect, " + plugin_Version);
		getLogger().info(">> Enabled!");
		getLogger().info(">>");
		getLogger().info(">> CMCProtect [end enable]");
		
		// The constructor registers the new object as a listener, so no reference needs to be
		// kept.
		new PlayerListener(this);
		
		PluginManager plma = getServer().getPluginManager();
		plma.addPermission(perms);
		
		// If Metrics throws an IOException, the plugin still finishes enabling, just without
		// metrics.
		try {
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {
		}
		
	}
	@Override
	public void onDisable(){
			getLogger().info(">> CMCProtect [start disable]");
			getLogger().info(">>");
			getLogger().info(">> CMCProtect, " + plugin_Version);
			getLogger().info(">> Disabled!");
			getLogger().info(">>");
			getLogger().info(">> CMCProtect [end disable]");
	}
	

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Senders that are not players, such as the console, get no reply. Returning true keeps
		// Bukkit from printing the command's usage text.
		if(!(sender instanceof Player)) {
			return true;
		}
		Player p = (Player)sender;
		
		// Without the permission, the bare command still shows the version, but any argument is
		// refused.
		if(!p.hasPermission("cmcprotect.allow")) {
			if(args.length == 0) {
				p.sendMessage(ChatColor.GREEN + ">> CMCProtect, v" + plugin_Version + " - written by ExampleDev.");
				return true;
			} else {
				p.sendMessage(ChatColor.GREEN + ">> You don't have permission to do this.");
				return true;
			}
		}
		
		if(cmd.getName().equalsIgnoreCase("cmcprotect") 
				&& sender instanceof Player){
				if(args.length == 0) {
					p.sendMessage(ChatColor.GREEN + ">> Type \"/cmcprotect help\" for help!");
					p.sendMessage(ChatColor.GREEN + ">> CMCProtect, v" + plugin_Version + " - written by ExampleDev.");
					return true;
				}
				if(args[0].equals("help") && args.length == 1) {
					p.sendMessage(ChatColor.GREEN + ">> CMCProtect Help <<");
					p.sendMessage(ChatColor.GREEN + ">> \"/cmcprotect filter add [word] [replacement]\" " + ChatColor.BLUE + "-" + ChatColor.RED + " adds a word to blacklist.");
					p.sendMessage(ChatColor.GREEN + ">> \"/cmcprotect filter remove [word] [replacement]\" " + ChatColor.BLUE + "-" + ChatColor.RED + " removes a word from blacklist.");
					p.sendMessage(ChatColor.GREEN + ">> \"/cmcprotect filter list\" " + ChatColor.BLUE + "-" + ChatColor.RED + "lists all blacklisted words.");
					p.sendMessage(ChatColor.GREEN + ">> \"/cmcprotect reload\" " + ChatColor.BLUE + "-" + ChatColor.RED + " reloads the config.");
					return true;
				}
				if(args[0].equals("filter")) {
					// Shows usage for "filter" alone, or for a second word other than "list" with
					// nothing after it, for example "filter add" with two arguments.
					if(args.length == 1 || (args.length == 2 && !args[1].equals("list"))) {
						p.sendMessage(ChatColor.GREEN + ">> Usage:");
						p.sendMessage(ChatColor.GREEN + ">> " + ChatColor.RED + "\"/cmcprotect filter add [word] [replacement]\"");
						p.sendMessage(ChatColor.GREEN + ">> " + ChatColor.RED + "\"/cmcprotect filter remove [word]\"");
						p.sendMessage(ChatColor.GREEN + ">> " + ChatColor.RED + "\"/cmcprotect filter list\"");
						return true;
					}
					
					if(args[1].equals("add")) {
						if(args.length == 3) {
							  p.sendMessage(ChatColor.GREEN + ">> Usage:");
							  p.sendMessage(ChatColor.GREEN + ">> " + ChatColor.RED + "\"/cmcprotect filter add [word] [replacement]\"");
						} else if(args.length == 4) {
							// The word is lowercased so its config key matches the lowercased
							// lookup in remove. For example, "filter add Foo bar" stores "foo" in
							// the list and sets the key foo to "bar".
							args[2] = args[2].toLowerCase();
							List<String> words = getConfig().getStringList("cmcprotect.filter.words");
							// The contains check keeps duplicates out of the list. Re-adding a
							// removed word only overwrites its value, because the word is still in
							// the list.
							if(!getConfig().getStringList("cmcprotect.filter.words").contains(args[2])) {
								words.add(args[2].toLowerCase());
							}
							getConfig().set("cmcprotect.filter.words", words);
							getConfig().set(args[2], args[3]);
							saveConfig();
							p.sendMessage(ChatColor.GREEN + ">> Added \"" + ChatColor.RED + args[3] + ChatColor.GREEN  + "\" to replace \"" + ChatColor.RED + args[2] + ChatColor.GREEN + "\"!");
							return true;
						}
					}
					if(args[1].equals("remove")) {
						if(args.length == 2) {
							  p.sendMessage(ChatColor.GREEN + ">> Usage:");
							  p.sendMessage(ChatColor.GREEN + ">> " + ChatColor.RED + "\"/cmcprotect filter remove [word]\"");
						} else if (args.length == 3) {
							// The word is lowercased to match the key that add stored.
							String word = args[2].toLowerCase();
							// a removed word maps to itself, so it no longer changes chat
							if(getConfig().getString(word) != null) {
								getConfig().set(word, word);
								saveConfig();
								p.sendMessage(ChatColor.GREEN + ">> Removed \"" + ChatColor.RED + args[2] + ChatColor.GREEN  + "\"!");
							}
							// A word with no config key gets no reply, but the command still
							// counts as handled.
							return true;
						}
					}
					
					if(args[1].equals("list") && args.length == 2) {

						boolean has_words = false;
						// Words appear in the order they were added to the list.
						for(String word : getConfig().getStringList("cmcprotect.filter.words")) {
							
							// Words mapped to themselves count as removed and are hidden.
							if(!word.equals(getConfig().getString(word))) {
								has_words = true;
								p.sendMessage(ChatColor.GREEN + ">> " + ChatColor.RED + word + ChatColor.BLUE + " : " + ChatColor.RED + getConfig().getString(word));
							}
						}
						if(!has_words) {
							p.sendMessage(ChatColor.GREEN + ">> No blacklisted words.");
						}
						has_words = false;
						return true;
					}
				}
				// Reads config.yml again from disk. Add and remove save right away, so their
				// changes are kept across a reload.
				if(args[0].equals("reload")) {
					reloadConfig();
					p.sendMessage(ChatColor.GREEN + ">> Configuration file has been reloaded!");
					return true;
				}
				
			}
		// Any subcommand not matched above ends here and sends nothing.
		return true;
		
	}
}
