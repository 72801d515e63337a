// Stand-in for Bukkit 1.12's sounds that the plug-ins and their configs name.
package org.bukkit;

public enum Sound {
    ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_ENDERMEN_TELEPORT, ENTITY_PLAYER_LEVELUP, BLOCK_NOTE_PLING, ENTITY_GENERIC_EXPLODE,
    ENTITY_BAT_TAKEOFF, BLOCK_PISTON_EXTEND
}
