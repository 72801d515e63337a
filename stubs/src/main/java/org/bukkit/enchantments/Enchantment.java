// Stand-in for Bukkit 1.12's enchantments, by their Bukkit names, with their highest levels.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public final class Enchantment {

    private static final Map<String, Enchantment> byName = new HashMap<>();

    public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL", 5);

    private final String name;
    private final int maxLevel;

    private Enchantment(String name, int maxLevel) {
        this.name = name;
        this.maxLevel = maxLevel;
        byName.put(name, this);
    }

    public static Enchantment getByName(String name) {
        return byName.get(name);
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    @Override
    public String toString() {
        // Bukkit prints Enchantment[id, name], while this stub gives only the name.
        return name;
    }
}
