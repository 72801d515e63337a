/*
 * Static wrappers over the Vault economy held in Main.economy, which must be set before any of
 * them is called.
 */
package ru.solrovo.urtp;

import org.bukkit.entity.Player;

public class Money {

    public static void takeMoney(Player player, int amount) {
        Main.economy.withdrawPlayer(player, amount);
    }

    static void deposit(Player player, int amount) {
        Main.economy.depositPlayer(player, amount);
    }

    public static double getMoney(Player player) {
        return Main.economy.getBalance(player);
    }
}
