/*
 * Drives the AllDie plug-in end to end on a test server. start builds a fresh Server over a
 * temporary folder, loads the compiled plug-in from target/classes and feeds it console lines. say
 * runs more lines and returns everything printed since the last call, clearing the shared buffer.
 * Each test compares that text with the chat, menu, explosion, death and despawn lines the plug-in
 * should cause. Tests tied to one plug-in version read the version from the bundled plugin.yml and
 * skip themselves otherwise.
 */
package me.TelleLix.alldie;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.Console;

/**
 * The jobs of ../shared/JOBS.md, run through the stand-in server as a player or the console would.
 * 002_alldie runs these tests too, so VERSION tells the two plug-ins apart.
 */
class JobsTest {
	/**
	 * Read from the plugin.yml on this module's classpath, so it holds the version of whichever
	 * plug-in is being built.
	 */
	static final String VERSION = new Yaml().<Map<String, Object>>load(JobsTest.class.getResourceAsStream("/plugin.yml")).get("version").toString();
	/**
	 * What World.createExplosion prints for a player standing at a world spawn, (0, 64, 0), with
	 * power 0.
	 */
	static final String BOOM = "[explosion in world at 0.0 64.0 0.0, power 0.0]\n";

	/**
	 * JUnit gives every test a new empty folder, so no config.yml carries over from one test to
	 * the next.
	 */
	@TempDir
	File dir;
	/**
	 * One buffer for the whole test; say empties it after each read, so every returned string
	 * holds only the output of its own lines.
	 */
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	/** Loads this module's plug-in with a class loader of its own, as a server start does, then runs the lines. */
	String start(String... lines) throws Exception {
		// A new Server also sets itself as the static Bukkit server, so a second start replaces
		// the first for every later call.
		server = new Server(dir, new PrintStream(out, true));
		server.enable(new File("target/classes"));
		return say(lines);
	}

	/** Runs console lines and gives what they printed. */
	String say(String... lines) {
		// Lines run in order, so a later line sees the state that earlier lines left.
		for (String line : lines) Console.handle(server, line);
		String printed = out.toString();
		out.reset();
		return printed;
	}

	Path config() {
		return dir.toPath().resolve("plugins/AllDie/config.yml");
	}

	@Test
	void startWritesDefaultsAndToggledFlagsOutliveRestarts() throws Exception {
		assertTrue(start("join Steve op").contains("AllDie " + VERSION + " Enabled!"));
		assertTrue(Files.readString(config()).contains("perm_msg"));
		// These three toggles are checked after the next start, which only works if each was
		// written to config.yml at once.
		say("Steve /ad disable", "Steve /ad edisable", "Steve /ad denable");
		// A new start without a stop: the toggles saved at once.
		start("join Steve op");
		assertTrue(say("Steve /ad").contains("22: Status: | All Die: Disabled! | Explosion: Disabled! | Despawn: Enabled!\n"));
		say("Steve /ad enable", "Steve /ad eenable", "Steve /ad ddisable");
		// With the file deleted while the plug-in runs, its existence after disable shows that
		// onDisable writes the config back, holding the flags just set.
		Files.delete(config());
		server.disable();
		assertTrue(say().contains("Goodbye!"));
		assertTrue(Files.exists(config()));
		start("join Steve op");
		assertTrue(say("Steve /ad").contains("22: Status: | All Die: Enabled! | Explosion: Enabled! | Despawn: Disabled!\n"));
	}

	@Test
	void menuOffersEachButtonOnlyWithItsPermission() throws Exception {
		// An op's menu first: none of its buttons may stay for Alex.
		start("join Steve op", "Steve /ad", "join Alex ad.menu,ad.disable,ad.enable.despawn");
		// Alex lacks the explosion permission, so slot 13 is missing; the status line shows the
		// default flags: All Die and Explosion on, Despawn off.
		assertEquals("[Alex opens \"All Die " + VERSION + "\"]\n"
				+ "  12: Disable AD | Disables All Die\n"
				+ "  14: Enable Despawn | Enables items despawning | after you die & your | set time runs out!\n"
				+ "  22: Status: | All Die: Enabled! | Explosion: Enabled! | Despawn: Disabled!\n", say("Alex /ad"));
	}

	@Test
	void togglesSwitchTheirFlagOnlyWhenItChanges() throws Exception {
		start("join Steve op");
		// Triples: the sub-command, its reply the first time, then its reply when the flag is
		// already in that state.
		String[] steps = {"disable", "Disabled!", "Already disabled!", "enable", "Enabled!", "Already enabled!",
				"edisable", "Explosions disabled!", "Explosions already disabled!", "eenable", "Explosions enabled!", "Explosions already enabled!",
				"denable", "Item despawning enabled!", "Item despawning already enabled!", "ddisable", "Item despawning disabled!", "Item despawning already disabled!"};
		// Steps by 3 through the triples, sending each sub-command twice.
		for (int i = 0; i < steps.length; i += 3) {
			assertEquals("[Steve] [AD] " + steps[i + 1] + "\n", say("Steve /ad " + steps[i]));
			assertEquals("[Steve] [AD] " + steps[i + 2] + "\n", say("Steve /ad " + steps[i]));
		}
	}

	@Test
	void refusalsAndUnknownSubCommand() throws Exception {
		start("join Steve op", "join Bob");
		// The empty entry tests bare /ad; every sub-command is refused the same way to a player
		// without permissions.
		for (String sub : new String[] {"", " help", " killall", " enable", " disable", " eenable", " edisable", " denable", " ddisable"}) {
			assertEquals("[Bob] [AD] Sorry Bob, you do not have permission to do that!\n", say("Bob /ad" + sub));
		}
		assertEquals("[console] [AD] You can't use this command in the console!\n", say("ad help"));
		assertEquals("[Steve] [AD] Invalid command!\n", say("Steve /ad jump"));
	}

	@Test
	void killAllKillsEveryoneWithoutSettingOffTheChain() throws Exception {
		start("join Steve op", "join Alex");
		// Only one broadcast: the deaths that killall causes do not start the everyone-dies chain
		// again.
		assertEquals("[broadcast] [AD] Steve killed everyone!\n" + BOOM + "[Steve dies]\n" + BOOM + "[Alex dies]\n", say("Steve /ad killall"));
		say("Steve /ad edisable", "Steve /ad disable");
		assertEquals("[Steve] [AD] You cant do that with AD disabled!\n", say("Steve /ad killall"));
		say("Steve /ad enable");
		// With explosions off, the same killall prints no explosion lines.
		assertEquals("[broadcast] [AD] Steve killed everyone!\n[Steve dies]\n[Alex dies]\n", say("Steve /ad killall"));
	}

	@Test
	void oneDeathKillsEveryoneElseWhileEnabled() throws Exception {
		start("join Steve op", "join Alex");
		// The trailing explosion is Alex's own: inside Alex's death event Alex's health is already
		// 0, so setting it to 0 again causes no second death.
		assertEquals("[Alex dies]\n[broadcast] [AD] Alex died, so everyone dies!\n" + BOOM + "[Steve dies]\n" + BOOM, say("die Alex"));
		say("Steve /ad edisable");
		assertEquals("[Alex dies]\n[broadcast] [AD] Alex died, so everyone dies!\n[Steve dies]\n", say("die Alex"));
		say("Steve /ad disable");
		// With the plug-in disabled the default death message is broadcast unchanged instead of
		// being blanked.
		assertEquals("[Alex dies]\n[broadcast] Alex died\n", say("die Alex"));
	}

	/** Items dropped in the three worlds and one other, then the lines run (unloads); the countdown must end at that tick. */
	void assertItemsDespawnAt(long ticks, String... lines) {
		// Each drop puts one item in that world; "elsewhere" is a fourth world that the sweep must
		// leave alone.
		say("drop world", "drop world_nether", "drop world_the_end", "drop elsewhere");
		say(lines);
		// Countdown lines due at ticks-60, -40 and -20, then the despawn at ticks itself, counted
		// from the death.
		String[] due = {"despawn in 3...", "despawn in 2...", "despawn in 1...", "despawned!"};
		long passed = 0;
		for (int i = 0; i < due.length; i++) {
			// For ticks 1200: at is 1140, 1160, 1180, 1200; each loop first lets at-1-passed
			// silent ticks pass (1139, then 19, 19, 19), then one more tick that must print the
			// line.
			long at = ticks - 60 + 20 * i;
			assertEquals("", say("tick " + (at - 1 - passed)));
			assertEquals("[broadcast] [AD] Dropped items " + due[i] + "\n", say("tick 1"));
			passed = at;
		}
		// The nether and end lines are optional because a caller may have unloaded those worlds;
		// the swept worlds must show 0 items and elsewhere between 1 and 9.
		assertTrue(say("items").matches("world: 0 items\n(world_nether: 0 items\nworld_the_end: 0 items\n)?elsewhere: [1-9] items\n"));
	}

	@Test
	void despawnTimeFromDistancesToSpawn() throws Exception {
		// Only the version 2.1 plug-in computes the time from distances; with any other version
		// this test is skipped.
		assumeTrue(VERSION.equals("2.1"));
		Files.createDirectories(config().getParent());
		// Written before start so the plug-in loads with despawning already on.
		Files.writeString(config(), "itemdespawn_status: 'true'\n");
		// 50 blocks and 0 (counting as 2) from the world spawn, each counted once: 2600 ticks, whole minutes only.
		start("join Steve op", "join Alex", "Steve /ad edisable", "tp Steve world 30 64 40");
		// 2600 ticks are 130 seconds, printed as 2 minutes.
		assertEquals("[broadcast] [AD] Steve killed everyone!\n[Steve dies]\n[Alex dies]\n[broadcast] [AD] Dropped items despawn in 2 minutes!\n", say("Steve /ad killall"));
		assertItemsDespawnAt(2600);
		// At the bed spawn: a zero distance counts as 2, so 200 ticks.
		say("bed Steve 30 64 40");
		// 200 ticks are 10 seconds, so under a minute the time is printed in seconds.
		assertEquals("[Steve dies]\n[broadcast] [AD] Steve died, so everyone dies!\n[Alex dies]\n[broadcast] [AD] Dropped items despawn in 10 seconds!\n", say("die Steve"));
		assertItemsDespawnAt(200, "unload world_the_end", "unload world_nether");
		// In the nether, with the bed in world: 50 blocks from the nether's spawn.
		say("tp Steve world_nether 30 64 40");
		assertEquals("[Steve dies]\n[broadcast] [AD] Steve died, so everyone dies!\n[Alex dies]\n[broadcast] [AD] Dropped items despawn in 2 minutes!\n", say("die Steve"));
	}

	@Test
	void despawnTimeFromConfigMinutes() throws Exception {
		// Only the version 2.0 plug-in reads the time from the config; with 2.1 this test is
		// skipped.
		assumeTrue(VERSION.equals("2.0"));
		Files.createDirectories(config().getParent());
		// One minute is 1200 ticks, the time passed to assertItemsDespawnAt below.
		Files.writeString(config(), "itemdespawn_status: 'true'\nitemdespawn_time_min: 1\n");
		start("join Steve op", "join Alex", "Steve /ad edisable");
		assertEquals("[Alex dies]\n[broadcast] [AD] Alex died, so everyone dies!\n[Steve dies]\n", say("die Alex"));
		assertItemsDespawnAt(1200);
		// A server with the end and the nether switched off: the main world is still swept.
		say("die Alex");
		assertItemsDespawnAt(1200, "unload world_the_end", "unload world_nether");
	}

	@Test
	void helpListsClickableCommands() throws Exception {
		start("join Steve op");
		String help = say("Steve /ad help");
		// Every command is sent as a clickable line that runs itself, its hover text giving the
		// description.
		assertTrue(help.startsWith("[Steve] ------[All Die " + VERSION + "]------\n[Steve]                /ad (click: RUN_COMMAND /ad) (hover: Opens All Die GUI)\n"));
		assertTrue(help.endsWith("[Steve]           /ad ddisable (click: RUN_COMMAND /ad ddisable) (hover: Disables item despawning)\n[Steve] --[Clickable Commands]--\n"));
		// 10 lines in all: the header, the footer and eight command lines.
		assertEquals(10, help.lines().count());
	}

	@Test
	void menuButtonsRunTheirCommandsAndNothingLeavesTheMenu() throws Exception {
		start("join Steve op", "Steve /ad");
		// Triples: the clicked slot, the reply it must print, and the label that slot must show
		// when the menu reopens.
		String[] clicks = {"12", "Disabled!", "12: Enable AD", "13", "Explosions disabled!", "13: Enable Explosion", "14", "Item despawning enabled!", "14: Disable Despawn",
				"12", "Enabled!", "12: Disable AD", "13", "Explosions enabled!", "13: Disable Explosion", "14", "Item despawning disabled!", "14: Enable Despawn"};
		for (int i = 0; i < clicks.length; i += 3) {
			String printed = say("click Steve " + clicks[i]);
			assertTrue(printed.startsWith("[Steve] [AD] " + clicks[i + 1] + "\n[Steve opens"), printed);
			assertTrue(printed.contains("  " + clicks[i + 2] + " |"), printed);
		}
		// Slot 4 is the kill-all button; only Steve is online, so only Steve dies.
		assertEquals("[broadcast] [AD] Steve killed everyone!\n" + BOOM + "[Steve dies]\n", say("click Steve 4"));
		Inventory menu = server.getPlayer("Steve").getOpenInventory().getTopInventory();
		// The menu's click was cancelled, so the button is still in its slot.
		assertNotNull(menu.getItem(4));
		// The same button in a chest that is not the menu is an item like any other.
		Inventory chest = Bukkit.createInventory(null, 9);
		ItemStack button = new ItemStack(Material.LEGACY_BARRIER, 1, (short) 0);
		button.getItemMeta().setDisplayName(menu.getItem(4).getItemMeta().getDisplayName());
		chest.setItem(4, button);
		server.getPlayer("Steve").openInventory(chest);
		// Drains the line printed when the chest opened.
		say();
		assertEquals("", say("click Steve 4"));
		// The uncancelled click took the item out of the slot.
		assertNull(chest.getItem(4));
	}

	@Test
	void contactSendsTheLinkAndClosesTheMenu() throws Exception {
		start("join Steve op", "Steve /ad");
		String printed = say("click Steve 8");
		// Slot 8 sends a link message before the menu closes.
		assertTrue(printed.startsWith("[Steve] My Spigot page! (click: OPEN_URL https://profile.example/members/"), printed);
		assertTrue(printed.endsWith("(hover: Thanks for the info! :))\n[Steve closes the inventory]\n"), printed);
	}

	@Test
	void statusBookSurpriseComesOnEveryNthClick() throws Exception {
		// The number of clicks on the status item until the surprise differs between the two
		// versions.
		int nth = VERSION.equals("2.1") ? 46 : 47;
		start("join Steve op");
		for (int round = 0; round < 2; round++) {
			say("Steve /ad");
			// Clicks before the nth print nothing; the second round shows the surprise comes again
			// after another nth clicks.
			for (int i = 1; i < nth; i++) assertEquals("", say("click Steve 22"));
			assertTrue(say("click Steve 22").startsWith("[Steve closes the inventory]\n[Steve] 47 (click: OPEN_URL https://soundcloud.com/"));
		}
	}
}
