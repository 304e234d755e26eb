/*
 * Drives the chat-filter plug-in through the stub server. run feeds it console lines such as
 * "Alex: /cmcprotect ..." and returns all printed text for the tests to search. The server is
 * built on the first run call, which also makes Alex an op, and is reused by later calls in that
 * test, so ops and loaded config carry over. clean deletes the saved config before each test.
 */
package me.zalvelix.cmcprotect;

import static org.bukkit.ChatColor.*;
import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class CMCProtectTest {
	static final String ADD = "Alex: /cmcprotect filter add ", LIST = "Alex: /cmcprotect filter list";
	File file = new File("plugins/CMCProtect/config.yml");
	Server server;

	@Before
	public void clean() {
		file.delete();
	}

	String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			if (server == null) {
				// Built while output is redirected, so the plug-in's enable messages land in the
				// returned text.
				server = new Server(getClass().getClassLoader());
				server.console("op Alex");
			}
			for (String line : lines) {
				server.console(line);
			}
		} finally {
			System.setOut(console);
		}
		return out.toString("UTF-8");
	}

	void has(String out, String... parts) {
		for (String part : parts) {
			assertTrue(out, out.contains(part));
		}
	}

	@Test
	public void enableAndDisable() throws Exception {
		has(run(ADD + "darn heck", "Steve: darn", "stop"), "[CMCProtect] >> CMCProtect, 2.00", ">> Enabled!", "<Steve> heck", ">> Disabled!");
	}

	@Test
	public void chatFilter() throws Exception {
		// Matching ignores case, so "DaRn it" becomes "heck it", and Steve also gets a coloured
		// message from the plug-in.
		has(run(ADD + "darn heck", "Steve: DaRn it"), "<Steve> heck it", "[to Steve] " + GREEN + "[" + RED + "CMCProtect");
		assertEquals("<Steve> hello", run("Steve: hello").trim());
	}

	@Test
	public void permissionGate() throws Exception {
		has(run("Steve: /cmcprotect", "Steve: /cmcprotect help"), "[to Steve] " + GREEN + ">> CMCProtect, v2.00", ">> You don't have permission to do this.");
	}

	@Test
	public void bareCommand() throws Exception {
		has(run("Alex: /cmcprotect"), ">> Type \"/cmcprotect help\" for help!", ">> CMCProtect, v2.00 - written by ExampleDev.");
		assertEquals("", run("CONSOLE: /cmcprotect"));
	}

	@Test
	public void help() throws Exception {
		assertEquals(5, StringUtils.countMatches(run("Alex: /cmcprotect help"), "[to Alex] " + GREEN + ">> "));
	}

	@Test
	public void filterAdd() throws Exception {
		String out = run("Alex: /cmcprotect filter", ADD + "darn", ADD + "darn heck", ADD + "darn drat");
		// The bare filter command and an add without a replacement each print one usage line.
		assertEquals(2, StringUtils.countMatches(out, ">> Usage:"));
		has(out, ">> Added \"" + RED + "drat");
		// Adding darn twice keeps one entry in the word list, and the later replacement wins.
		has(new String(Files.readAllBytes(file.toPath())), "words: [darn]", "darn: drat");
		// Forces a new server, which reads config.yml from disk, proving the filter was saved.
		server = null;
		has(run("Steve: darn"), "<Steve> drat");
	}

	@Test
	public void filterRemove() throws Exception {
		has(run(ADD + "darn heck", "Alex: /cmcprotect filter remove darn"), ">> Removed \"" + RED + "darn");
		assertEquals("<Steve> DARN it", run("Steve: DARN it").trim());
		assertEquals("[to Alex] " + GREEN + ">> No blacklisted words.", run(LIST).trim());
	}

	@Test
	public void filterList() throws Exception {
		has(run(LIST), ">> No blacklisted words.");
		has(run(ADD + "darn heck", LIST), RED + "darn" + BLUE + " : " + RED + "heck");
	}

	@Test
	public void reload() throws Exception {
		run(ADD + "darn heck");
		// Edits the file behind the running server; the next chat still uses the loaded config
		// until reload runs.
		Files.write(file.toPath(), "cmcprotect: {filter: {words: [darn]}}\ndarn: drat".getBytes());
		has(run("Steve: darn"), "<Steve> heck");
		has(run("Alex: /cmcprotect reload", "Steve: darn"), ">> Configuration file has been reloaded!", "<Steve> drat");
	}

	@Test
	public void wordWithCapitals() throws Exception {
		has(run(ADD + "Darn heck", "Steve: darn it"), "<Steve> heck it");
		has(run("Alex: /cmcprotect filter remove Darn", "Steve: darn it"), "<Steve> darn it");
	}

	@Test
	public void regexCharacters() throws Exception {
		// Dollar signs in a word or a replacement are matched and inserted literally: "you a$$"
		// becomes "you butt" and "HECK" becomes "$#!".
		has(run(ADD + "a$$ butt", ADD + "heck $#!", "Steve: you a$$", "Steve: HECK"), "<Steve> you butt", "<Steve> $#!");
	}
}
