// Stand-in for the WorldGuard plug-in: wraps players and hands out each world's regions.
package com.sk89q.worldguard.bukkit;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {

    private final Map<World, RegionManager> managers = new HashMap<>();

    public LocalPlayer wrapPlayer(Player player) {
        return new LocalPlayer(player.getName());
    }

    public RegionManager getRegionManager(World world) {
        return managers.computeIfAbsent(world, w -> new RegionManager(new File(getDataFolder(), "worlds/" + w.getName() + "/regions.yml")));
    }
}
