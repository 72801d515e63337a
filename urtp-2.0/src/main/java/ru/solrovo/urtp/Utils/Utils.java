/*
 * Reads typed values from the plugin's main config through Main's instance and colours '&' codes.
 * getMessage looks under the messages section and colours the text; sendMessage colours whatever
 * it is sent, including text that getMessage already coloured.
 */
package ru.solrovo.urtp.Utils;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

import ru.solrovo.urtp.Main;

/**
 * Config access for the plugin; texts live under "messages".
 */
public class Utils {

    public static String getString(String path) {
        return Main.getInstance().getConfig().getString(path);
    }

    public static int getInt(String path) {
        return Main.getInstance().getConfig().getInt(path);
    }

    public static boolean getBoolean(String path) {
        return Main.getInstance().getConfig().getBoolean(path);
    }

    public static List<String> getStringList(String path) {
        return Main.getInstance().getConfig().getStringList(path);
    }

    public static String getMessage(String key) {
        return ChatColor.translateAlternateColorCodes('&', getString("messages." + key));
    }

    public static void sendMessage(CommandSender sender, String message) {
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
    }

    /**
     * Seconds as minutes and seconds, e.g. 75 gives "1 мин. 15 сек.".
     */
    public static String format(int seconds) {
        // Minutes appear only from 60 seconds up, and the seconds part is always shown: 45 gives
        // "45 сек.", and 3600 gives "60 мин. 0 сек." because hours are never split off.
        return (seconds >= 60 ? seconds / 60 + " мин. " : "") + seconds % 60 + " сек.";
    }
}
