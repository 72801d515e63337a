/*
 * Runs as the Bukkit plugin entry point. On enable it builds the block manager and starts it as a
 * timer every 20 ticks, looks up WorldGuard, registers the player listener, and sends the
 * "goldblock" command to a command manager that holds two subcommands. Other classes reach all of
 * these through the static instance. On disable the manager saves its data and removes the placed
 * block and hologram, and the hologram placeholders are unregistered.
 */
package ru.alvonor.wgoldblock;

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import ru.alvonor.wgoldblock.commands.CommandCenter;
import ru.alvonor.wgoldblock.commands.CommandManager;
import ru.alvonor.wgoldblock.commands.CommandRespawn;

public class GoldBlock extends JavaPlugin {

	private static GoldBlock instance;
	public static GoldBlock getInstance() {
		return instance;
	}

	private WorldGuardPlugin worldguard;
	public WorldGuardPlugin getWorldguard() {
		return worldguard;
	}

	private CommandManager commandManager;
	public CommandManager getCommandManager() {
		return commandManager;
	}

	private GoldBlockManager manager;
	public GoldBlockManager getManager() {
		return manager;
	}

	public void onEnable() {
	    // Must come first, since the manager's constructor calls getInstance() to register its
	    // placeholder.
	    instance = this;

		try {
			manager = new GoldBlockManager();
			manager.runTaskTimer(this, 0, 20);
		} catch (Exception e) {
			e.printStackTrace();
			// Returning here leaves WorldGuard, the listener and the commands unset, and the
			// manager null, which onDisable checks.
			return;
		}

		// Yields null when WorldGuard is absent, and respawn tests for that before a region check.
		worldguard = (WorldGuardPlugin) Bukkit.getPluginManager().getPlugin("WorldGuard");

		getServer().getPluginManager().registerEvents(new PlayerListener(), this);

		commandManager = new CommandManager();
		commandManager.register(new CommandCenter());
        commandManager.register(new CommandRespawn());
		getCommand("goldblock").setExecutor(commandManager);

		getLogger().info("Плагин успешно включён. Создатель плагина Author - author.example");
	}
	
	public void onDisable() {
	    // Without a manager (its constructor failed on enable) there is nothing to save or remove.
	    if (manager == null) return;
	    manager.saveData();
	    manager.cancel();
        HologramsAPI.unregisterPlaceholders(this);
	}
}
