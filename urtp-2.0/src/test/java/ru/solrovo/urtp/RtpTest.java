/*
 * Starts one server with a 3600-second cooldown and radius 2 for both global and far teleports,
 * then plays console lines as players and checks their output, info, the cooldown placeholder and
 * completions. The server, its blocks and the cooldowns are shared, so each test uses its own
 * player. allow grants a permission and also resets the balance to 1000, so each cost is read off
 * 1000.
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
        // Spots are drawn from x, z in {0, 1}; three of the four columns stand on blacklisted blocks.
        Files.createDirectories(dir.resolve("plugins/uRTP"));
        // Only these keys are written; the shipped defaults are added by saveConfig during enable.
        Files.write(dir.resolve("plugins/uRTP/config.yml"), ("cooldown: 3600\nglobal:\n  settings:\n    radius: 2\n"
                + "far:\n  settings:\n    radius: 2\n").getBytes());
        server = StandinServer.start(dir);
        server.line("setblock 0 3 0 WATER");
        server.line("setblock 1 3 0 LAVA");
        // Column (1, 1) is the only one not blacklisted, until the refusal test covers it with
        // leaves and then restores it.
        server.line("setblock 0 3 1 LEAVES");
    }

    static void allow(String player, String node) {
        server.line("lp user " + player + " permission set " + node);
        server.line("eco set " + player + " 1000");
    }

    @Test
    void enableLogsAndWritesConfig() throws Exception {
        assertTrue(server.log().contains("[uRTP] §fПлагин: §euRTP §8| §fВерсия: §e2.0"), server.log());
        String config = new String(Files.readAllBytes(dir.resolve("plugins/uRTP/config.yml")), "UTF-8");
        // The far permission and rtp-usage come from the defaults copied into the file.
        assertTrue(config.contains("cooldown: 3600\n") && config.contains("radius: 2\n") && config.contains("permission: urtp.far\n")
                && config.contains("rtp-usage:"), config);
    }

    @Test
    void globalTeleportsOffBlacklistedGround() {
        allow("Alex", "urtp.global");
        String out = server.line("@Alex /rtp global");
        // Output order is teleport, sound, particle, then the message.
        assertTrue(out.startsWith("[Alex] teleported to world 1.0 9.0 1.0\n[Alex] sound ENTITY_ENDERMEN_TELEPORT\n"
                + "[Alex] particle PORTAL x50\n[Alex] §aВы телепортированы в случайное место!"), out);
        String info = server.line("@Alex info");
        // Global leaves food at 6, adds blindness and costs 100: 1000 - 100 = 900.
        assertTrue(info.contains("food 6,") && info.contains("[BLINDNESS:0:60]") && info.contains("balance 900.0"), info);
    }

    @Test
    void farTeleportsShiftedFromDryGround() {
        allow("Fay", "urtp.far");
        String out = server.line("@Fay /rtp far");
        // The far landing is offset from the dry column (1, 9, 1) by 100 on x, 5 on y and 10 on z,
        // giving 101, 14, 11.
        assertTrue(out.startsWith("[Fay] teleported to world 101.0 14.0 11.0\n[Fay] sound ENTITY_PLAYER_LEVELUP\n"
                + "[Fay] particle SPELL_WITCH x30\n[Fay] §aВы телепортированы далеко!"), out);
        String info = server.line("@Fay info");
        // Far leaves food at 10, adds speed and costs 300: 1000 - 300 = 700.
        assertTrue(info.contains("food 10,") && info.contains("[SPEED:1:200]") && info.contains("balance 700.0"), info);
    }

    @Test
    void refusalsAndCooldown() {
        // The console gets exactly one line, the players-only refusal.
        assertEquals("[console] §cКоманда только для игроков!\n", server.line("rtp far"));
        assertEquals("[Bob] §cУ вас нет прав!\n", server.line("@Bob /rtp global"));
        allow("Bob", "urtp.global");
        assertTrue(server.line("@Bob /rtp global").contains("teleported"));
        // A second use within the 3600 seconds is refused by the cooldown.
        assertEquals("[Bob] §cПодождите перед следующей телепортацией!\n", server.line("@Bob /rtp global"));
        // With urtp.cooldown the following attempts are not stopped by the running cooldown and
        // reach the later checks.
        allow("Bob", "urtp.cooldown");
        allow("Bob", "urtp.far");
        server.line("setblock 1 3 1 LEAVES");
        String none = "[Bob] §cНе удалось найти безопасное место, попробуйте ещё раз!\n";
        // With (1, 1) covered in leaves no column qualifies, and each subcommand prints only the
        // refusal.
        assertEquals(none + none, server.line("@Bob /rtp global") + server.line("@Bob /rtp far"));
        server.line("setblock 1 3 1 GRASS");
        // The earlier global teleport lowered food, so another one is refused as too hungry.
        assertEquals("[Bob] §cВы слишком голодны для телепортации!\n", server.line("@Bob /rtp global"));
        server.line("tp Bob 0 40 0 world_nether");
        assertEquals("[Bob] §cВ этом мире телепортация отключена!\n", server.line("@Bob /rtp global"));
    }

    @Test
    void noOrUnknownSubcommandListsDescriptions() {
        String list = "[Dan] §e/rtp global §7- случайная телепортация\n[Dan] §e/rtp far §7- дальняя телепортация\n";
        assertEquals(list, server.line("@Dan /rtp"));
        assertEquals(list, server.line("@Dan /rtp fly"));
    }

    @Test
    void placeholderShowsCooldownLeft() {
        allow("Cara", "urtp.global");
        server.line("@Cara /rtp global");
        String out = server.line("papi parse Cara %urtp_cooldown%");
        // getCooldown rounds up, so right after the teleport the hour reads "60 мин. 0 сек.", or
        // "59 мин. 59..." once a full second has passed.
        assertTrue(out.equals("[console] 60 мин. 0 сек.\n") || out.startsWith("[console] 59 мин. 59"), out);
    }

    @Test
    void tabCompletesSubcommands() {
        assertEquals("[Gus] tab: global, far\n", server.line("@Gus tab /rtp "));
        // The prefix f matches only far, while an empty word matches both in registration order.
        assertEquals("[Gus] tab: far\n", server.line("@Gus tab /rtp f"));
    }
}
