/*
 * Checks the plain block variant end to end. After a forced respawn, right-clicking does nothing,
 * and breaking the block announces the taker and gives the rewards. The countdown then spawns a
 * new block at the only allowed spot. Worlds.start sets time-update to 2 so the countdown runs out
 * quickly.
 */
package ru.alvonor.wgoldblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinServer;

class PlainBlockTest {

    @TempDir
    static Path dir;

    @Test
    void clickingThenBreakingGivesItemsAndRestartsCountdown() throws Exception {
        StandinServer server = Worlds.start(dir, "GOLD_BLOCK");
        server.line("goldblock respawn");
        Worlds.tickUntil(server, "появился");
        server.line("@Ann use 1 4 1");
        // Right-clicking a plain block produces no output.
        assertEquals("", server.line("tick 3"));
        String out = server.line("@Ann break 1 4 1");
        assertEquals("[broadcast] §6Игрок §eAnn §6забрал золотой блок!\n[Ann] sound ENTITY_EXPERIENCE_ORB_PICKUP\n", out);
        String info = server.line("@Ann info");
        // Diamonds come in a random count from 1 to 5, so the pattern accepts any of them.
        assertTrue(info.matches("(?s).*0: DIAMOND x[1-5] .*1: GOLD_INGOT x3\n  2: GOLDEN_APPLE x1 .*"), info);
        // Right after the break no hologram is listed.
        assertEquals("", server.line("hd list"));
        assertEquals("", server.line("tick 40"));
        // Forty ticks pass with no spawn; tickUntil then waits for the next spawn, which must land
        // at 1 4 1 again.
        assertTrue(Worlds.tickUntil(server, "появился").contains("X: 1 Y: 4 Z: 1"));
    }
}
