package ru.alvonor.wgoldblock;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Scanner;

import standin.StandinServer;

/**
 * Starts a server where the block can only spawn at 1 4 1: radii 1 to 2 around 0.5 4 0.5, the
 * x = -1 columns in a region and 1 -1 on a cactus.
 */
class Worlds {

    static StandinServer start(Path dir, String block) throws Exception {
        Path data = Files.createDirectories(dir.resolve("plugins/wGoldBlock"));
        String config = new Scanner(GoldBlock.class.getResourceAsStream("/config.yml"), "UTF-8").useDelimiter("\\A").next();
        Files.write(data.resolve("config.yml"), config.replace("time-update: 300", "time-update: 2")
                .replace("PURPLE_SHULKER_BOX", block).getBytes("UTF-8"));
        Files.write(data.resolve("data.yml"), ("center: {==: org.bukkit.Location, world: world, x: 0.5, y: 4.0, z: 0.5, pitch: 0.0, yaw: 0.0}\n"
                + "minRadius: 1\nmaxRadius: 2\n").getBytes());
        Path regions = Files.createDirectories(dir.resolve("plugins/WorldGuard/worlds/world")).resolve("regions.yml");
        Files.write(regions, "regions:\n  west: {min: {x: -1, y: 0, z: -1}, max: {x: -1, y: 255, z: 1}}\n".getBytes());
        StandinServer server = StandinServer.start(dir);
        server.line("setblock 1 3 -1 CACTUS");
        return server;
    }

    /** A spot in a region is drawn again a tick later, so the spawn takes a random number of ticks. */
    static String tickUntil(StandinServer server, String text) {
        String out = "";
        for (int i = 0; i < 400 && !out.contains(text); i++) out += server.line("tick");
        return out;
    }
}
