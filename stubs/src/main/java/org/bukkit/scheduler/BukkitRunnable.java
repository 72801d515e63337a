// Stand-in for Bukkit's runnable task: scheduled on the stand-in's tick clock.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    Plugin plugin;
    long next, period;

    public void runTask(Plugin plugin) {
        Bukkit.getScheduler().schedule(this, plugin, 0, 0);
    }

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        // Negative periods repeat each tick; Bukkit then runs once.
        Bukkit.getScheduler().schedule(this, plugin, delay, Math.max(1, period));
    }

    public void cancel() {
        if (plugin == null) throw new IllegalStateException("Not scheduled yet");
        Bukkit.getScheduler().tasks.remove(this);
    }
}
