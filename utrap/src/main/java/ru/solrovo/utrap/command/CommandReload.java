/*
 * Implements the reload subcommand, which the console may run too. It shuts the trap manager down,
 * rereads the plugin configuration and then sends the configured reload message.
 */
package ru.solrovo.utrap.command;

import java.util.List;

import org.bukkit.command.CommandSender;

import ru.solrovo.utrap.TrapPlugin;
import ru.solrovo.utrap.utils.Utils;

/**
 * /utrap reload: the traps' UUIDs are saved first, so items given before keep working.
 */
public class CommandReload implements CommandSub {

	@Override
	public boolean execute(final CommandSender sender, final String[] args) {
		// Must run before reloadConfig, so the manager is shut down while the old configuration is
		// still loaded.
		TrapPlugin.instance().getTrapManager().disableManager();
		TrapPlugin.instance().reloadConfig();
		Utils.sendMessage(sender, Utils.getString("messages.reload.reloaded"));
		return true;
	}

	@Override
	public List<String> tab(final CommandSender sender, final String[] args) {
		// Returning null passes through CommandManager to Bukkit, which then falls back to its
		// default completion.
		return null;
	}

	@Override
	public String command() {
		return "reload";
	}

	@Override
	public String permission() {
		return "utrap.reload";
	}

	@Override
	public String description() {
		return Utils.getString("messages.reload.usage");
	}

	@Override
	public boolean onlyPlayers() {
		return false;
	}
}
