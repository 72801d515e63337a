/*
 * Drives the uVillagers plug-in end to end through one StandinServer that every test in the class
 * shares, typing lines as the console or as "@Name action" and checking the text each line prints.
 * The server starts once, so data.yml, balances, inventories and quest progress carry over between
 * tests, and most tests use a player name of their own. The test that edits Main.gui removes its
 * edit at the end. The helpers quests and click reopen the farmer's quests menu before acting, so
 * a click lands on that menu whatever was open before.
 */
package ru.solrovo.uVillagers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.solrovo.uVillagers.utils.API;
import standin.StandinServer;

class VillagersTest
{
	@TempDir
	static Path dir;
	static StandinServer server;

	@BeforeAll
	static void start() throws Exception
	{
		// start loads the plug-in named by the plugin.yml on the test classpath and enables it,
		// which writes the files the first test checks.
		server = StandinServer.start(dir);
	}

	/**
	 * Slot 20 of the farmer menu is the quests book; only the second line's output, the quests
	 * menu, is returned.
	 */
	static String quests(String p)
	{
		server.line("@" + p + " /uvillagers farmer");
		return server.line("@" + p + " click 20");
	}

	/**
	 * Reopening the quests menu first makes the slot number refer to a quest there; only the
	 * click's own output is returned.
	 */
	static String click(String p, int quest)
	{
		quests(p);
		return server.line("@" + p + " click " + quest);
	}

	@Test
	void enableWritesGuiAndRegistersCommand()
	{
		// config.yml comes from saveDefaultConfig and gui.yml from Config.getFile copying the
		// jar's copy.
		assertTrue(Files.exists(dir.resolve("plugins/uVillagers/gui.yml")) && Files.exists(dir.resolve("plugins/uVillagers/config.yml")));
		// A line without @ runs as the console, which CommandQuests refuses with the only-players
		// message.
		assertEquals("[console] §cКоманда только для игроков!\n", server.line("uvillagers"));
		assertEquals("[Ann] §cТакого жителя нет!\n", server.line("@Ann /uvillagers nobody"));
	}

	@Test
	void mainMenuPlacesItemsEveryWay()
	{
		String menu = server.line("@Ann /uvillagers");
		assertTrue(menu.startsWith("[Ann] opened \"§8Жители\"\n  0: STAINED_GLASS_PANE:7 x1 \"§7\"\n"), menu);
		assertTrue(menu.contains("  8: STAINED_GLASS_PANE:7 x1 \"§7\"\n  22: EMERALD x1 \"§aФермер\" lore=[§7Команда: §e/uvillagers farmer, §7Ваш уровень: §e0]\n"
				+ "  36: SKULL_ITEM:3 x1 \"§eГид\" skull=Steve\n  44: SKULL_ITEM:3 x1 \"§eГид\" skull=Steve\n"), menu);
		assertEquals("[Ann] click cancelled\n[Ann] click cancelled\n", server.line("@Ann click 22") + server.line("@Ann click 0"));
		String info = server.line("@Ann info");
		// The player's own inventory line is empty and the menu slots are still filled, so the
		// cancelled clicks moved nothing.
		assertTrue(info.contains("[Ann] inventory\n[Ann] open \"§8Жители\"\n  0: STAINED_GLASS_PANE:7") && info.contains("  22: EMERALD"), info);
	}

	@Test
	void clicksLinkMainQuestsAndShop()
	{
		// In the farmer menu slot 20 leads to quests and 24 to the shop; in both submenus slot 40
		// goes back.
		assertEquals("[Ben] opened \"§2Фермер\"\n  20: BOOK x1 \"§aЗадания\"\n  24: EMERALD x1 \"§aМагазин\"\n", server.line("@Ben /uvillagers farmer"));
		assertTrue(server.line("@Ben click 24").startsWith("[Ben] opened \"§2Магазин фермера\""));
		assertTrue(server.line("@Ben click 40").startsWith("[Ben] opened \"§2Фермер\""));
		assertTrue(server.line("@Ben click 20").startsWith("[Ben] opened \"§2Задания фермера\""));
		assertTrue(server.line("@Ben click 40").startsWith("[Ben] opened \"§2Фермер\""));
	}

	@Test
	void questsMenuShowsStatusAndProgress()
	{
		server.line("@Cid join");
		// With 40 wheat held the lore still shows 16/16, so the count shown stops at the amount
		// required.
		server.line("give Cid WHEAT 40");
		assertTrue(quests("Cid").contains("  0: BONE x1 \"§eБыстрая охота на скелетов\" lore=[§cНе выполнено, §7Нажмите, чтобы начать, §7Убито под Скоростью II: §e0§7/2]\n"
				+ "  11: WHEAT x1 \"§eСдать пшеницу\" lore=[§cНе выполнено, §eПринесите предметы, §7Пшеница: §e16§7/16]\n"
				+ "  13: ROTTEN_FLESH x1 \"§eОхота на зомби\" lore=[§cНе выполнено, §7Нажмите, чтобы начать, §7Убито: §e0§7/3]\n"
				+ "  40: ARROW x1 \"§cНазад\"\n"));
		click("Cid", 13);
		server.line("@Cid kill zombie");
		assertTrue(quests("Cid").contains("§eВ процессе, §7Убито: §e1§7/3]"));
		// A quest of another type gets an empty second status.
		for (Object[] key : new Object[][] {{"material", "BOOK"}, {"amount", 1}, {"name", "&eПоговорить"}, {"quest.type", "talk"}, {"slot", 44},
				{"lore", Arrays.asList("%status2%!")}})
			Main.gui.set("farmer_quests.quests.talk." + key[0], key[1]);
		// The edit is made only in memory, yet the reopened menu already shows it, so the menu
		// reads Main.gui each time it opens.
		String talk = quests("Cid");
		assertTrue(talk.contains("  44: BOOK x1 \"§eПоговорить\" lore=[!]\n"), talk);
		// Setting the path to null removes the talk quest, so later menus show the farmer quests
		// unchanged.
		Main.gui.set("farmer_quests.quests.talk", null);
	}

	@Test
	void sellItemsQuestTakesItemsAndGivesPrizes() throws Exception
	{
		server.line("@Dee join");
		server.line("give Dee WHEAT 15");
		// 15 wheat is one short of the 16 required, and the refused click is still cancelled.
		assertEquals("[Dee] §cУ вас недостаточно предметов!\n[Dee] click cancelled\n", click("Dee", 11));
		server.line("give Dee WHEAT 5");
		assertEquals("[console] Gave bread to Dee\n[Dee] §aЗадание выполнено!\n[Dee] click cancelled\n", click("Dee", 11));
		String info = server.line("@Dee info");
		// 20 - 16 leaves 4 wheat, and the rewards bring level 1, 50 experience, a balance of 100
		// from 0 and 5 bread.
		assertTrue(info.contains("level 1, exp 50") && info.contains("balance 100.0") && info.contains("0: WHEAT x4\n  1: BREAD x5\n"), info);
		// The finished quest key is stored in data.yml as a list under the player's name.
		assertTrue(new String(Files.readAllBytes(dir.resolve("plugins/uVillagers/data.yml")), "UTF-8").contains("Dee:\n  - wheat"));
		assertTrue(quests("Dee").contains("lore=[§aВыполнено, §7Награда получена, §7Пшеница: §e16§7/16]"));
		assertEquals("[Dee] §cВы уже выполнили это задание!\n[Dee] click cancelled\n", server.line("@Dee click 11"));
	}

	@Test
	void killQuestCountsKillsUnderItsDifficulty()
	{
		assertEquals("[Eli] §aЗадание начато! Убейте нужных мобов и нажмите на задание снова.\n[Eli] \n[Eli] click cancelled\n", click("Eli", 13));
		server.line("@Eli kill zombie");
		server.line("@Eli kill skeleton");
		// One zombie of the three required was killed; the skeleton kill does not count toward
		// this quest.
		assertEquals("[Eli] §cВы убили ещё недостаточно мобов!\n[Eli] click cancelled\n", click("Eli", 13));
		assertEquals("[Eli] §aЗадание начато! Убейте нужных мобов и нажмите на задание снова.\n[Eli] click cancelled\n", click("Eli", 0));
		server.line("@Eli kill skeleton");
		// The console effect command takes seconds and an amplifier, so 30 1 is Speed II for 30 *
		// 20 = 600 ticks; the skeleton killed before it did not count.
		server.line("effect Eli SPEED 30 1");
		server.line("@Eli kill skeleton");
		assertTrue(quests("Eli").contains("lore=[§cНе выполнено, §eВ процессе, §7Убито под Скоростью II: §e1§7/2]"));
		server.line("@Eli kill skeleton");
		assertEquals("[Eli] §aЗадание на мобов выполнено!\n[Eli] click cancelled\n", click("Eli", 0));
		assertTrue(server.line("@Eli info").contains("exp 100"));
		assertTrue(quests("Eli").contains("lore=[§aВыполнено, §7Награда получена, §7Убито под Скоростью II: §e2§7/2]"));
		API api = new API(Bukkit.getPlayer("Eli"));
		assertEquals(Arrays.asList("skeletons"), api.getFinishedQuests());
		// isRealizedQuest takes a quest key or a number; here 3 counts as realized and 1 does not.
		assertTrue(api.isRealizedQuest("skeletons") && api.isRealizedQuest(3) && !api.isRealizedQuest(1));
		click("Eli", 13);
		assertEquals("zombies", api.getExecuteQuest());
	}

	@Test
	void shopSellsOnlyAfterItsQuest()
	{
		server.line("@Fay /uvillagers farmer");
		String locked = server.line("@Fay click 24");
		// Until the wheat quest is done, slot 13 of the shop shows a locked wooden sword instead
		// of the priced item.
		assertTrue(locked.contains("  13: WOOD_SWORD x1 \"§bМеч фермера\" lore=[§cЗакрыто: выполните задание «Сдать пшеницу»] "
				+ "flags=[HIDE_ENCHANTS, HIDE_ATTRIBUTES]\n"), locked);
		assertEquals("[Fay] §cСначала выполните задание §eСдать пшеницу§c!\n[Fay] click cancelled\n", server.line("@Fay click 13"));
		server.line("give Fay WHEAT 16");
		click("Fay", 11);
		server.line("@Fay /uvillagers farmer");
		String open = server.line("@Fay click 24");
		assertTrue(open.contains("  13: DIAMOND_SWORD x1 \"§bМеч фермера\" lore=[§7Цена: §e500 монет] enchants={DAMAGE_ALL=2} flags=[HIDE_ATTRIBUTES]\n"), open);
		// The wheat quest left a balance of 100, below the 500 price.
		assertEquals("[Fay] §cНедостаточно денег! Нужно 500 монет.\n[Fay] click cancelled\n", server.line("@Fay click 13"));
		server.line("eco set Fay 600");
		server.line("@Fay /uvillagers farmer");
		server.line("@Fay click 24");
		assertEquals("[console] Gave diamond_sword to Fay\n[Fay] §aСпасибо за покупку!\n[Fay] title: §aКуплено! | §7Меч фермера\n[Fay] click cancelled\n",
				server.line("@Fay click 13"));
		String info = server.line("@Fay info");
		// eco set replaced the 100 from the wheat quest with 600, and 600 - 500 = 100, so the
		// checked 110, level 2 and 60 experience include 10 money, one level and 10 experience
		// gained with the purchase.
		assertTrue(info.contains("level 2, exp 60") && info.contains("balance 110.0"), info);
	}
}
