/*
 * Listener base that registers each instance with the given plugin as soon as it is constructed,
 * so its handlers need no separate registration.
 */
package ru.selranex.msouls.listeners;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public abstract class AbstractListener implements Listener {

    public AbstractListener(Plugin plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

}
