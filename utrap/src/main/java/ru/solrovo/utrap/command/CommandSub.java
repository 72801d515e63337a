/*
 * Contract for a subcommand: running it, tab completion, its name, permission, description and
 * whether only players may use it.
 */
package ru.solrovo.utrap.command;

import java.util.List;

import org.bukkit.command.CommandSender;

public interface CommandSub {
	public boolean execute(final CommandSender sender, final String[] args);
	public List<String> tab(final CommandSender sender, final String[] args);
	
	public String command();
	public String permission();
	public String description();
	public boolean onlyPlayers();
}
