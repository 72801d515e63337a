// Stand-in for Bukkit's scheduler: tasks run only when the server ticks (the "tick" line).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    final List<BukkitRunnable> tasks = new ArrayList<>();
    private long current;

    void schedule(BukkitRunnable task, Plugin plugin, long delay, long period) {
        // Scheduling for a disabled plug-in is allowed here; Bukkit throws an
        // IllegalPluginAccessException.
        if (task.plugin != null) throw new IllegalStateException("Already scheduled");
        task.plugin = plugin;
        task.next = current + Math.max(1, delay);
        task.period = period;
        tasks.add(task);
    }

    public void runTask(Plugin plugin, Runnable runnable) {
        new BukkitRunnable() {
            public void run() {
                runnable.run();
            }
        }.runTask(plugin);
    }

    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(t -> t.plugin == plugin);
    }

    public void tick() {
        current++;
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (!tasks.contains(task) || task.next > current) continue;
            if (task.period > 0) task.next = current + task.period;
            else tasks.remove(task);
            try {
                task.run();
            } catch (Throwable t) {
                Bukkit.getServer().out("[Server] Task of " + task.plugin.getName() + " generated an exception: " + t);
                t.printStackTrace();
            }
        }
    }
}
