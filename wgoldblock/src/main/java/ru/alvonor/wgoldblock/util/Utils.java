/*
 * Serves typed reads from config.yml, which is loaded on first access and then kept. Also holds
 * helpers for chat colours, mm:ss countdown text and giving items. Nothing in this class clears
 * config, so later edits to the file are not seen through these getters.
 */
package ru.alvonor.wgoldblock.util;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The plugin's config.yml, written from the jar on first use; texts live under "messages".
 */
public class Utils {

    private static FileConfiguration config;

    public static FileConfiguration getConfig() {
        // The assignment sits inside the expression, so the file is read once and later calls
        // return that same object.
        return config != null ? config : (config = Config.getFile("config.yml"));
    }

    public static String getString(String path) {
        return getConfig().getString(path);
    }

    public static int getInt(String path) {
        return getConfig().getInt(path);
    }

    public static List<String> getStringList(String path) {
        return getConfig().getStringList(path);
    }

    public static String getMessage(String key) {
        // E.g. "no-permission" reads messages.no-permission and colours it. Colouring again in
        // sendMessage changes nothing unless the text still holds &-codes.
        return color(getString("messages." + key));
    }

    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * Seconds as a mm:ss countdown, e.g. 75 gives "01:15".
     */
    public static String format(int seconds) {
        // Minutes are not capped at 59, e.g. 3600 gives "60:00".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public static void giveItem(Player player, ItemStack item) {
        // Any part that does not fit is returned by addItem, and this method does not use that
        // result.
        player.getInventory().addItem(item);
    }

    public static void sendMessage(CommandSender sender, String message) {
        sender.sendMessage(color(message));
    }
}
