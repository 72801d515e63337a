package ru.solrovo.urtp;

import java.util.HashMap;
import java.util.Map;

import ru.solrovo.urtp.Utils.Utils;

/**
 * Per-player-name cooldown of /rtp. Its length in seconds is the "cooldown" config key.
 */
public class Cooldown {

    private static final Map<String, Long> cooldowns = new HashMap<>();

    public static boolean hasCooldown(String name) {
        return getCooldown(name) > 0;
    }

    public static void addCooldown(String name) {
        cooldowns.put(name, System.currentTimeMillis() + Utils.getInt("cooldown") * 1000L);
    }

    /**
     * Seconds left, rounded up; 0 when none runs.
     */
    public static int getCooldown(String name) {
        long left = cooldowns.getOrDefault(name, 0L) - System.currentTimeMillis();
        return left > 0 ? (int) ((left + 999) / 1000) : 0;
    }
}
