/*
 * Tests the shulker box variant in strict order against one shared server, because each step
 * depends on the state the previous one left. Enable and the first countdown come first. Then the
 * filled box: opening it, the reset after it is emptied, and spawning while every spot is unsafe.
 * Then center with its refusals and a nether spawn, tab completion, and last the shutdown cleanup.
 */
package ru.alvonor.wgoldblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinServer;

/**
 * Order matters: later tests expect the block, the player Bo's permission and the saved center
 * from earlier ones.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ShulkerBoxTest {

    /**
     * 1 4 1 is the only spot Worlds leaves open, so every successful spawn prints exactly this
     * line.
     */
    static final String SPAWNED = "[broadcast] §6Золотой блок появился на §eX: 1 Y: 4 Z: 1\n";

    @TempDir
    static Path dir;
    static StandinServer server;

    @BeforeAll
    static void start() throws Exception {
        server = Worlds.start(dir, "PURPLE_SHULKER_BOX");
    }

    @Test
    @Order(1)
    void enableRegistersCommandAndStartsCountdown() {
        // The log line and the usage listing show the plugin enabled and its command registered.
        assertTrue(server.log().contains("[wGoldBlock] Плагин успешно включён."), server.log());
        assertTrue(server.line("goldblock").contains("[console] §e/goldblock respawn §7- пересоздать блок"));
    }

    @Test
    @Order(2)
    void countdownSpawnsFilledBoxOffRegionsAndUnsafeGround() {
        // Forty-one ticks pass with no broadcast before the countdown ends.
        assertEquals("", server.line("tick 41"));
        assertEquals(SPAWNED, Worlds.tickUntil(server, SPAWNED));
        // The hologram sits at the block centre one block up, so 1 4 1 gives 1.5 5.0 1.5.
        assertEquals("[console] hologram at world 1.5 5.0 1.5: §6§lЗолотой блок | §eДо появления: §f00:02\n", server.line("hd list"));
        // Twenty ticks lower the countdown by one second, from 00:02 to 00:01.
        assertEquals("[console] hologram at world 1.5 5.0 1.5: §6§lЗолотой блок | §eДо появления: §f00:01\n", server.line("tick 20") + server.line("hd list"));
        String box = server.line("@Ann use 1 4 1");
        // The box opens with ingots, diamonds and the apple in slots 11, 13 and 15; the diamond
        // count is random from 1 to 5.
        assertTrue(box.matches("\\[Ann\\] opened \"Shulker Box\"\n  11: GOLD_INGOT x3\n  13: DIAMOND x[1-5] \"§bАлмаз золотого блока\"\n"
                + "  15: GOLDEN_APPLE x1 \"§6Золотое яблоко\" lore=\\[§7Награда золотого блока\\]\n"), box);
        // Breaking the box is cancelled; the loot is only taken through the box.
        assertEquals("[Ann] break cancelled\n", server.line("@Ann break 1 4 1"));
    }

    @Test
    @Order(3)
    void emptiedBoxResetsOnce() {
        server.line("@Ann click 11");
        server.line("@Ann click 13");
        // With one slot still full, a tick announces nothing.
        assertEquals("", server.line("tick"));
        server.line("@Ann click 15");
        // The tick after the last slot is emptied brings the announcement and the sound.
        assertEquals("[broadcast] §6Игрок §eAnn §6забрал золотой блок!\n[Ann] sound ENTITY_EXPERIENCE_ORB_PICKUP\n", server.line("tick"));
        // A further tick gives no second announcement, and no hologram is listed.
        assertEquals("", server.line("tick") + server.line("hd list"));
        assertTrue(server.line("@Ann info").contains("GOLD_INGOT x3"));
    }

    @Test
    @Order(4)
    void respawnFromConsole() {
        // While every spot is unsafe the block is drawn again each tick.
        String[] columns = {"-1 3 -1", "-1 3 1", "1 3 1"};
        // Water under all three columns leaves no safe ground in range.
        for (String column : columns) server.line("setblock " + column + " WATER");
        // Respawn finds no spot, so five ticks pass silently.
        assertEquals("", server.line("goldblock respawn") + server.line("tick 5"));
        for (String column : columns) server.line("setblock " + column + " GRASS");
        // Once the ground is grass again, the block spawns at 1 4 1.
        assertEquals(SPAWNED, Worlds.tickUntil(server, SPAWNED));
    }

    @Test
    @Order(5)
    void centerSavesRadiiRefusesAndSpawnsInNether() throws Exception {
        // The console holds every permission, so it passes that check and is refused by the
        // player-only rule.
        assertEquals("[console] §cКоманда только для игроков!\n", server.line("goldblock center 2 5"));
        // Bo lacks wgoldblock.center until the next line grants it.
        assertEquals("[Bo] §cУ вас нет прав!\n", server.line("@Bo /goldblock center 2 5"));
        server.line("lp user Bo permission set wgoldblock.center");
        // A radius that is not a number gets its own message.
        assertEquals("[Bo] §cРадиус должен быть числом!\n", server.line("@Bo /goldblock center a 5"));
        // Only one radius makes center return false, so the usage line is sent.
        assertEquals("[Bo] §e/goldblock center <мин. радиус> <макс. радиус> §7- центр появления здесь\n", server.line("@Bo /goldblock center 2"));
        server.line("tp Bo 7 40 7 world_nether");
        // Saved from Bo's spot, 7 40 7 in world_nether.
        assertEquals("[Bo] §aЦентр и радиусы появления сохранены.\n", server.line("@Bo /goldblock center 2 5"));
        String data = new String(Files.readAllBytes(dir.resolve("plugins/wGoldBlock/data.yml")));
        // data.yml must hold both radii and the centre's x of 7.0.
        assertTrue(data.contains("minRadius: 2") && data.contains("maxRadius: 5") && data.contains("x: 7.0"), data);
        // In a _nether world the scan upward takes the top netherrack, the first block with air above.
        server.line("goldblock respawn");
        // The spawn lands at Y 31 in the nether world.
        assertTrue(Worlds.tickUntil(server, "появился").contains(" Y: 31 "));
    }

    @Test
    @Order(6)
    void tabCompletesSubcommands() {
        // Both subcommand names are offered for an empty prefix.
        assertEquals("[Bo] tab: center, respawn\n", server.line("@Bo tab /goldblock "));
    }

    @Test
    @Order(7)
    void disableRemovesBlockAndHologram() {
        server.line("stop");
        assertEquals("", server.line("hd list"));
        // After stop, no hologram remains and using the old spot gives no output.
        assertTrue(server.line("@Cy use 1 4 1").isEmpty());
    }
}
