/*
 * Starts one server over a temporary folder whose config sets random-size 2 for both /rtp and /rtp
 * save, then drives players through console lines and checks the printed output, the player info
 * and the config file. The server and its blocks are shared across tests, so each test uses its
 * own player name. The refusal test floods the last dry column and restores it before its hunger
 * check, leaving the world as it found it.
 */
package ru.solrovo.urtp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinServer;

class RtpTest {

	@TempDir
	static Path dir;
	static StandinServer server;

	@BeforeAll
	static void start() throws Exception {
		// Spots are drawn from x, z in {0, 1}; three of the four columns are liquid or leaves.
		Files.createDirectories(dir.resolve("plugins/uRTP"));
		// Only random-size is written here; saveConfig during enable adds the shipped defaults,
		// which the config test looks for.
		Files.write(dir.resolve("plugins/uRTP/config.yml"),
				"rtp:\n  settings:\n    random-size: 2\nrtp-save:\n  settings:\n    random-size: 2\n".getBytes());
		server = StandinServer.start(dir);
		server.line("setblock 0 3 0 WATER");
		server.line("setblock 1 3 0 STATIONARY_LAVA");
		// Column (1, 1) stays the only dry one, so every successful teleport lands on x 1, z 1.
		server.line("setblock 0 3 1 LEAVES");
	}

	@Test
	void enableLogsWithEconomyAndWritesConfig() throws Exception {
		assertTrue(server.log().contains("[uRTP] §fПлагин: §euRTP §8| §fВерсия: §e1.0"), server.log());
		// An Economy provider was found at enable, so none of the three error lines were logged.
		assertTrue(!server.log().contains("Vault не найден"));
		String config = new String(Files.readAllBytes(dir.resolve("plugins/uRTP/config.yml")), "UTF-8");
		// The written random-size 2 survives copyDefaults, while missing keys such as world-tp are
		// added from the defaults.
		assertTrue(config.contains("random-size: 2\n") && config.contains("world-tp: world\n") && config.contains("rtp-save-message:"), config);
	}

	@Test
	void rtpTeleportsAboveDryGroundAndTakesFoodAndMoney() {
		server.line("lp user Alex permission set urtp.use");
		server.line("eco set Alex 150");
		String out = server.line("@Alex /rtp");
		assertTrue(out.contains("[Alex] teleported to world 1.0 9.0 1.0"), out);
		assertTrue(out.contains("[Alex] sound ENTITY_ENDERMEN_TELEPORT\n[Alex] particle PORTAL x50\n"), out);
		assertTrue(out.contains("[Alex] §aВы телепортированы на §eX: 1, Y: 9, Z: 1"), out);
		String info = server.line("@Alex info");
		// A successful /rtp leaves food at 6 and takes 100 of the 150 coins, leaving 50.0.
		assertTrue(info.contains("food 6,"), info);
		assertTrue(info.contains("[BLINDNESS:0:60, SPEED:1:200]"), info);
		assertTrue(info.contains("balance 50.0"), info);
	}

	@Test
	void rtpRefusals() {
		// The console is refused with the players-only text.
		assertTrue(server.line("rtp").contains("[console] §cКоманда только для игроков!"));
		assertTrue(server.line("@Bob /rtp").contains("[Bob] §cУ вас нет прав!"));
		server.line("lp user Bob permission set urtp.use");
		// With the permission but no coins, the cost check refuses.
		assertTrue(server.line("@Bob /rtp").contains("[Bob] §cНедостаточно монет!"));
		server.line("eco set Bob 500");
		// With no dry spot left both variants refuse, and no refusal takes food or money.
		server.line("lp user Bob permission set urtp.use-save");
		server.line("setblock 1 3 1 WATER");
		String none = "[Bob] §cНе удалось найти безопасное место, попробуйте ещё раз!\n";
		// With every column now liquid or leaves, each variant prints only the one refusal line.
		assertEquals(none + none, server.line("@Bob /rtp") + server.line("@Bob /rtp save"));
		server.line("setblock 1 3 1 GRASS");
		assertTrue(server.line("@Bob /rtp").contains("[Bob] teleported"));
		// The teleport just made lowered food, so the next /rtp is refused as too hungry.
		assertTrue(server.line("@Bob /rtp").contains("[Bob] §cВы слишком голодны"));
		server.line("tp Bob 0 40 0 world_nether");
		// In another world /rtp prints nothing at all.
		assertEquals("", server.line("@Bob /rtp"));
	}

	@Test
	void rtpSaveUsesItsOwnSection() {
		// /rtp save has its own permission and its own refusal text from rtp-save.messages.
		assertTrue(server.line("@Cara /rtp save").contains("[Cara] §cУ вас нет прав на безопасную телепортацию!"));
		server.line("lp user Cara permission set urtp.use-save");
		assertTrue(server.line("@Cara /rtp save").contains("[Cara] §cНедостаточно монет!"));
		server.line("eco set Cara 300");
		String out = server.line("@Cara /rtp save");
		assertTrue(out.contains("[Cara] teleported to world 1.0 9.0 1.0"), out);
		assertTrue(out.contains("[Cara] §aВы безопасно телепортированы на §eX: 1, Y: 9, Z: 1"), out);
		String info = server.line("@Cara info");
		// The save variant lands on the same spot, leaves food at 10, adds resistance and takes
		// 250 of 300 coins, leaving 50.0.
		assertTrue(info.contains("food 10,") && info.contains("balance 50.0") && info.contains("DAMAGE_RESISTANCE:0:200"), info);
	}

	@Test
	void otherArgumentGetsUsage() {
		// Any argument other than save gets only the usage line.
		assertEquals("[Dan] /rtp [save]\n", server.line("@Dan /rtp foo"));
	}
}
