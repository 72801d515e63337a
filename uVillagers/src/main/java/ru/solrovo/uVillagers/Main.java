/*
 * Plugin entry point: onEnable writes the default config, loads data.yml and gui.yml into static
 * fields, looks up the Vault economy and registers the quests command and event listener. Other
 * classes then read this shared state through Main's static fields.
 */
package ru.solrovo.uVillagers;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import ru.solrovo.uVillagers.commands.CommandQuests;
import ru.solrovo.uVillagers.events.EventListener;
import ru.solrovo.uVillagers.utils.Config;

public class Main extends JavaPlugin {
    public static Main inst;

    public static FileConfiguration data;

    public static FileConfiguration gui;

    public static Economy economy;

    public void onEnable() {
        saveDefaultConfig();
        inst = this;
        data = Config.getFile("data.yml");
        gui = Config.getFile("gui.yml");
        setupEconomy();
        getCommand("uvillagers").setExecutor(new CommandQuests());
        getServer().getPluginManager().registerEvents(new EventListener(), this);
    }

    public static FileConfiguration getGui() {
        return gui;
    }

    /**
     * Reads a gui.yml string and turns every & into the § colour prefix; the key must exist,
     * because the result is used without a null check.
     */
    public static String getMessageGui(String key) {
        return getGui().getString(key).replace("&", "§");
    }

    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null)
            economy = economyProvider.getProvider();
        return (economy != null);
    }
}
