/*
 * Contract for sub-commands: execution, tab completion, name, aliases, permission node, usage
 * text, and whether only players may run it.
 */
package ru.alvonor.wgoldblock.commands;

import java.util.List;

import org.bukkit.command.CommandSender;

public interface CommandSub {
	
	public boolean execute(CommandSender sender, String[] args);
	
	public List<String> tab(CommandSender sender, String[] args);
	
	public String command();
	
	public List<String> aliases();
	
	public String permission();
	
	public String description();
	
	public boolean onlyPlayers();

}
