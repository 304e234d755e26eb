// Stand-in for the MCStats metrics client: no metrics server exists here, so it sends nothing.
package me.zalvelix.cmcprotect;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) throws IOException {
	}

	public boolean start() {
		return false;
	}
}
