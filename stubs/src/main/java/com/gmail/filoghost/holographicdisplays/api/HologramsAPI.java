// Stand-in for HolographicDisplays' API: holograms and placeholders in memory, listed by "hd list".
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.gmail.filoghost.holographicdisplays.api.placeholder.PlaceholderReplacer;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public class HologramsAPI {

    public static final List<Hologram> holograms = new ArrayList<>();
    private static final Map<String, Object[]> placeholders = new LinkedHashMap<>();

    public static Hologram createHologram(Plugin plugin, Location location) {
        Hologram hologram = new Hologram(location);
        holograms.add(hologram);
        return hologram;
    }

    /**
     * refreshRate is ignored in this stub, while HolographicDisplays uses it to pace replacer
     * updates; here update runs on every fill.
     */
    public static boolean registerPlaceholder(Plugin plugin, String text, double refreshRate, PlaceholderReplacer replacer) {
        return placeholders.putIfAbsent(text, new Object[] {plugin, replacer}) == null;
    }

    public static void unregisterPlaceholders(Plugin plugin) {
        placeholders.values().removeIf(p -> p[0] == plugin);
    }

    static String fill(String text) {
        for (Map.Entry<String, Object[]> p : placeholders.entrySet())
            if (text.contains(p.getKey())) text = text.replace(p.getKey(), ((PlaceholderReplacer) p.getValue()[1]).update());
        return text;
    }
}
