/*
 * Holds the shared config.yml and chat-text helpers. reloadConfig must run before any getter,
 * because config starts null and the getters read it without a check.
 */
package ru.solrovo.utrap.utils;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * The plugin's config.yml, read from the data folder on each reload.
 */
public class Utils {

	/**
	 * Replaced as a whole on each reload; any object a caller kept from earlier still holds the
	 * old values.
	 */
	private static FileConfiguration config;

	public static FileConfiguration getConfig() {
		return config;
	}

	public static void reloadConfig() {
		config = Config.getFile("config.yml");
	}

	public static String getString(final String path) {
		return config.getString(path);
	}

	public static int getInt(final String path) {
		return config.getInt(path);
	}

	public static boolean getBoolean(final String path) {
		return config.getBoolean(path);
	}

	public static List<String> getStringList(final String path) {
		return config.getStringList(path);
	}

	public static String color(final String text) {
		// Turns &-codes into chat colour codes, e.g. "&cNo" becomes "§cNo".
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	public static void sendMessage(final CommandSender sender, final String message) {
		// Colours every message, so config texts can use &-codes directly.
		sender.sendMessage(color(message));
	}
}
