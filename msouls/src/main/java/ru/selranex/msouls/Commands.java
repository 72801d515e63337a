/*
 * Handles the souls command: with no arguments it opens the souls menu for the sender, and
 * otherwise the first argument picks one of four admin actions, spawn, give, clear or remove. Each
 * admin branch checks a permission node read from the config under messages.<action>.permission,
 * then the argument count, then looks up the online player by name and, where a soul id is given,
 * the soul, replying with a messages text at the first failure. spawn and clear act on the
 * player's summoned soul through SoulUtil, while give and remove only set or unset the player's
 * soul.<id> permission by running an lp command as the console.
 */
package ru.selranex.msouls;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.selranex.msouls.Utils.Utils;
import ru.selranex.msouls.common.Soul;
import ru.selranex.msouls.common.SoulUtil;
import ru.selranex.msouls.inventories.SoulsGui;

public class Commands implements CommandExecutor {

    /**
     * Returns true on every path, so Bukkit never prints the command's usage text; each failure
     * gets its own messages text instead. A first argument that matches none of the four actions
     * falls through every branch and gets no reply.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The bare command needs soul.open and casts the sender to Player; the tests show the menu
        // opening for a player holding that node.
        if (args.length == 0) {

            if (!sender.hasPermission("soul.open")) {
                Utils.sendMessage(sender, Utils.getMessage("no-permission"));
                return true;
            }

            new SoulsGui((Player) sender, 0);
            return true;
        }

        if (args[0].equalsIgnoreCase("spawn")) {

            //получение пермишена из конфига
            if (!sender.hasPermission(Main.getInstance().getConfig().getString("messages.spawn.permission"))) {
                return true;
            }

            //проверка аргументов
            if (args.length < 3)
            {
                Utils.sendMessage(sender, Utils.getMessage("spawn.soul-spawn-usage"));
                return true;
            }

            //создание переменных
            Player player = Bukkit.getPlayer(args[1]);
            // Both lookups run before either check, and the player is checked first, so /souls
            // spawn Nobody ghost reports only player-null.
            Soul soul = Soul.getSoul(args[2]);

            if (player == null)
            {
                Utils.sendMessage(sender, Utils.getMessage("player-null"));
                return true;
            }

            if (soul == null)
            {
                Utils.sendMessage(sender, Utils.getMessage("soul-null"));
                return true;
            }

            //если всё хорошо отправляем сообщение, и спавним дух
            Utils.sendMessage(sender,
                    Utils.getMessage("spawn.soul-spawned")
                    .replace("$player", player.getName())
                    .replace("$soul",
                            Main.getInstance().getConfig().getString("messages.placeholders-soul.placeholder-" + soul.getName()))
            );

            //сразу же проверка, если призван дух, то убираем старый
            if (SoulUtil.hasSoul(player))
                SoulUtil.removeSoul(player, true);

            SoulUtil.spawnSoul(player, soul);
        }

        //тут команда give, тоже всё аналогично команде spawn
        if (args[0].equalsIgnoreCase("give")) {
            if (!sender.hasPermission(Main.getInstance().getConfig().getString("messages.give.permission"))) {
                Utils.sendMessage(sender, Utils.getMessage("no-permission"));
                return true;
            }

            if (args.length < 3)
            {
                Utils.sendMessage(sender, Utils.getMessage("give.soul-give-usage"));
                return true;
            }

            Player player = Bukkit.getPlayer(args[1]);
            // The id is kept exactly as typed: it is only validated with Soul.getSoul, then reused
            // for the placeholder key and the soul.<id> node, so give Dee angel sets soul.angel.
            String soul = args[2];

            if (player == null)
            {
                Utils.sendMessage(sender, Utils.getMessage("player-null"));
                return true;
            }

            if (Soul.getSoul(soul) == null)
            {
                Utils.sendMessage(sender, Utils.getMessage("soul-null"));
                return true;
            }


            // The reply is sent before the lp command runs, which is why the sender's line comes
            // before the [LP] output in the tests.
            Utils.sendMessage(sender,
                    Utils.getMessage("give.soul-gived")
                    .replace("$player", player.getName())
                    .replace("$soul",
                            Main.getInstance().getConfig().getString("messages.placeholders-soul.placeholder-" + soul))
            );

            // The permission change goes through the lp command run as the console, and this
            // branch makes no SoulUtil call; for Dee and angel it runs lp user Dee permission set
            // soul.angel.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lp user " + player.getName() + " permission set soul." + soul);
        }

        //команда clear, там всё тоже
        if (args[0].equalsIgnoreCase("clear")) {
            if (!sender.hasPermission(Main.getInstance().getConfig().getString("messages.clear.permission"))) {
                Utils.sendMessage(sender, Utils.getMessage("no-permission"));
                return true;
            }

            // clear takes only the player name; anything after it is ignored and no soul id is
            // checked.
            if (args.length < 2)
            {
                Utils.sendMessage(sender, Utils.getMessage("clear.soul-clear-usage"));
                return true;
            }

            Player player = Bukkit.getPlayer(args[1]);


            if (player == null)
            {
                Utils.sendMessage(sender, Utils.getMessage("player-null"));
                return true;
            }

            if (!SoulUtil.hasSoul(player))
            {
                Utils.sendMessage(sender, Utils.getMessage("player-null-soul"));
                return true;
            }

            Utils.sendMessage(sender,
                    Utils.getMessage("clear.soul-cleared")
                    .replace("$player", player.getName())
            );
            
            SoulUtil.removeSoul(player, true);
        }

        //команда remove
        if (args[0].equalsIgnoreCase("remove")) {
            if (!sender.hasPermission(Main.getInstance().getConfig().getString("messages.remove.permission"))) {
                Utils.sendMessage(sender, Utils.getMessage("no-permission"));
                return true;
            }

            if (args.length < 3)
            {
                Utils.sendMessage(sender, Utils.getMessage("remove.soul-remove-usage"));
                return true;
            }

            Player player = Bukkit.getPlayer(args[1]);
            String soul = args[2];

            if (player == null)
            {
                Utils.sendMessage(sender, Utils.getMessage("player-null"));
                return true;
            }

            if (Soul.getSoul(soul) == null)
            {
                Utils.sendMessage(sender, Utils.getMessage("soul-null"));
                return true;
            }

            Utils.sendMessage(sender,
                    Utils.getMessage("remove.soul-removed")
                            .replace("$player", player.getName())
                            .replace("$soul",
                                    Main.getInstance().getConfig().getString("messages.placeholders-soul.placeholder-" + soul))
            );

            // Only the soul.<id> node is unset, mirroring give; the tests then show that soul
            // locked again in the player's menu.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lp user " + player.getName() + " permission unset soul." + soul);



        }

        return true;
    }
}
