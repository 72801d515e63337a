/*
 * Reacts to players at the current block. Breaking a non-shulker block hands each configured item
 * to the player, announces the break, and resets the manager. Clicking a shulker box starts one
 * task per block that checks every tick whether its inventory is empty, then announces and resets
 * in the same way. Both handlers find the block through the manager's location and stop doing
 * anything once it is null.
 */
package ru.alvonor.wgoldblock;

import java.util.Arrays;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;

import ru.alvonor.wgoldblock.util.Utils;

public class PlayerListener implements Listener {

    /**
     * Compared by reference: each spawn stores a new Location object, so a fresh block always gets
     * its own check.
     */
    private Location checked; // the block that a check task already watches

    @EventHandler
    public void onBreak(BlockBreakEvent e){
        Location location = GoldBlock.getInstance().getManager().getLocation();
        Player player = e.getPlayer();

        if (location == null) return;

        // The stored location is offset by 0.5 on x and z, for example 10.5, and would never equal
        // the block location 10.0 without this step.
        location = location.getBlock().getLocation();
        if (!location.equals(e.getBlock().getLocation())) return;

        if (e.getBlock().getType() == Material.PURPLE_SHULKER_BOX) {
            e.setCancelled(true);
            // A shulker box can't be broken; its loot is only taken by emptying it.
            return;
        }

        for (GoldBlockItem item : GoldBlock.getInstance().getManager().getItems()) {
            // Every configured item is given once, each with its own random amount.
            Utils.giveItem(player, item.getItemRandomAmount());
        }

        Utils.getStringList("block-breaked").forEach(text ->
                Bukkit.broadcastMessage(Utils.color(text.replace("%player%", player.getName()))));
        player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 10, 1);

        GoldBlock.getInstance().getManager().resetBlock();
        // Vanilla drops and experience are turned off, so the player gets only the configured
        // items.
        e.setDropItems(false);
        e.setExpToDrop(0);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e){
        Player player = e.getPlayer();
        Location location = GoldBlock.getInstance().getManager().getLocation();
        // Only clicks on the current block are handled, and only a shulker box has items to empty.
        if (location == null || !location.getBlock().equals(e.getClickedBlock())
                || GoldBlock.getInstance().getManager().getInventory() == null) return;
        // One check task runs for each block, however often it is clicked.
        if (location == checked) return;
        checked = location;

        new BukkitRunnable() {
            public void run() {
                // The check stops once this block is gone, so an emptied box resets only once.
                if (!location.equals(GoldBlock.getInstance().getManager().getLocation())) {
                    cancel();
                } else if (Arrays.stream(GoldBlock.getInstance().getManager().getInventory().getContents()).allMatch(Objects::isNull)){
                    Utils.getStringList("block-breaked").forEach(text ->
                            Bukkit.broadcastMessage(Utils.color(text.replace("%player%", player.getName()))));
                    player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 10, 1);
                    GoldBlock.getInstance().getManager().resetBlock();
                }
            }
        }.runTaskTimer(GoldBlock.getInstance(), 0, 1);
    }

}
