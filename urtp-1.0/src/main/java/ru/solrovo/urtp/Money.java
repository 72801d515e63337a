/*
 * Static wrappers that withdraw, deposit and read a balance through Main.economy. Each one needs
 * that field to be set.
 */
package ru.solrovo.urtp;

import org.bukkit.entity.Player;

public class Money {

	static void takeMoney(Player player, int amount) {
		Main.economy.withdrawPlayer(player, amount);
	}

	static void deposit(Player player, int amount) {
		Main.economy.depositPlayer(player, amount);
	}

	static double getMoney(Player player) {
		return Main.economy.getBalance(player);
	}

}
