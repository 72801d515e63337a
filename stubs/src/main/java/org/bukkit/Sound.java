// Stand-in for Bukkit 1.12's sounds that the plug-ins and their configs name.
package org.bukkit;

public enum Sound {
    ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_ENDERMEN_TELEPORT, ENTITY_PLAYER_LEVELUP, ENTITY_BAT_TAKEOFF
}
