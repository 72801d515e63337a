/*
 * Reads plugin config values through the Main instance and turns '&' colour codes into chat
 * colours before text reaches a sender; it also adds items to a player's inventory.
 */
package ru.solrovo.wgstick.utils;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.solrovo.wgstick.Main;

public class Utils
{
	public static List<String> getStringList(String path, List<String> def)
	{
		// Bukkit's getStringList yields an empty list for a missing path, so the contains check is
		// what lets the caller's default through.
		return Main.getInstance().getConfig().contains(path) ? Main.getInstance().getConfig().getStringList(path) : def;
	}
	
	public static String getString(String path)
	{
		return Main.getInstance().getConfig().getString(path);
	}
	
	public static String getMessage(String key)
	{
		// Keys are read under "messages."; getMessage("x") reads "messages.x" and colours the
		// result.
		return color(getString("messages." + key));
	}
	
	public static String color(String text)
	{
		// For example, "&aHi" becomes "§aHi".
		return ChatColor.translateAlternateColorCodes('&', text);
	}
	
	public static void sendMessage(CommandSender sender, String message)
	{
		sender.sendMessage(color(message));
	}
	
	public static void giveItem(Player player, ItemStack item)
	{
		player.getInventory().addItem(item);
	}
}
