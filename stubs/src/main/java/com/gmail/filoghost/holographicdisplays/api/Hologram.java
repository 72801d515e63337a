// Stand-in for a HolographicDisplays hologram: text lines at a location.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class Hologram {

    private final Location location;
    private final List<String> lines = new ArrayList<>();
    private boolean placeholders;

    Hologram(Location location) {
        this.location = location.clone();
    }

    /**
     * Returns nothing, unlike HolographicDisplays, where it returns the new TextLine.
     */
    public void appendTextLine(String text) {
        lines.add(text);
    }

    public void setAllowPlaceholders(boolean allow) {
        placeholders = allow;
    }

    public void delete() {
        HologramsAPI.holograms.remove(this);
    }

    @Override
    public String toString() {
        String text = String.join(" | ", lines);
        return "hologram at " + location + ": " + (placeholders ? HologramsAPI.fill(text) : text);
    }
}
