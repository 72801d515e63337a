/*
 * Dispatches /goldblock to registered CommandSub objects by name or alias, and sends every
 * description when nothing matches. Permission is checked before the player-only rule. A
 * subcommand that returns false gets its description sent as usage. onCommand returns true on
 * every path, so Bukkit never prints its own usage.
 */
package ru.alvonor.wgoldblock.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

import ru.alvonor.wgoldblock.util.Utils;

/**
 * The /goldblock executor: the first argument picks a subcommand by its command() or aliases().
 */
public class CommandManager implements CommandExecutor, TabCompleter {

	private final List<CommandSub> commands = new ArrayList<>();

	public void register(CommandSub command) {
		commands.add(command);
	}

	private CommandSub getCommand(String name) {
		for (CommandSub command : commands) {
			// The name matches in any case, but only the typed text is lowered. So an alias
			// matches only if aliases() holds it in lower case; a null aliases list is allowed.
			// The first registered match wins.
			if (command.command().equalsIgnoreCase(name) || command.aliases() != null && command.aliases().contains(name.toLowerCase())) return command;
		}
		return null;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		CommandSub command = args.length == 0 ? null : getCommand(args[0]);
		if (command == null) {
			commands.forEach(x -> Utils.sendMessage(sender, x.description()));
			return true;
		}
		if (!sender.hasPermission(command.permission())) {
			Utils.sendMessage(sender, Utils.getMessage("no-permission"));
			return true;
		}
		if (command.onlyPlayers() && !(sender instanceof Player)) {
			Utils.sendMessage(sender, Utils.getMessage("only-players"));
			return true;
		}
		// E.g. center with a single radius returns false, and the center usage line is sent.
		if (!command.execute(sender, Arrays.copyOfRange(args, 1, args.length))) Utils.sendMessage(sender, command.description());
		return true;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
		if (args.length == 1) {
			List<String> names = new ArrayList<>();
			for (CommandSub command : commands) {
				// Only the command name as stored is compared and offered; aliases are never
				// completed.
				if (command.command().startsWith(args[0].toLowerCase())) names.add(command.command());
			}
			return names;
		}
		CommandSub command = getCommand(args[0]);
		// Arguments after the first go to the subcommand without its name; an unknown name gives
		// an empty list.
		return command == null ? new ArrayList<>() : command.tab(sender, Arrays.copyOfRange(args, 1, args.length));
	}
}
