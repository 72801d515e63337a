// Stand-in for Bukkit's plug-in manager: plug-ins, their commands, and events to @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    private final List<Plugin> plugins = new ArrayList<>();
    private final List<Object[]> handlers = new ArrayList<>();

    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    public List<Plugin> getPluginList() {
        return plugins;
    }

    public Plugin getPlugin(String name) {
        for (Plugin p : plugins) if (p.getName().equals(name)) return p;
        return null;
    }

    public Command getCommand(String label) {
        for (Plugin p : plugins)
            if (p.isEnabled())
                for (Command c : p.getCommands())
                    if (c.getName().equalsIgnoreCase(label) || c.getAliases().contains(label.toLowerCase())) return c;
        return null;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method m : methods)
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
                m.setAccessible(true);
                handlers.add(new Object[] {plugin, listener, m});
            }
    }

    public void callEvent(Event event) {
        // Calls handlers in registration order with no priorities, unlike Bukkit, which runs them
        // from LOWEST to MONITOR.
        for (Object[] h : new ArrayList<>(handlers)) {
            Method m = (Method) h[2];
            if (!handlers.contains(h) || !m.getParameterTypes()[0].isInstance(event)) continue;
            try {
                // Every matching handler gets the event even when it is cancelled, since this mark
                // has no ignoreCancelled option as Bukkit's has.
                m.invoke(h[1], event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Bukkit.getServer().out("[Server] Could not pass event " + event.getClass().getSimpleName() + " to " + ((Plugin) h[0]).getName());
                (e.getCause() != null ? e.getCause() : e).printStackTrace();
            }
        }
    }

    public void enablePlugin(Plugin plugin) {
        Bukkit.getServer().out("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            plugin.setEnabled(true);
        } catch (Throwable t) {
            Bukkit.getServer().out("[Server] Error occurred while enabling " + plugin.getName() + ": " + t);
            t.printStackTrace();
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        Bukkit.getServer().out("[" + plugin.getName() + "] Disabling " + plugin.getName());
        try {
            plugin.setEnabled(false);
        } catch (Throwable t) {
            Bukkit.getServer().out("[Server] Error occurred while disabling " + plugin.getName() + ": " + t);
            t.printStackTrace();
        }
        // Leaves the plug-in's services registered, unlike Bukkit, which also unregisters them.
        handlers.removeIf(h -> h[0] == plugin);
        Bukkit.getScheduler().cancelTasks(plugin);
    }
}
