// Stand-in for Bukkit's potion effect types, looked up by name.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class PotionEffectType {

    private static final Map<String, PotionEffectType> byName = new HashMap<>();

    public static final PotionEffectType SPEED = new PotionEffectType("SPEED"), INCREASE_DAMAGE = new PotionEffectType("INCREASE_DAMAGE"),
            JUMP = new PotionEffectType("JUMP"), DAMAGE_RESISTANCE = new PotionEffectType("DAMAGE_RESISTANCE"), FIRE_RESISTANCE = new PotionEffectType("FIRE_RESISTANCE"),
            INVISIBILITY = new PotionEffectType("INVISIBILITY"), BLINDNESS = new PotionEffectType("BLINDNESS");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
        byName.put(name.toLowerCase(Locale.ENGLISH), this);
    }

    public static PotionEffectType getByName(String name) {
        return byName.get(name.toLowerCase(Locale.ENGLISH));
    }

    @Override
    public String toString() {
        // Gives the bare name; Bukkit wraps the id and name, as PotionEffectType[1, SPEED].
        return name;
    }
}
