/*
 * Static helpers that pass balance checks, withdrawals and deposits to the Vault economy in
 * Main.economy, which setupEconomy must have found.
 */
package ru.solrovo.uVillagers;

import org.bukkit.entity.Player;

public class Money {

    public static void withdraw(Player player, int money) {
        Main.economy.withdrawPlayer(player, money);
    }

    public static void deposit(Player player, int money) {
        Main.economy.depositPlayer(player, money);
    }

    public static double getBalance(Player player) {
        return Main.economy.getBalance(player);
    }
}
