package ru.solrovo.urtp;

import org.bukkit.entity.Player;

/**
 * These are thin wrappers over the Vault economy, and int amounts widen to double.
 */
public class Money {

	static void takeMoney(Player player, int e) {
		Main.economy.withdrawPlayer(player, e);
	}

	static void deposit(Player player, int e) {
		Main.economy.depositPlayer(player, e);
	}

	static double getMoney(Player player) {
		return Main.economy.getBalance(player);
	}

}
