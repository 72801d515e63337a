// Stand-in for PlaceholderAPI: hooks by identifier fill %identifier_params% in a text.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.OfflinePlayer;

public class PlaceholderAPI {

    private static final Map<String, PlaceholderHook> hooks = new HashMap<>();
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^_%]+)_([^%]+)%");

    /**
     * Always true in this stub and overwrites a taken identifier, while PlaceholderAPI refuses one
     * with false.
     */
    public static boolean registerPlaceholderHook(String identifier, PlaceholderHook hook) {
        hooks.put(identifier.toLowerCase(), hook);
        return true;
    }

    public static String setPlaceholders(OfflinePlayer player, String text) {
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            PlaceholderHook hook = hooks.get(m.group(1).toLowerCase());
            String value = hook == null ? null : hook.onRequest(player, m.group(2));
            m.appendReplacement(sb, Matcher.quoteReplacement(value != null ? value : m.group()));
        }
        return m.appendTail(sb).toString();
    }
}
