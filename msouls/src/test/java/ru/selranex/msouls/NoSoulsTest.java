/*
 * Writes a config whose souls entry is plain text rather than a section before the server starts,
 * so loading finds no soul ids and the log must show the error, a blank line, then the plugin
 * disabling.
 */
package ru.selranex.msouls;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinServer;

class NoSoulsTest {

    @TempDir
    static Path dir;

    @Test
    void withoutSoulsSectionLogsAndDisables() throws Exception {
        Files.createDirectories(dir.resolve("plugins/mSouls"));
        Files.write(dir.resolve("plugins/mSouls/config.yml"), "souls: нет\n".getBytes("UTF-8"));
        StandinServer server = StandinServer.start(dir);
        assertTrue(server.log().contains("[mSouls] §fДухов в конфиге нету, выключаю плагина\n[mSouls] \n[mSouls] Disabling mSouls"), server.log());
    }
}
