package ru.solrovo.uVillagers.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import ru.solrovo.uVillagers.Main;

/**
 * YAML files in the plugin's data folder, first written from the jar when it ships one.
 */
public class Config
{
	public static FileConfiguration getFile(String name)
	{
		final File file = new File(Main.inst.getDataFolder(), name);
		if (!file.exists() && Main.inst.getResource(name) != null) Main.inst.saveResource(name, false);
		return YamlConfiguration.loadConfiguration(file);
	}
	
	public static void save(FileConfiguration config, String name)
	{
		try {
			config.save(new File(Main.inst.getDataFolder(), name));
		} catch (IOException ex) {
			Main.inst.getLogger().severe("Could not save " + name + ": " + ex.getMessage());
		}
	}
}
