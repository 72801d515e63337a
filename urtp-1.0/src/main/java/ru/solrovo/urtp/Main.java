/*
 * Plugin entry point. The constructor publishes the instance for getInstance. onEnable loads
 * Vault's economy and permission providers into static fields, adds default config keys and binds
 * /rtp to a new Commands. Money reads the static economy field, so balance checks need a Vault
 * economy provider to be registered.
 */
package ru.solrovo.urtp;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import ru.solrovo.urtp.Utils.Logger;

public class Main extends JavaPlugin implements Listener {

	public static Economy economy;
	private static Main instance;
	
	private static Permission permission;

	public static Permission getPermission() {
		return permission;
	}

	/**
	 * Bukkit builds the plugin object before enabling it. Setting the instance here lets Commands
	 * call getInstance during and after onEnable.
	 */
	public Main() {
		Main.instance = this;
	}

	public static Main getInstance() {
		return Main.instance;
	}

	public void onEnable() {
		
		// A missing economy provider only logs errors, and enabling carries on.
		if (!setupEconomy()) {
			Logger.error("");
			Logger.error("Плагин Vault не найден! RTP за монеты не будет работать!");
			Logger.error("");
		}

		// The result is ignored, so permission stays null when no provider is registered.
		setupPermissions();
		
		Bukkit.getPluginManager().registerEvents(this, this);
		
		// copyDefaults followed by saveConfig writes any keys missing from the config file using
		// the bundled defaults.
		getConfig().options().copyDefaults(true);
		saveConfig();
		getCommand("rtp").setExecutor(new Commands());
		
		Logger.info("");
		Logger.info("§fПлагин: §euRTP §8| §fВерсия: §e1.0");
		Logger.info("§fРазработчик плагина §edevname §8- §edevname.example");
		Logger.info("§fTelegram §8- §e@devname");
		Logger.info("");
	}

	public void onDisable() {
	}

	private boolean setupPermissions() {
		RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager()
				.getRegistration(Permission.class);
		if (rsp != null) {
			permission = rsp.getProvider();
		}
		return permission != null;
	}
	
	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager()
				.getRegistration(Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}
		return (economy != null);
	}
}
