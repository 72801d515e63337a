/*
 * Dispatches /rtp to subcommands kept in registration order, and completes their names. onCommand
 * looks up the first argument case-insensitively, checks the subcommand's permission and then
 * whether it needs a player, and passes on the remaining arguments. With no first argument or an
 * unknown one, it lists every description instead. Tab completion resolves the subcommand the same
 * way.
 */
package ru.solrovo.urtp.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

import ru.solrovo.urtp.Utils.Utils;

/**
 * The /rtp executor: the first argument picks the registered subcommand by its command().
 */
public class CommandManager implements CommandExecutor, TabCompleter {

    /**
     * Registration order is also the order of the description list and of completions, so global
     * comes before far.
     */
    private final List<CommandSub> commands = new ArrayList<>();

    public void registerCommand(CommandSub command) {
        commands.add(command);
    }

    private CommandSub getCommand(String name) {
        // Returns null for an unknown name.
        return commands.stream().filter(x -> x.command().equalsIgnoreCase(name)).findAny().orElse(null);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // args[0] is read only when present, so a bare /rtp goes to the description list.
        CommandSub command = args.length == 0 ? null : getCommand(args[0]);
        if (command == null) {
            // Returning true keeps Bukkit from also printing the plugin.yml usage.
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
        // The subcommand name is stripped, so "/rtp far x" passes ["x"], and the subcommand's
        // return value goes back to Bukkit.
        return command.execute(sender, Arrays.copyOfRange(args, 1, args.length));
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        if (args.length == 1) {
            List<String> names = new ArrayList<>();
            // The typed word matches by case-insensitive prefix, but each completion keeps
            // command()'s own case.
            commands.stream().filter(x -> x.command().toLowerCase().startsWith(args[0].toLowerCase())).forEach(x -> names.add(x.command()));
            return names;
        }
        CommandSub command = getCommand(args[0]);
        // Later words go to the named subcommand with its name removed; an unknown name gets an
        // empty list.
        return command == null ? new ArrayList<>() : command.tab(sender, Arrays.copyOfRange(args, 1, args.length));
    }
}
