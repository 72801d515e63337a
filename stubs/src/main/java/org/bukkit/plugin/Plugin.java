// Stand-in for a Bukkit plug-in: description, data folder, config.yml with the jar's as defaults, commands and logger.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class Plugin implements CommandExecutor {

    private static PluginDescriptionFile nextDescription;
    private static File nextFolder;
    private static ClassLoader nextLoader;

    /**
     * Read from the statics that prepare set, so prepare must run before each construction;
     * Bukkit's JavaPlugin instead throws unless its plug-in class loader loaded it.
     */
    private final PluginDescriptionFile description = nextDescription;
    private final File dataFolder = nextFolder;
    private final ClassLoader loader = nextLoader;
    private final Logger logger = logger(description.getName());
    private final List<Command> commands = new ArrayList<>();
    private FileConfiguration config;
    private boolean enabled;

    /** The server names what the next constructed plug-in is, as its loader does. */
    public static void prepare(PluginDescriptionFile description, File dataFolder, ClassLoader loader) {
        nextDescription = description;
        nextFolder = dataFolder;
        nextLoader = loader;
    }

    protected Plugin() {
        ConfigurationSection section = description.getYaml().getConfigurationSection("commands");
        if (section != null)
            for (String name : section.getKeys(false))
                commands.add(new Command(name, description.getYaml().contains("commands." + name + ".usage")
                        ? description.getYaml().getString("commands." + name + ".usage") : "/" + name,
                        description.getYaml().getStringList("commands." + name + ".aliases"), this));
    }

    public static Logger logger(String name) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                Bukkit.getServer().out("[" + name + "] " + record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        return logger;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public String getName() {
        return description.getName();
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    public List<Command> getCommands() {
        return commands;
    }

    public Command getCommand(String name) {
        for (Command c : commands) if (c.getName().equalsIgnoreCase(name)) return c;
        return null;
    }

    public InputStream getResource(String name) {
        return loader.getResourceAsStream(name);
    }

    public void saveResource(String name, boolean replace) {
        File out = new File(dataFolder, name);
        // Returns silently here, unlike Bukkit, which logs a warning that the file already exists.
        if (out.exists() && !replace) return;
        try (InputStream in = getResource(name)) {
            if (in == null) throw new IllegalArgumentException("The embedded resource '" + name + "' cannot be found");
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.severe("Could not save " + out + ": " + e);
        }
    }

    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream in = getResource("config.yml");
        if (in == null) return;
        FileConfiguration defaults = new FileConfiguration();
        try (Scanner s = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            defaults.loadFromString(s.hasNext() ? s.next() : "");
        }
        config.setDefaults(defaults);
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            logger.severe("Could not save config.yml: " + e);
        }
    }
}
