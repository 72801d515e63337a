/*
 * End-to-end tests for the trap plugin against one server that StandinServer starts in a temporary
 * folder. The tests drive it with text lines and compare the text it prints. All tests share that
 * server, so each uses its own player name. A data.yml written before start gives the jump trap a
 * known UUID. This lets the tests check that saved UUIDs are used on enable and written back on
 * disable.
 */
package ru.solrovo.utrap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinServer;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TrapTest {

	/**
	 * Seeded into data.yml, so a jump item given after start must carry exactly this UUID.
	 */
	static final String JUMP = "11111111-2222-3333-4444-555555555555";

	@TempDir
	static Path dir;
	static StandinServer server;

	@BeforeAll
	static void start() throws Exception {
		Files.createDirectories(dir.resolve("plugins/uTrap"));
		// The shape is utrap: followed by one trap name per key with its UUID, the same layout
		// disableSavesUuids reads back.
		Files.write(dir.resolve("plugins/uTrap/data.yml"), ("utrap:\n  jump: " + JUMP + "\n").getBytes());
		server = StandinServer.start(dir);
	}

	static String uuidOf(String player) {
		// Takes the first utrap-uuid value in the player's info listing; null when no item carries
		// the tag.
		Matcher m = Pattern.compile("utrap-uuid=([0-9a-f-]+)").matcher(server.line("@" + player + " info"));
		return m.find() ? m.group(1) : null;
	}

	@Test
	void enableKeepsSavedUuid() {
		server.line("@Ann join");
		server.line("utrap give Ann jump");
		assertEquals(JUMP, uuidOf("Ann"));
	}

	@Test
	void giveAndRefusals() {
		server.line("@Ben join");
		assertEquals("[console] §aЛовушка escape выдана игроку Ben.\n", server.line("utrap give Ben escape"));
		assertTrue(server.line("@Ben info").contains("0: BLAZE_ROD x1 \"§cЛовушка побега\" lore=[§7ПКМ - рывок вперёд] nbt={utrap-uuid="));
		assertEquals("[console] §cТакой ловушки нет!\n", server.line("utrap give Ben nope"));
		assertEquals("[console] §cИгрок не в сети!\n", server.line("utrap give Nobody jump"));
		// A leading / runs the command as Ben, who lacks the permission, so CommandManager refuses
		// before the subcommand runs.
		assertEquals("[Ben] §cУ вас нет прав!\n", server.line("@Ben /utrap give Ben jump"));
		// With the trap name missing, the reply is the give usage line.
		assertEquals("[console] §e/utrap give <игрок> <ловушка> §7- выдать ловушку\n", server.line("utrap give Ben"));
	}

	@Test
	void usingTrapPushesAndIsUsedUp() {
		server.line("@Cid join");
		server.line("utrap give Cid jump");
		String out = server.line("@Cid use");
		assertEquals("[Cid] §aВжух! Вы подброшены вверх.\n[Cid] sound ENTITY_BAT_TAKEOFF\n[Cid] use cancelled\n",
				out.replaceAll("\\[(?!Cid)\\w+\\] sound \\w+\n", ""));
		String info = server.line("@Cid info");
		// The JUMP effect and the upward velocity show the push. An info output ending in the
		// inventory header shows the item was used up.
		assertTrue(info.contains("effects [JUMP:1:100], velocity -0.0,1.0,2.0") && info.endsWith("inventory\n"), info);
	}

	@Test
	void noTrapInDisabledWorldOrWithoutTag() {
		server.line("@Dee join");
		server.line("give Dee SLIME_BALL");
		// A slime ball without the tag triggers nothing.
		assertEquals("", server.line("@Dee use"));
		server.line("utrap give Dee jump");
		server.line("tp Dee 0 40 0 world_nether");
		// After the teleport to world_nether, the tagged item also produces no output.
		assertEquals("", server.line("@Dee use"));
	}

	@Test
	void reloadKeepsGivenItemsWorking() {
		server.line("@Eli join");
		server.line("utrap give Eli escape");
		// Reload runs while Eli still holds an escape item given before it.
		assertEquals("[console] §aКонфиг перезагружен.\n", server.line("utrap reload"));
		assertTrue(server.line("@Eli use").contains("[Eli] §cВы ускользнули!"));
	}

	@Test
	void tabCompletesSubcommandsAndTraps() {
		// An empty first argument matches every subcommand name.
		assertEquals("[Fin] tab: give, reload\n", server.line("@Fin tab /utrap "));
		// After give and a player name, the prefix e leaves only escape among the trap names.
		assertEquals("[Fin] tab: escape\n", server.line("@Fin tab /utrap give Fin e"));
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void disableSavesUuids() throws Exception {
		server.line("@Zed join");
		server.line("utrap give Zed escape");
		String uuid = uuidOf("Zed");
		// Stopping the server disables the plugin, which must write each trap's UUID to data.yml.
		server.line("stop");
		String data = new String(Files.readAllBytes(dir.resolve("plugins/uTrap/data.yml")));
		// Both the seeded jump UUID and the UUID just given for escape must be in the saved file.
		assertTrue(data.contains("jump: " + JUMP) && data.contains("escape: " + uuid), data);
	}
}
