// Stand-in for a plug-in's plugin.yml: name, main class, version and commands.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public class PluginDescriptionFile {

    private final FileConfiguration yml = new FileConfiguration();

    public PluginDescriptionFile(String text) {
        // No checks here; Bukkit rejects a missing name, main or version.
        yml.loadFromString(text);
    }

    public String getName() {
        return yml.getString("name");
    }

    public String getMain() {
        return yml.getString("main");
    }

    public String getVersion() {
        return yml.getString("version");
    }

    public FileConfiguration getYaml() {
        return yml;
    }
}
