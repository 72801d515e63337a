/*
 * Reads and writes YAML files by name inside the plugin's data folder. A bundled resource with the
 * same name is copied out only when no file exists yet. A file already on disk is therefore never
 * replaced by getFile.
 */
package ru.alvonor.wgoldblock.util;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import ru.alvonor.wgoldblock.GoldBlock;

/**
 * YAML files in the plugin's data folder, first written from the jar when it ships one.
 */
public class Config {

    public static FileConfiguration getFile(String name) {
        File file = new File(GoldBlock.getInstance().getDataFolder(), name);
        // With no file and no resource, nothing is written and the absent file is loaded as is.
        if (!file.exists() && GoldBlock.getInstance().getResource(name) != null) GoldBlock.getInstance().saveResource(name, false);
        return YamlConfiguration.loadConfiguration(file);
    }

    public static void save(FileConfiguration config, String name) {
        try {
            config.save(new File(GoldBlock.getInstance().getDataFolder(), name));
        } catch (IOException e) {
            // Save errors are logged with the file name and the message only, and save returns
            // normally.
            GoldBlock.getInstance().getLogger().severe("Не удалось сохранить " + name + ": " + e.getMessage());
        }
    }
}
