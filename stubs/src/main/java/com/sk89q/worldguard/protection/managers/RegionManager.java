// Stand-in for WorldGuard's regions of a world, kept in plugins/WorldGuard/worlds/<world>/regions.yml.
package com.sk89q.worldguard.protection.managers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class RegionManager {

    private final File file;
    private final Map<String, ProtectedRegion> regions = new LinkedHashMap<>();

    /**
     * Reads only each region's min, max and owner and member names, so flags, priority and parents
     * are dropped, unlike WorldGuard.
     */
    public RegionManager(File file) {
        this.file = file;
        FileConfiguration yml = YamlConfiguration.loadConfiguration(file);
        if (yml.getConfigurationSection("regions") == null) return;
        for (String id : yml.getConfigurationSection("regions").getKeys(false)) {
            String p = "regions." + id + ".";
            ProtectedRegion region = new ProtectedRegion(id, point(yml, p + "min"), point(yml, p + "max"));
            yml.getStringList(p + "owners.players").forEach(region.getOwners()::addPlayer);
            yml.getStringList(p + "members.players").forEach(region.getMembers()::addPlayer);
            regions.put(id, region);
        }
    }

    private static int[] point(FileConfiguration yml, String p) {
        return new int[] {yml.getInt(p + ".x"), yml.getInt(p + ".y"), yml.getInt(p + ".z")};
    }

    public ApplicableRegionSet getApplicableRegions(Location l) {
        Set<ProtectedRegion> set = new LinkedHashSet<>();
        // Tests block coordinates against each cuboid in file order, with no global region or
        // priority sorting as WorldGuard has.
        for (ProtectedRegion r : regions.values()) if (r.contains(l.getBlockX(), l.getBlockY(), l.getBlockZ())) set.add(r);
        return new ApplicableRegionSet(set);
    }

    /**
     * Throws IOException here, while WorldGuard's save throws its own StorageException.
     */
    public void save() throws IOException {
        FileConfiguration yml = new YamlConfiguration();
        for (ProtectedRegion r : regions.values()) {
            String p = "regions." + r.getId() + ".";
            for (int i = 0; i < 3; i++) {
                yml.set(p + "min." + "xyz".charAt(i), r.min[i]);
                yml.set(p + "max." + "xyz".charAt(i), r.max[i]);
            }
            yml.set(p + "owners.players", list(r.getOwners()));
            yml.set(p + "members.players", list(r.getMembers()));
        }
        yml.save(file);
    }

    private static List<String> list(DefaultDomain domain) {
        return new ArrayList<>(domain.getPlayers());
    }
}
