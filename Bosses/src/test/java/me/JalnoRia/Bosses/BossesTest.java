/*
 * Drives the plugin end to end through org.bukkit.Server's console actions. Each test then checks
 * the printed text, the BossControl.Bosses list, the server's entity list and the Vault balances.
 * Before each test a new Server is built, which points the static Bukkit calls at it. The static
 * boss list is then emptied and the plugin is loaded into a fresh temporary plugins folder. Each
 * call to run resets the captured output, so an assertion sees only what its own lines printed.
 */
package me.JalnoRia.Bosses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test starts the stand-in server with the plugin from the classpath and types console
 * actions into it, as a player would.
 */
public class BossesTest {

	/**
	 * The plugins folder. The plugin's data folder, named after the plugin, is made inside it, so
	 * each test starts from a newly written config.yml and its edits to that file do not reach
	 * other tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Every line that the server and its senders print lands here, through the autoflushing UTF-8
	 * PrintStream.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	
	@Before
	public void start() throws Exception {
		server = new Server(new PrintStream(out, true, "UTF-8"));
		// BossControl.Bosses is static and would still hold the last test's bosses. It is emptied
		// before the plugin loads, so the sizes asserted below count only this test's bosses.
		BossControl.Bosses.clear();
		server.load(getClass().getClassLoader(), folder.getRoot());
	}
	
	// Runs the lines and returns what they printed, without colour codes.
	private String run(String... lines) {
		// Dropping earlier output, such as the "enabled" line from load, lets callers compare the
		// whole result with assertEquals.
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		// Api.color turns & codes into colour codes; stripping them lets the assertions use plain
		// text.
		return ChatColor.stripColor(new String(out.toByteArray(), StandardCharsets.UTF_8));
	}
	
	// Steve spawns the boss at 0 64 0 and the id of the boss is returned.
	private int spawn(String boss) {
		// "op" gets Steve past the permission checks (compare helpNeedsItsPermission). Using the
		// grass block at y 63 puts the boss on the spot above it, at y 64.
		run("Steve op", "Steve /giveegg Steve " + boss, "Steve use 0 63 0");
		// The newest boss is last in the list. If nothing spawned, the list is empty and get(-1)
		// throws.
		return BossControl.Bosses.get(BossControl.Bosses.size() - 1).getEntityId();
	}
	
	@Test
	public void startWritesTheConfigAndHooksVault() {
		// Server.load gives the plugin a folder under the plugins folder named after the name in
		// plugin.yml, here CustomBosses.
		assertTrue(folder.getRoot().toPath().resolve("CustomBosses/config.yml").toFile().exists());
		// The plugin finds Main.econ through the server's service registration, which serves the
		// server's Economy.
		assertNotNull(Main.econ);
	}
	
	@Test
	public void bossOpensTheShopForPlayersOnly() {
		String shop = run("Steve op", "Steve /boss");
		// Slots 11 and 15 hold the two bosses' eggs. The zombie's egg costs 1000, which the buying
		// tests rely on.
		assertTrue(shop.contains("Steve sees Boss Shop (27 slots)"));
		assertTrue(shop.contains("11: MONSTER_EGG:54 x1 \"Zombie King\" [Cost: $1000, Click to buy its spawn egg.]"));
		assertTrue(shop.contains("15: MONSTER_EGG:51 x1 \"Wither Lord\" [Cost: $2500"));
		// The console is not a Player, so /boss refuses it with a single line.
		assertEquals("console: You must be a player to use that Command.\n", run("console /boss"));
	}
	
	@Test
	public void helpNeedsItsPermission() {
		// Without op, Steve gets only the permission message and no menu.
		assertEquals("Steve: You do not have permission to do that.\n", run("Steve /boss help"));
		assertTrue(run("Steve op", "Steve /boss help").contains("Steve: Custom Bosses Help Menu\nSteve: /Boss - Opens the Boss Shop GUI."));
	}
	
	@Test
	public void reloadRereadsTheConfig() throws Exception {
		Path config = folder.getRoot().toPath().resolve("CustomBosses/config.yml");
		String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
		// Every "Boss Shop" in the file becomes "Monster Shop", so the shop title changes only if
		// the reload reads the file again.
		Files.write(config, text.replace("Boss Shop", "Monster Shop").getBytes(StandardCharsets.UTF_8));
		String out = run("Steve op", "Steve /boss reload", "Steve /boss");
		assertTrue(out.contains("Steve: You have just reloaded the Config.yml"));
		assertTrue(out.contains("Steve sees Monster Shop"));
	}
	
	@Test
	public void killAllRemovesTrackedAndUntrackedBosses() {
		spawn("Zombie");
		// As after a reload of the plugin: the boss lives on, untracked.
		BossControl.Bosses.clear();
		spawn("Wither");
		// Only the Wither is tracked, so a count of 2 shows that killall also finds the zombie by
		// its custom name.
		assertTrue(run("Steve /boss killall").contains("Steve: You have Killed 2 Bosses."));
		// Steve, who was added to the entities when he first acted, is all that is left.
		assertEquals(1, server.entities.size());
	}
	
	@Test
	public void giveEggGivesTheEggOrTellsWhatIsWrong() {
		// Alex becomes a known, online player only once an action names him, hence the early
		// "inv".
		run("Alex inv", "Steve op");
		String out = run("Steve /giveegg Alex Zombie", "Alex inv");
		assertTrue(out.contains("Alex: You have been given a Zombie King spawn egg."));
		assertTrue(out.contains("0: MONSTER_EGG:54 x1 \"Zombie King\" [Right-click a block to spawn the boss.]"));
		// Bob has never acted, so no player of that name is found.
		assertEquals("Steve: Error: The specified player is offline!\n", run("Steve /giveegg Bob Zombie"));
		assertTrue(run("Steve /giveegg Alex Ghast").startsWith("Steve: Error: The specified boss is invalid or not setup correctly."));
		assertTrue(run("Steve /giveegg Alex").startsWith("Steve: Incorrect Usage: Correct usage - /giveegg [player] [type]"));
	}
	
	@Test
	public void buyingTakesTheCostAndGivesTheEgg() {
		// Slot 11 is the zombie's egg at 1000, so 1500 leaves 500. The egg lands in slot 0 of
		// Steve's inventory, and the shift-click then targets that slot with the shop open again.
		String out = run("Steve op", "Steve money 1500", "Steve /boss", "Steve click 11", "Steve /boss", "Steve shift 0", "Steve inv");
		assertTrue(out.contains("Steve: You bought the Zombie King!"));
		// Shift-clicking the egg with the shop open neither buys anything nor moves the egg into the shop.
		assertTrue(out.endsWith("0: MONSTER_EGG:54 x1 \"Zombie King\" [Right-click a block to spawn the boss.]\n"));
		assertEquals(500, Main.econ.getBalance(server.getPlayer("Steve")), 0);
	}
	
	@Test
	public void buyingWithoutEnoughMoneyGivesNothing() {
		// 999 is one short of the 1000 cost.
		String out = run("Steve op", "Steve money 999", "Steve /boss", "Steve click 11", "Steve inv");
		assertTrue(out.contains("Steve: You do not have enough money for that."));
		// Nor is the shop's item taken out.
		assertTrue(out.endsWith("Steve sees Inventory (36 slots)\n"));
		assertEquals(999, Main.econ.getBalance(server.getPlayer("Steve")), 0);
	}
	
	@Test
	public void eggSpawnsTheConfiguredBossAndTellsPlayersInRange() {
		// Alex stands 30 blocks from the spawn and Bob 100, so the spawn message reaches at least
		// 30 blocks but not 100.
		String out = run("Alex tp 30 64 0", "Bob tp 100 64 0", "Steve op", "Steve /giveegg Steve Zombie", "Steve use 0 63 0", "Steve inv");
		assertTrue(out.contains("Alex: Zombie King has been spawned at 0, 64, 0!"));
		assertFalse(out.contains("Bob:"));
		// The egg is used up.
		assertTrue(out.endsWith("Steve sees Inventory (36 slots)\n"));
		// The boss stands at the centre of the block above the clicked one, so clicking 0 63 0
		// gives 0.5 64.0 0.5.
		assertTrue(run("entities").contains(" Zombie world 0.5 64.0 0.5 \"Zombie King\" health 100.0/100.0 hand DIAMOND_SWORD x1 {DAMAGE_ALL=3} "
				+ "armour [DIAMOND_BOOTS x1 {PROTECTION_ENVIRONMENTAL=2}, DIAMOND_LEGGINGS x1 {PROTECTION_ENVIRONMENTAL=2}, "
				+ "DIAMOND_CHESTPLATE x1 {PROTECTION_ENVIRONMENTAL=2}, DIAMOND_HELMET x1 {PROTECTION_ENVIRONMENTAL=2}]\n"));
	}
	
	@Test
	public void eggOutsideTheBorderOrItsWorldsIsHandedBack() {
		run("Steve op", "Steve /giveegg Steve Zombie");
		// x -1001 and z 1001 both lie past the border, and the nether is not an allowed world, so
		// all three uses fail. Splitting on the message gives one more piece than there are
		// matches.
		String out = run("Steve use -1001 63 0", "Steve use 0 63 1001", "Steve tp 0 64 0 world_nether", "Steve use 0 63 0", "Steve inv");
		assertEquals(3, out.split("Steve: You can not spawn a boss here.").length - 1);
		assertTrue(out.contains("0: MONSTER_EGG:54 x1"));
		// Back in the main world, the corner at 1000, -1000 is accepted, so the border reaches at
		// least that far.
		run("Steve tp 0 64 0 world", "Steve use 1000 63 -1000");
		assertEquals(1, BossControl.Bosses.size());
	}
	
	@Test
	public void eggOnABlockedSpotSpawnsNothingAndIsHandedBack() {
		run("Steve op", "Steve /giveegg Steve Zombie");
		// The block above 0 62 0 is at y 63, which is still grass, so the spot is blocked.
		String out = run("Steve use 0 62 0", "Steve inv");
		assertTrue(out.startsWith("Steve: You can not spawn a boss there.\n"));
		assertTrue(out.contains("0: MONSTER_EGG:54 x1"));
		assertTrue(BossControl.Bosses.isEmpty());
	}
	
	@Test
	public void creativeModeKeepsTheEgg() {
		// In creative mode, the egg is not used up.
		run("Steve mode creative");
		spawn("Zombie");
		assertTrue(run("Steve inv").contains("0: MONSTER_EGG:54 x1"));
	}
	
	@Test
	public void bossesDoNotBurn() {
		int id = spawn("Zombie");
		// The plugin cancels the combust event for the boss.
		assertEquals("server: " + id + " does not burn\n", run("burn " + id));
	}
	
	@Test
	public void deathDropsTheConfiguredItemsAndRewardsTheKiller() {
		int id = spawn("Zombie");
		String out = run("Steve kill " + id);
		assertTrue(out.contains("Steve: You killed the Zombie King, Steve!"));
		// The reward command goes to the server's command map, which holds only the plugin's
		// commands. That it was dispatched shows up as this console error.
		assertTrue(out.contains("console: Unknown command: give Steve diamond 1"));
		// The configured drops replace the zombie's sword and armour.
		assertTrue(out.contains(id + " died, drops [DIAMOND x3, ROTTEN_FLESH x16]"));
		assertTrue(BossControl.Bosses.isEmpty());
	}
	
	@Test
	public void naturalDropsKeepWhatTheBossHoldsAndWears() {
		int id = spawn("Wither");
		// The Wither boss keeps the drops the server starts from: its weapon, then its armour from
		// the boots up.
		assertTrue(run("kill " + id).endsWith(id + " died, drops [STONE_SWORD x1 {FIRE_ASPECT=1}, GOLD_BOOTS x1 {THORNS=1}, "
				+ "GOLD_LEGGINGS x1 {THORNS=1}, GOLD_CHESTPLATE x1 {THORNS=1}, GOLD_HELMET x1 {THORNS=1}]\n"));
	}
	
	@Test
	public void stopRemovesEveryBossWithKillAll() {
		spawn("Zombie");
		BossControl.Bosses.clear();
		spawn("Wither");
		// Stopping disables the plugin, which removes both the tracked boss and the untracked one,
		// leaving only Steve.
		server.stop();
		assertEquals(1, server.entities.size());
	}
}
