/*
 * Bukkit handlers for soul state and protections. On join a player with a selected soul gets it
 * spawned again, and on quit it is removed. Every armor stand manipulation is cancelled, as is any
 * right click while holding a milk bucket.
 */
package ru.selranex.msouls.listeners;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import ru.selranex.msouls.common.SoulUtil;

public class SoulListener implements Listener {
    
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();

        if (!SoulUtil.hasSoul(player))
            return;

        // Uses the stored selection, so a soul chosen earlier appears again after rejoining.
        SoulUtil.spawnSoul(player, SoulUtil.getSelectedSoul(player));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player player = e.getPlayer();

        if (!SoulUtil.hasSoul(player))
            return;

        // Passes false, where the GUI's remove paths pass true.
        SoulUtil.removeSoul(player, false);
    }
    
    @EventHandler
    public void onManipulate(PlayerArmorStandManipulateEvent e) {
        // Cancels the event for every armor stand, not only those tied to souls.
        e.setCancelled(true);
    }

    @EventHandler
    public void onDrinkMilk(PlayerInteractEvent e) {
        Action action = e.getAction();
        if (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK) {
            // Only the item in hand is checked, and only for right clicks on air or on a block.
            if (e.getPlayer().getInventory().getItemInHand().getType() == Material.MILK_BUCKET) {
                e.setCancelled(true);
            }
        }
    }

}
