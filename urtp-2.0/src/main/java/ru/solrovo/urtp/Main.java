/*
 * Main plugin class. On enable it merges default config keys into the config file and saves it,
 * then looks up the Vault permission and economy providers and stores them in static fields. It
 * registers a PlaceholderAPI hook under "urtp" whose "cooldown" placeholder shows a player's
 * remaining cooldown, and sends the "rtp" command to a CommandManager that holds the global and
 * far subcommands. Other classes reach the plugin through the static instance set in the
 * constructor, and they read the economy field directly.
 */
package ru.solrovo.urtp;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.PlaceholderHook;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import ru.solrovo.urtp.Utils.Logger;
import ru.solrovo.urtp.Utils.Utils;
import ru.solrovo.urtp.command.CommandManager;
import ru.solrovo.urtp.command.CommandRTPFar;
import ru.solrovo.urtp.command.CommandRTPGlobal;

public class Main extends JavaPlugin implements Listener {

    /**
     * Set only by setupEconomy and stays null when Vault has no economy provider; Money calls it
     * directly.
     */
    public static Economy economy;

    private static Main instance;
    private CommandManager commandManager;
    private static Permission permission;

    public CommandManager getCommandManager() {
        return commandManager;
    }

    public static Permission getPermission() {
        return permission;
    }

    public Main() {
        // Assigned when the server constructs the plugin, so getInstance returns it even before
        // onEnable runs.
        instance = this;
    }

    public static Main getInstance() {
        return instance;
    }
    
    public void onEnable() {
        // copyDefaults copies keys the config lacks from the bundled default config, and
        // saveConfig writes the merged result to disk.
        getConfig().options().copyDefaults(true);
        saveConfig();
        setupPermissions();
        setupEconomy();

        PlaceholderAPI.registerPlaceholderHook("urtp", new PlaceholderHook() {
            public String onRequest(OfflinePlayer player, String params) {
                // Null or offline players get null; online ones are handed on as a Player.
                return (player == null || !player.isOnline()) ? null :
                        onPlaceholderRequest(player.getPlayer(), params);
            }
            public String onPlaceholderRequest(Player player, String identifier) {
                // Only "cooldown" is answered, and any other identifier falls through to null.
                switch (identifier) {
                    case "cooldown":
                        return Utils.format(Cooldown.getCooldown(player.getName()));
                }
                return null;
            }
        });

        Bukkit.getPluginManager().registerEvents(this, this);
        commandManager = new CommandManager();
        commandManager.registerCommand(new CommandRTPGlobal());
        commandManager.registerCommand(new CommandRTPFar());
        // getCommand returns null when plugin.yml declares no "rtp" command, so the declaration is
        // required here.
        getCommand("rtp").setExecutor(commandManager);

        Logger.info("");
        Logger.info("§fПлагин: §euRTP §8| §fВерсия: §e2.0");
        Logger.info("§fРазработчик плагина §eplugindev §8- §evk.com/");
        Logger.info("§fTelegram §8- §e@plugindev");
        Logger.info("");
    }

    public void onDisable() {
    }

    private boolean setupPermissions() {
        // When Vault has no permission provider, the field stays null and the method returns
        // false; onEnable does not use the result.
        RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
        if (rsp != null) {
            permission = rsp.getProvider();
        }
        return (permission != null);
    }

    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }
        return (economy != null);
    }
}
