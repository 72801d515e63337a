/*
 * Picks a random spot for the block around a center. Each of x, y and z is moved by a random
 * distance from minRadius up to maxRadius - 1 in a random direction, and the column found there is
 * searched for a place to stand, with a scan from the bottom in worlds named "_nether" and the
 * highest block elsewhere. Materials listed in "unsafe" and biomes in "biome-blacklist" rule spots
 * out, and null means none was found.
 */
package ru.alvonor.wgoldblock;

import io.netty.util.internal.ThreadLocalRandom;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;

import ru.alvonor.wgoldblock.util.Utils;

public class RandomLocations {

    /**
     * current() is called once, when the class loads; findLocation is reached from respawn's
     * main-thread task.
     */
    public static ThreadLocalRandom RANDOM = ThreadLocalRandom.current();

    public static Location findLocation(Location center, int minRadius, int maxRadius) {
        World world = center.getWorld();
        // nextInt(min, max) excludes max, so radii 1 and 100 give offsets of 1 to 99 each way; the
        // y offset has no effect, since getHighestBlockAt uses only x and z.
        Location loc = world.getHighestBlockAt(center.clone().add(
                (RANDOM.nextBoolean() ? 1 : -1) * RANDOM.nextInt(minRadius, maxRadius),
                (RANDOM.nextBoolean() ? 1 : -1) * RANDOM.nextInt(minRadius, maxRadius),
                (RANDOM.nextBoolean() ? 1 : -1) * RANDOM.nextInt(minRadius, maxRadius)
        )).getLocation();

        Location tpLocation;
        if (world.getName().endsWith("_nether")) {
            tpLocation = RandomLocations.getLocationNether(loc);
        } else {
            tpLocation = RandomLocations.getLocationNormal(loc);
        }

        // No usable spot gives null, and the caller tries again a tick later.
        return tpLocation;
    }

    private static Location getLocationNether(Location loc) {
        // Returns the lowest height from 1 up where the block is air or solid, the one below is
        // not air, the one above is air, and the one below is neither an unsafe material nor in a
        // blacklisted biome.
        for (int y = 1; y < loc.getWorld().getMaxHeight(); y++) {
            Block current = loc.getWorld().getBlockAt(loc.getBlockX(), y, loc.getBlockZ());
            if (current.getType() != Material.AIR && !current.getType().isSolid()) continue;
            if (current.getType() != Material.AIR && !current.getType().isSolid() && isUnsafeMaterial(current.getType())) continue;
            Block block = loc.getWorld().getBlockAt(loc.getBlockX(), y - 1, loc.getBlockZ());

            if (block.getType() == Material.AIR) continue;
            if (loc.getWorld().getBlockAt(loc.getBlockX(), y + 1, loc.getBlockZ()).getType() != Material.AIR) continue;
            if (isUnsafeMaterial(block.getType()) || isBiomeBlackList(block.getBiome())) continue;
            // The input comes from a block location, so adding 0.5 centers the spot in its block.
            return new Location(loc.getWorld(), loc.getX() + 0.5, y, loc.getZ() + 0.5, loc.getYaw(),
                    loc.getPitch());
        }

        return null;
    }

    private static Location getLocationNormal(Location loc) {
        Block block = loc.getWorld().getHighestBlockAt(loc.getBlockX(), loc.getBlockZ());

        // Top air, or a non-solid block not listed as unsafe, such as a plant, makes the check
        // fall to the block just below.
        if (block.getType() == Material.AIR || !block.getType().isSolid() && !isUnsafeMaterial(block.getType())) {
            block = loc.getWorld().getBlockAt(loc.getBlockX(), block.getY() - 1, loc.getBlockZ());
        }

        // The block is placed one above the block checked here, so y 64 gives a spot at y 65.
        if (block.getY() <= 0 || isUnsafeMaterial(block.getType()) || isBiomeBlackList(block.getBiome()))
            return null;
        return new Location(loc.getWorld(), loc.getX() + 0.5, block.getY() + 1, loc.getZ() + 0.5,
                loc.getYaw(), loc.getPitch());
    }

    private static boolean isBiomeBlackList(Biome biome) {
        // Biome names are matched against the config list ignoring case.
        return Utils.getStringList("biome-blacklist").stream().anyMatch(x -> biome.name().equalsIgnoreCase(x));
    }

    private static boolean isUnsafeMaterial(Material material) {
        // Material names are matched ignoring case, so "lava" matches LAVA.
        return Utils.getStringList("unsafe").stream().anyMatch(x -> x.equalsIgnoreCase(material.name()));
    }
}
