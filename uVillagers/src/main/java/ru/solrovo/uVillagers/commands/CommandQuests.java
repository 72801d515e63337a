/*
 * Serves /uvillagers to players only, answering any other sender with the only-players message and
 * sending a first argument that has no matching gui.yml section to the no-villager message.
 */
package ru.solrovo.uVillagers.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.solrovo.uVillagers.Main;
import ru.solrovo.uVillagers.gui.GuiManager;
import ru.solrovo.uVillagers.utils.Utils;

/**
 * /uvillagers opens the main menu; /uvillagers <villager> opens the section <villager>_main of
 * gui.yml.
 */
public class CommandQuests implements CommandExecutor
{
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if (!(sender instanceof Player))
		{
			Utils.sendMessage(sender, Utils.getMessage("only-players"));
			return true;
		}
		
		final Player p = (Player) sender;
		
		// Only args[0] is read; Main.gui, which Main.onEnable loads before registering this
		// executor, decides which villager names are known.
		if (args.length == 0)
		{
			GuiManager.MainGui(p);
		} else if (Main.gui.contains(args[0] + "_main")) {
			GuiManager.QuestMainGui(p, args[0] + "_main");
		} else {
			Utils.sendMessage(p, Utils.getMessage("no-villager"));
		}
		// Returning true on every path keeps Bukkit from printing the command's usage text.
		return true;
	}
}
