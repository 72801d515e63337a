// Stand-in for the economy and permission plug-ins behind Vault: balances, groups and permission nodes in memory.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.OfflinePlayer;

public class Vault extends Permission implements Economy {

    public static Vault current;
    final Map<String, Double> balances = new HashMap<>();
    final Map<String, String> groups = new HashMap<>();
    final Map<String, Set<String>> nodes = new HashMap<>();

    Vault() {
        current = this;
    }

    public double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getName().toLowerCase(), 0.0);
    }

    /**
     * Vault's Economy returns an EconomyResponse from this call; here it returns nothing and
     * subtracts without any balance check.
     */
    public void withdrawPlayer(OfflinePlayer player, double amount) {
        balances.put(player.getName().toLowerCase(), getBalance(player) - amount);
    }

    public void depositPlayer(OfflinePlayer player, double amount) {
        balances.put(player.getName().toLowerCase(), getBalance(player) + amount);
    }

    public String getPrimaryGroup(String world, String player) {
        return groups.getOrDefault(player.toLowerCase(), "default");
    }

    Set<String> nodes(String player) {
        return nodes.computeIfAbsent(player.toLowerCase(), k -> new TreeSet<>());
    }

    public boolean has(String player, String node) {
        return nodes(player).contains(node) || nodes(player).contains("*");
    }
}
