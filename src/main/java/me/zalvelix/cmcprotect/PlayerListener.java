/*
 * Filters chat messages against a word list kept in the plugin's config. The constructor registers
 * the listener and stores the plugin in a static field that the async chat handler reads. For each
 * message, every listed word found in it, ignoring case, is replaced by its configured value. The
 * sender is warned if anything was replaced, and the rewritten message is then set on the event.
 */
package me.zalvelix.cmcprotect;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerListener implements Listener {
	public static main plugin_ins;
	public PlayerListener(main plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		plugin_ins = plugin;
	}
	
	@EventHandler
	public void onPlayerTalk(AsyncPlayerChatEvent e) {
		// The list is read again for every message, so words added or removed by command apply at
		// once.
		List<String> words = plugin_ins.getConfig().getStringList("cmcprotect.filter.words");
		boolean has_sworn = false;
		String msg = e.getMessage();
		
		for(String word : words) {
			boolean does_contain = StringUtils.containsIgnoreCase(msg, word);
			String replacement = plugin_ins.getConfig().getString(word);
			
			// A word whose value equals itself counts as removed and is skipped, so "foo" mapped
			// to "foo" leaves chat unchanged and sends no warning.
			if(does_contain && !word.equals(replacement)) {
				has_sworn = true;
				// Each listed word is matched as plain text, case-insensitively, and its replacement is the
				// config value under the key named by that word.
				msg = msg.replaceAll("(?i)" + Pattern.quote(word), Matcher.quoteReplacement(replacement));
			}
		}
		if(has_sworn) {
			e.getPlayer().sendMessage(ChatColor.GREEN + "[" + ChatColor.RED + "CMCProtect" + ChatColor.GREEN + "] " + ChatColor.GREEN + ">> Don't swear.");
		}
		// The message is set even when nothing was replaced.
		e.setMessage(msg);
	}
	
}
