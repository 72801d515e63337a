/*
 * Gives an online player one trap by name. execute checks the argument count, then the player,
 * then the trap, each refused with its own configured message, then adds the trap's item tagged
 * with its UUID and confirms to the sender. tab suggests trap names for the second argument only.
 */
package ru.solrovo.utrap.command;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.solrovo.utrap.Trap;
import ru.solrovo.utrap.TrapPlugin;
import ru.solrovo.utrap.item.ItemNBTWrapper;
import ru.solrovo.utrap.utils.Utils;

/**
 * /utrap give <player> <trap>: the trap's item, tagged with the trap's UUID, into the player's
 * inventory.
 */
public class CommandGive implements CommandSub {

	@Override
	public boolean execute(final CommandSender sender, final String[] args) {
		// Fewer than two arguments print the usage, and arguments past the second are ignored.
		if (args.length < 2) {
			Utils.sendMessage(sender, description());
			return true;
		}
		// Bukkit.getPlayer finds only online players, and also matches by name prefix.
		final Player player = Bukkit.getPlayer(args[0]);
		if (player == null) {
			Utils.sendMessage(sender, Utils.getString("messages.give.player-null"));
			return true;
		}
		final Trap trap = TrapPlugin.instance().getTrapManager().getItem(args[1]);
		if (trap == null) {
			Utils.sendMessage(sender, Utils.getString("messages.give.trap-null"));
			return true;
		}
		// The stack is a clone from getItem, so the UUID tag never reaches the stored trap item.
		player.getInventory().addItem(new ItemNBTWrapper(trap.getItem()).setValue("utrap-uuid", trap.getUUID().toString()));
		// %player% is filled from the found player, so a name prefix typed by the sender is
		// confirmed under the full name.
		Utils.sendMessage(sender, Utils.getString("messages.give.gived").replace("%trap%", trap.getName()).replace("%player%", player.getName()));
		return true;
	}

	@Override
	public List<String> tab(final CommandSender sender, final String[] args) {
		// Returning null for other positions lets Bukkit fall back to its own player-name
		// completion.
		if (args.length != 2) return null;
		return TrapPlugin.instance().getTrapManager().getItems().stream().map(Trap::getName)
				.filter(x -> x.toLowerCase().startsWith(args[1].toLowerCase())).collect(Collectors.toList());
	}

	@Override
	public String command() {
		return "give";
	}

	@Override
	public String permission() {
		return "utrap.give";
	}

	@Override
	public String description() {
		return Utils.getString("messages.give.usage");
	}

	@Override
	public boolean onlyPlayers() {
		// The console may give traps too.
		return false;
	}
}
