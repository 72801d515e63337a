// Stand-in for Bukkit 1.12's particles that the plug-ins' configs name.
package org.bukkit;

public enum Particle {
    PORTAL, SPELL_WITCH, VILLAGER_HAPPY
}
