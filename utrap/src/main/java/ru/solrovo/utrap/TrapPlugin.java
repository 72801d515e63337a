/*
 * Plugin entry point. It keeps a static instance for other classes and builds the trap manager
 * through reloadConfig. It also registers the give and reload subcommands under "utrap" and the
 * interact listener, and saves trap UUIDs on disable.
 */
package ru.solrovo.utrap;

import org.bukkit.plugin.java.JavaPlugin;

import ru.solrovo.utrap.command.CommandGive;
import ru.solrovo.utrap.command.CommandManager;
import ru.solrovo.utrap.command.CommandReload;
import ru.solrovo.utrap.events.LeaveEvent;
import ru.solrovo.utrap.utils.Utils;

public class TrapPlugin extends JavaPlugin {
	
	private static TrapPlugin instance;
	
	public static TrapPlugin instance() {
		return instance;
	}
	
	private CommandManager commandManager;
	private TrapManager trapManager;
	
	public CommandManager getCommandManager() {
		return this.commandManager;
	}
	
	public TrapManager getTrapManager() {
		return this.trapManager;
	}
	
	@Override
    public void onEnable() {
		// Set first so any code reached during setup that calls instance() sees this plugin.
		instance = this;
		
		this.reloadConfig();
		
		this.commandManager = new CommandManager();
		this.commandManager.registerCommand(new CommandGive());
		this.commandManager.registerCommand(new CommandReload());
		this.getCommand("utrap").setExecutor(this.commandManager);
		this.getServer().getPluginManager().registerEvents(new LeaveEvent(), this);
	}
	
	@Override
    public void onDisable() {
 		this.trapManager.disableManager();
 	}
	
	@Override
    public void reloadConfig() {
		// Overrides JavaPlugin's reload. It rereads config, then replaces the manager outright,
		// dropping the previous one and its trap list.
		Utils.reloadConfig();
		this.trapManager = new TrapManager();
	}
}
