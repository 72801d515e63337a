/*
 * Loads and saves named YAML files under the plugin's data folder. getFile copies the bundled
 * resource of the same name only when the file is absent, so edits on disk are kept. It then loads
 * whatever is on disk.
 */
package ru.solrovo.utrap.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import ru.solrovo.utrap.TrapPlugin;

/**
 * YAML files in the plugin's data folder, first written from the jar when it ships one.
 */
public class Config {

	public static FileConfiguration getFile(final String name) {
		final File file = new File(TrapPlugin.instance().getDataFolder(), name);
		// If the jar has no such resource, nothing is written and the missing file is loaded as
		// is.
		if (!file.exists() && TrapPlugin.instance().getResource(name) != null) TrapPlugin.instance().saveResource(name, false);
		return YamlConfiguration.loadConfiguration(file);
	}

	public static void save(final FileConfiguration config, final String name) {
		try {
			config.save(new File(TrapPlugin.instance().getDataFolder(), name));
		} catch (IOException e) {
			// A failed save is only logged, and the caller gets no signal of it.
			TrapPlugin.instance().getLogger().severe("Не удалось сохранить " + name + ": " + e.getMessage());
		}
	}
}
