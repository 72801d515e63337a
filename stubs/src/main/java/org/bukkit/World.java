// Stand-in for a Bukkit world: a superflat overworld or a nether, its blocks kept in memory.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class World {

    private final String name;
    private final boolean nether;
    final Map<Long, Material> blocks = new HashMap<>();
    final Map<Long, Inventory> inventories = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name, boolean nether) {
        this.name = name;
        this.nether = nether;
    }

    public String getName() {
        return name;
    }

    public int getMaxHeight() {
        return 256;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0.5, nether ? 32 : 4, 0.5);
    }

    static long key(int x, int y, int z) {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }

    public Material getType(int x, int y, int z) {
        Material m = blocks.get(key(x, y, z));
        if (m != null) return m;
        if (nether) return y == 0 || y == 127 ? Material.BEDROCK : y >= 1 && y <= 31 ? Material.NETHERRACK : Material.AIR;
        return y == 0 ? Material.BEDROCK : y == 1 || y == 2 ? Material.DIRT : y == 3 ? Material.GRASS : Material.AIR;
    }

    public void setType(int x, int y, int z, Material type) {
        blocks.put(key(x, y, z), type);
        inventories.remove(key(x, y, z));
        if (type == Material.PURPLE_SHULKER_BOX) inventories.put(key(x, y, z), new Inventory(27, "Shulker Box"));
    }

    public Inventory getInventory(int x, int y, int z) {
        return inventories.get(key(x, y, z));
    }

    public Biome getBiome(int x, int z) {
        // The biome depends only on the kind of world in this stub, and x and z are ignored.
        return nether ? Biome.HELL : Biome.PLAINS;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Block getBlockAt(Location l) {
        return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ());
    }

    public Block getHighestBlockAt(int x, int z) {
        int y = 255;
        while (y >= 0 && getType(x, y, z) == Material.AIR) y--;
        return getBlockAt(x, y + 1, z);
    }

    public Block getHighestBlockAt(Location l) {
        return getHighestBlockAt(l.getBlockX(), l.getBlockZ());
    }

    public List<Entity> getEntities() {
        // The live list is returned here, so a caller's changes alter the world; Bukkit hands back
        // a fresh list.
        return entities;
    }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try {
            T entity = type.getConstructor(Location.class).newInstance(location);
            entities.add(entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        for (Player p : Bukkit.getOnlinePlayers()) if (p.getWorld() == this) p.playSound(location, sound, volume, pitch);
    }
}
