/*
 * Loads and saves named YAML files in the plugin's data folder, apart from the main config.
 * getFile copies the jar's file of that name only when none is on disk yet, then reads the disk
 * copy; save writes back and logs an IOException instead of throwing it.
 */
package ru.solrovo.urtp.Utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import ru.solrovo.urtp.Main;

/**
 * YAML files in the plugin's data folder, first written from the jar when it ships one.
 */
public class Config {

    public static FileConfiguration getFile(String name) {
        File file = new File(Main.getInstance().getDataFolder(), name);
        if (!file.exists() && Main.getInstance().getResource(name) != null) Main.getInstance().saveResource(name, false);
        return YamlConfiguration.loadConfiguration(file);
    }

    public static void save(FileConfiguration config, String name) {
        try {
            config.save(new File(Main.getInstance().getDataFolder(), name));
        } catch (IOException e) {
            Logger.error("Не удалось сохранить " + name + ": " + e.getMessage());
        }
    }
}
