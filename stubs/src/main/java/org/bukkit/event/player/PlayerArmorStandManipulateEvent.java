// Stand-in for Bukkit's armor stand manipulate event.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerArmorStandManipulateEvent extends PlayerEvent {

    public PlayerArmorStandManipulateEvent(Player player) {
        super(player);
    }
}
