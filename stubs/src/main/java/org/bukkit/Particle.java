// Stand-in for Bukkit 1.12's particles that the plug-ins' configs name.
package org.bukkit;

public enum Particle {
    PORTAL, FLAME, HEART, SPELL_WITCH, VILLAGER_HAPPY, EXPLOSION_LARGE
}
