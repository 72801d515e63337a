package ru.solrovo.uVillagers.utils;

import org.bukkit.command.CommandSender;

import ru.solrovo.uVillagers.Main;

public class Utils
{
	/**
	 * The text under messages.<key> with & colours; an empty key has no text.
	 */
	public static String getMessage(String key)
	{
		return key.isEmpty() ? "" : Main.inst.getConfig().getString("messages." + key).replace("&", "§");
	}
	
	public static void sendMessage(CommandSender sender, String message)
	{
		sender.sendMessage(message);
	}
}
