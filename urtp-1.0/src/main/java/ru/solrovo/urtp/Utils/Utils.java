/*
 * Reads values from the plugin's main config through Main's instance, and turns '&' colour codes
 * into section-sign codes before text reaches a sender. getMessage and getSaveMessage prefix the
 * key with their section and then colour the result, while sendMessage colours whatever it is
 * given.
 */
package ru.solrovo.urtp.Utils;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

import ru.solrovo.urtp.Main;

/**
 * Config access for the plugin. /rtp texts live under rtp.messages, and /rtp save texts under
 * rtp-save.messages, read through getSaveMessage.
 */
public class Utils {

	public static FileConfiguration getConfig() {
		return Main.getInstance().getConfig();
	}

	public static String getString(String path) {
		return getConfig().getString(path);
	}

	public static int getInt(String path) {
		return getConfig().getInt(path);
	}

	public static boolean getBoolean(String path) {
		return getConfig().getBoolean(path);
	}

	public static List<String> getStringList(String path) {
		return getConfig().getStringList(path);
	}

	public static String getMessage(String key) {
		return color(getString("rtp.messages." + key));
	}

	public static String getSaveMessage(String key) {
		return color(getString("rtp-save.messages." + key));
	}

	public static void sendMessage(CommandSender sender, String message) {
		sender.sendMessage(color(message));
	}

	/**
	 * Replaces '&' that is followed by a colour or format character, so "&aHi" becomes "§aHi"; the
	 * text must not be null, so a looked-up key has to exist.
	 */
	private static String color(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}
}
