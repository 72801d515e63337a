/*
 * Writes a four-region file into a temporary directory, starts one server there for every test,
 * and drives it with console lines or "@name"-prefixed player lines. Each line call returns that
 * command's chat output, which the asserts compare. The tests share the server and region file, so
 * group assignments and region joins made in one test persist into the later ones.
 */
package ru.solrovo.wgstick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinServer;

class WgStickTest
{
	@TempDir
	static Path dir;
	static StandinServer server;
	static Path regions;

	@BeforeAll
	static void start() throws Exception
	{
		// Regions on x/z: home 10–20 owned by steve, shop 50–60 owned by carl, base 30–40 owned by
		// Boss with member nikita, and spawn −5–5 owned by steve.
		regions = dir.resolve("plugins/WorldGuard/worlds/world/regions.yml");
		Files.createDirectories(regions.getParent());
		Files.write(regions, ("regions:\n"
				+ "  home: {min: {x: 10, y: 0, z: 10}, max: {x: 20, y: 255, z: 20}, owners: {players: [steve]}}\n"
				+ "  shop: {min: {x: 50, y: 0, z: 50}, max: {x: 60, y: 255, z: 60}, owners: {players: [carl]}}\n"
				+ "  base: {min: {x: 30, y: 0, z: 30}, max: {x: 40, y: 255, z: 40}, owners: {players: [Boss]}, members: {players: [nikita]}}\n"
				+ "  spawn: {min: {x: -5, y: 0, z: -5}, max: {x: 5, y: 255, z: 5}, owners: {players: [steve]}}\n").getBytes());
		server = StandinServer.start(dir);
		// Boss, the owner of base, is put in the admin group, and base is later refused as a
		// protected owner's region.
		server.line("lp user boss parent set admin");
	}

	static void stick(String player)
	{
		// The vip group is needed for the stick; without a group the command is refused.
		server.line("lp user " + player + " parent set vip");
		server.line("@" + player + " //wgstick");
	}

	@Test
	void enableLoadsGroupsAndServices()
	{
		assertTrue(server.log().contains("[console]  §a| §dWGStick §f- Версия: §c1.0"), server.log());
		assertTrue(!server.log().contains("Всё оч плохо"));
	}

	@Test
	void commandGivesStickToListedGroupOnly()
	{
		assertEquals("[console] §cКоманда только для игроков!\n", server.line("//wgstick"));
		assertEquals("[Ann] §cВаша группа не может получить палку!\n", server.line("@Ann //wgstick"));
		server.line("lp user Ann parent set vip");
		assertTrue(server.line("@Ann //wgstick").startsWith("[Ann] §aВы получили §6Палка приглашения§a!\n"));
		// Slot 0 must hold one STICK with the plugin's name and two lore lines.
		assertTrue(server.line("@Ann info").contains("0: STICK x1 \"§6Палка приглашения\" lore=[ПКМ по блоку в чужом регионе -, вступить в этот регион]"));
	}

	@Test
	void stickJoinsRegionUpToGroupLimit() throws Exception
	{
		stick("Alex");
		assertEquals("[Alex] §aВы вступили в регион!\n", server.line("@Alex use 15 3 15"));
		// Checks that the name was stored lower-cased as "alex" under home's members, before the
		// shop entry.
		assertTrue(new String(Files.readAllBytes(regions)).matches("(?s).*home:.*members:\\s+players:\\s+- alex.*shop:.*"));
		assertEquals("[Alex] §cВы уже состоите в этом регионе!\n", server.line("@Alex use 12 3 12"));
		// For vip the limit is one region, so after joining home, clicking inside shop at 55,55 is
		// refused.
		assertEquals("[Alex] §cВы уже вступили в 1 регион(ов), больше нельзя!\n", server.line("@Alex use 55 3 55"));
	}

	@Test
	void stickRefusesProtectedRegions()
	{
		stick("Bea");
		// 0,0 lies in spawn and 35,35 lies in base, whose owner is in the admin group.
		assertEquals("[Bea] §cЭтот регион защищён от вступления!\n", server.line("@Bea use 0 3 0"));
		assertEquals("[Bea] §cВладелец этого региона защищён от вступления!\n", server.line("@Bea use 35 3 35"));
		assertEquals("", server.line("@Bea use"));
		server.line("lp user Dan parent set vip");
		server.line("@Dan join");
		server.line("give Dan STICK");
		// A bare STICK without the plugin's name and lore gets no reply.
		assertEquals("", server.line("@Dan use 15 3 15"));
	}

	@Test
	void breakOrPlaceInForeignRegionHintsButNotInOwn()
	{
		server.line("lp user Cid parent set premium");
		assertEquals("[Cid] §eЧтобы строить здесь, вступите в регион: ПКМ по блоку с §6Палка приглашения\n", server.line("@Cid break 15 3 15"));
		assertEquals("[Cid] §eЧтобы строить здесь, вступите в регион: ПКМ по блоку с §6Палка приглашения\n", server.line("@Cid place 15 4 15 STONE"));
		assertEquals("[Cid] §cЭтот регион защищён от вступления!\n", server.line("@Cid break 0 3 0"));
		assertEquals("[Cid] §cВладелец этого региона защищён от вступления!\n", server.line("@Cid place 35 4 35 STONE"));
		server.line("lp user Nikita parent set premium");
		server.line("lp user Steve parent set premium");
		// Nikita is a member of base and Steve owns home, so neither gets a hint, and the joined
		// output is empty.
		assertEquals("", server.line("@Nikita place 35 4 35 STONE") + server.line("@Steve place 15 4 15 STONE"));
	}
}
