/*
 * Drives the life cycle of the single spawned block: counting down, choosing a random spot around
 * the center, placing the block and its hologram, filling a shulker's inventory, and removing it
 * all again. The constructor reads the block type, items and interval from the config, and the
 * center and radii from data.yml. Each run call lowers the counter, and reaching -1 starts
 * respawn, whose work runs as a task on the main thread. PlayerListener reads location and
 * inventory to detect a break or an emptied box, and then calls resetBlock.
 */
package ru.alvonor.wgoldblock;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.ShulkerBox;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

import ru.alvonor.wgoldblock.util.Config;
import ru.alvonor.wgoldblock.util.ItemBuilder;
import ru.alvonor.wgoldblock.util.Utils;

public class GoldBlockManager extends BukkitRunnable {

    private Material blockType;

    /**
     * Run calls left before the next respawn; set back to update after a successful spawn or a
     * reset.
     */
    private int time;
    public int getTime() {
        return time;
    }
    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Assigned only when the block type is a purple shulker box, so for other types it stays null.
     */
    private Inventory inventory;
    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Null while no block is placed; removeBlock sets it back to null.
     */
    private Location location;
    public Location getLocation() {
        return location;
    }

    private List<GoldBlockItem> items = new ArrayList<>();
    public List<GoldBlockItem> getItems() {
        return items;
    }

    /**
     * Distances passed to findLocation; only minRadius is raised to at least 1 on load, and the
     * setters accept any value.
     */
    private int minRadius;
    private int maxRadius;
    public int getMinRadius() {
        return minRadius;
    }
    public int getMaxRadius() {
        return maxRadius;
    }

    public void setMinRadius(int minRadius) {
        this.minRadius = minRadius;
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
    }

    private Location center;
    public Location getCenter() {
        return center;
    }
    public void setCenter(Location center) {
        this.center = center;
    }

    private Hologram hologram;
    /**
     * Countdown length read from "time-update", copied into time on each reset.
     */
    private int update;

    public GoldBlockManager() throws Exception {
        // An unknown material name throws IllegalArgumentException here, which aborts the
        // constructor and with it the rest of onEnable.
        blockType = Material.valueOf(Utils.getString("block").toUpperCase());
        FileConfiguration data = Config.getFile("data.yml");
        // Without a saved center, the spawn of the main (first) world is used.
        center = data.contains("center") ? (Location) data.get("center")
                : Bukkit.getWorlds().get(0).getSpawnLocation();
        minRadius = data.getInt("minRadius", 1);
        maxRadius = data.getInt("maxRadius", 100);
        if (minRadius <= 0) minRadius = 1;

        // Each key under "items" becomes one entry; without that section getConfigurationSection
        // returns null and getKeys throws.
        for (String name : Utils.getConfig().getConfigurationSection("items").getKeys(false)) {
            ItemStack item = ItemBuilder.loadItemBuilder(Utils.getConfig(), "items." + name + ".item").build();
            int minAmount = Utils.getInt("items." + name + ".min-amount");
            int maxAmount = Utils.getInt("items." + name + ".max-amount");
            int slot = Utils.getInt("items." + name + ".slot");
            items.add(new GoldBlockItem(item, minAmount, maxAmount, slot));
        }

        update = Utils.getInt("time-update");
        time = update;

        // The placeholder reads the time field whenever it refreshes, so it follows the countdown
        // live.
        HologramsAPI.registerPlaceholder(GoldBlock.getInstance(), "%update%", 1, () -> {
            return Utils.color(Utils.format(time));
        });
    }

    /**
     * Writes back the center and radii, which the setters may have changed since load.
     */
    public void saveData(){
        FileConfiguration data = Config.getFile("data.yml");
        data.set("center", center);
        data.set("minRadius", minRadius);
        data.set("maxRadius", maxRadius);
        Config.save(data, "data.yml");
    }

    @Override
    public synchronized void cancel() {
        // The block and hologram are removed before the task stops, so neither stays in the world
        // after disable.
        removeBlock();
        super.cancel();
    }

    public void run() {
        // With update 300, time runs 300, 299, ... 0, -1, so respawn starts on the 301st call
        // after a reset.
        time--;
        if (time == -1) {
            respawn();
        }
    }

    public void respawn() {
        // Each attempt runs on the next tick, so every rejected spot in the retry below costs one
        // tick.
        Bukkit.getScheduler().runTask(GoldBlock.getInstance(), () -> {
            removeBlock();
            // The old block is cleared first, so it is gone even while attempts keep failing.
            location = RandomLocations.findLocation(center, minRadius, maxRadius);

            // No usable spot, or with region-check on and WorldGuard present a spot inside any
            // region, is rejected and a new spot is picked by scheduling respawn again.
            if (location == null || Utils.getConfig().getBoolean("region-check") &&
                    GoldBlock.getInstance().getWorldguard() != null &&
                    !GoldBlock.getInstance().getWorldguard()
                            .getRegionManager(location.getWorld())
                            .getApplicableRegions(location).getRegions().isEmpty()) {
                // && binds tighter than ||, so a null location alone is enough to retry, and the
                // region test is reached only for a non-null spot.
                respawn();
                return;
            }

            List<String> lines = Utils.getStringList("hologram");
            // Raised by half the line count in whole blocks: 5 lines give 2, 1 line gives 0.
            hologram = HologramsAPI.createHologram(GoldBlock.getInstance(), location.clone().add(0, lines.size() / 2, 0));
            hologram.setAllowPlaceholders(true);
            lines.forEach(line -> hologram.appendTextLine(Utils.color(line)));

            location.getBlock().setType(blockType);
            // Only this type gets an inventory to fill; other types hand out their items when
            // broken, in PlayerListener.
            if (blockType == Material.PURPLE_SHULKER_BOX) {
                ShulkerBox shulker = (ShulkerBox) location.getBlock().getState();
                inventory = shulker.getInventory();
                for (GoldBlockItem item : GoldBlock.getInstance().getManager().getItems()){
                    // Each item goes into its configured slot, so two entries sharing a slot leave
                    // only the later one.
                    inventory.setItem(item.getSlot(), item.getItemRandomAmount());
                }
            }

            Utils.getStringList("block-spawned").forEach(line -> {
                Bukkit.broadcastMessage(Utils.color(line.replace("%x%", Integer.toString(location.getBlockX()))
                        .replace("%y%", Integer.toString(location.getBlockY()))
                        .replace("%z%", Integer.toString(location.getBlockZ()))));
            });

            // Set only after a successful spawn; until then time keeps falling below -1, which
            // never equals -1 again, so run starts no extra respawns.
            time = update;
        });
    }

    /**
     * Clears the block without placing a new one; the next spawn comes from the countdown reaching
     * -1.
     */
    public void resetBlock(){
        removeBlock();
        time = update;
    }

    public void removeBlock(){
        if (location != null) {
            location.getBlock().setType(Material.AIR);
            location = null;
        }

        if (hologram != null) hologram.delete();
    }

}
