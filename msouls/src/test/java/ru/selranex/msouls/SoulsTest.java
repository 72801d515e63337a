/*
 * Drives the plugin on one shared test server through text lines: a plain line runs as the
 * console, a line starting with @Name runs as that player, and each call returns the output it
 * caused. The server starts once for the class with Adm holding every permission, and each test
 * uses its own player names so permissions and summoned souls do not leak between tests. The last
 * test stops the server, so it must run after all others.
 */
package ru.selranex.msouls;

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
 * Unannotated tests get JUnit's default order value, which sorts below Integer.MAX_VALUE, so the
 * stopping test runs last.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SoulsTest {

    @TempDir
    static Path dir;
    static StandinServer server;

    @BeforeAll
    static void start() throws Exception {
        server = StandinServer.start(dir);
        server.line("lp user Adm permission set *");
    }

    /**
     * Gives a player soul.open, joins them and has Adm grant the angel soul; the returned text is
     * Adm's reply to give.
     */
    static String join(String player) {
        server.line("lp user " + player + " permission set soul.open");
        server.line("@" + player + " join");
        return server.line("@Adm /souls give " + player + " angel");
    }

    @Test
    void enableSavesConfigAndLoadsSouls() {
        assertTrue(Files.exists(dir.resolve("plugins/mSouls/config.yml")));
        assertTrue(server.log().contains("[mSouls] §fПлагин: §9mSouls §8| §fВерсия: §91.0b"), server.log());
    }

    @Test
    void menuShowsLockedSoulsAndBarrier() {
        // Before soul.open is set, the bare command gets only the no-permission text.
        assertEquals("[Ann] §cУ вас нет прав!\n", server.line("@Ann /souls"));
        server.line("lp user Ann permission set soul.open");
        String menu = server.line("@Ann /souls");
        // A soul the player may not use shows as a stained glass pane with a no-access lore line;
        // slot 31 holds the barrier.
        assertTrue(menu.contains("  11: STAINED_GLASS_PANE:14 x1 \"§cДух Ангела §7(закрыт)\" lore=[§7Даёт скорость и прыгучесть, §cНет доступа]"), menu);
        assertTrue(menu.contains("  12: STAINED_GLASS_PANE:14 x1 \"§cДух Демона §7(закрыт)\"") && menu.contains("  31: BARRIER x1 \"§4§l✕ §fУбрать духа\""), menu);
    }

    @Test
    void clickingSoulsSummonsFollowsAndRemoves() {
        join("Ben");
        server.line("@Ben /souls");
        server.line("@Adm /souls");
        assertEquals("[Ben] §aВы призвали духа §bАнгел§a!\n[Ben] click cancelled\n", server.line("@Ben click 11"));
        String stand = server.line("entities");
        // The summoned soul is an invisible, small, gravity-free armour stand wearing the textured
        // head.
        assertTrue(stand.matches("\\[console\\] #\\d+ ARMOR_STAND world -0.5 5.0 0.5 helmet=SKULL_ITEM:3 x1 skull=\\S+ \\[textures=eyJ0ZXh0dXJlcyI6\\S+\\] "
                + "chestplate=AIR x1 gravity=false small=true visible=false arms=false pickup=false nameVisible=false\n"), stand);
        assertTrue(server.line("@Ben info").contains("effects [SPEED:1:999999999, JUMP:1:999999999]"));
        server.line("tp Ben 10 4 10");
        // A tick is run before checking so the follow step has a chance to move the stand.
        server.line("tick");
        // The stand sits one block toward negative x and one block up from the player: after tp to
        // 10 4 10 it is at 9.0 5.0 10.0, so before it the player stood at 0.5 4 0.5.
        assertTrue(server.line("entities").contains("ARMOR_STAND world 9.0 5.0 10.0"));
        assertTrue(server.line("@Ben /souls").contains("11: SKULL_ITEM:3 x1 \"§aДух Ангела §7(выбран)\""));
        // Clicking the selected soul again dismisses it without a message, and the stand
        // disappears.
        assertEquals("[Ben] click cancelled\n", server.line("@Ben click 11"));
        assertEquals("", server.line("entities"));
        server.line("@Ben /souls");
        assertEquals("[Ben] §cЭтот дух вам недоступен!\n[Ben] click cancelled\n", server.line("@Ben click 12"));
    }

    @Test
    void barrierRemovesSoulAndEffects() {
        join("Cid");
        server.line("@Cid /souls");
        server.line("@Cid click 11");
        server.line("tick");
        server.line("@Cid /souls");
        // Slot 31 removes the soul and its effects; a second click with nothing summoned gets a
        // refusal.
        assertEquals("[Cid] §eВы убрали духа.\n[Cid] click cancelled\n", server.line("@Cid click 31"));
        assertTrue(server.line("@Cid info").contains("effects [],") && server.line("entities").isEmpty());
        server.line("@Cid /souls");
        assertEquals("[Cid] §cУ вас нет призванного духа!\n[Cid] click cancelled\n", server.line("@Cid click 31"));
    }

    @Test
    void adminCommandsAndRefusals() {
        assertEquals("[Dee] §cУ вас нет прав!\n", server.line("@Dee /souls give Dee angel"));
        assertEquals("[Adm] §aДух §bАнгел §aвыдан игроку Dee.\n[LP] Dee: permission set soul.angel\n", join("Dee"));
        assertTrue(server.line("@Dee /souls").contains("11: SKULL_ITEM:3 x1 \"§fДух §bАнгела\""));
        assertEquals("[Adm] §cИгрок не найден!\n", server.line("@Adm /souls give Nobody angel"));
        assertEquals("[Adm] §cТакого духа нет!\n", server.line("@Adm /souls give Dee ghost"));
        assertEquals("[Adm] §e/souls give <игрок> <дух>\n", server.line("@Adm /souls give Dee"));
        assertEquals("[Adm] §aДух §4Демон §aпризван игроку Dee.\n", server.line("@Adm /souls spawn Dee demon"));
        assertTrue(server.line("entities").contains("ARMOR_STAND"));
        // Without @ the line runs as the console, which clear accepts as a sender.
        assertEquals("[console] §aДух игрока Dee убран.\n", server.line("souls clear Dee"));
        assertEquals("", server.line("entities"));
        assertEquals("[Adm] §cУ игрока нет призванного духа!\n", server.line("@Adm /souls clear Dee"));
        assertEquals("[Adm] §aДух §bАнгел §aзабран у игрока Dee.\n[LP] Dee: permission unset soul.angel\n", server.line("@Adm /souls remove Dee angel"));
        assertTrue(server.line("@Dee /souls").contains("11: STAINED_GLASS_PANE:14"));
        assertEquals("[Adm] §e/souls spawn <игрок> <дух>\n", server.line("@Adm /souls spawn Dee"));
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void quitJoinStandsMilkAndDisableWithTwoPlayersOnOneSoul() {
        join("Eve");
        join("Fox");
        server.line("tp Fox 10 4 10");
        for (String player : new String[] {"Eve", "Fox"}) {
            server.line("@" + player + " /souls");
            server.line("@" + player + " click 11");
        }
        server.line("tick");
        // Takes the id of the first listed stand; either one serves the manipulate check.
        String id = server.line("entities").replaceAll("(?s)^\\[console\\] #(\\d+).*", "$1");
        assertEquals("[Eve] manipulate cancelled\n", server.line("@Eve manipulate " + id));
        server.line("give Eve MILK_BUCKET");
        // Drinking milk is cancelled, so the soul's effects cannot be cleared that way.
        assertEquals("[Eve] use cancelled\n", server.line("@Eve use"));
        server.line("@Eve quit");
        String stands = server.line("entities");
        // Eve's quit removes only her stand; Fox's stand at 9.0 5.0 10.0 stays.
        assertTrue(stands.matches("\\[console\\] #\\d+ ARMOR_STAND world 9.0 5.0 10.0 [^\n]*\n"), stands);
        server.line("@Eve join");
        server.line("tick");
        stands = server.line("entities");
        assertTrue(stands.contains("ARMOR_STAND world -0.5 5.0 0.5") && stands.contains("ARMOR_STAND world 9.0 5.0 10.0"), stands);
        server.line("stop");
        // Stopping runs onDisable, which removes the soul of each online player who has one,
        // leaving no stands.
        assertEquals("", server.line("entities"));
    }
}
