// Stand-in for Bukkit's file configuration: a root section with defaults, kept as YAML on disk.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

    private FileConfiguration defaults;
    private final Options options = new Options();

    public FileConfiguration() {
        super(null, "");
        root = this;
    }

    public FileConfiguration getDefaults() {
        return defaults;
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public Options options() {
        return options;
    }

    public static class Options {
        private boolean copyDefaults;

        public boolean copyDefaults() {
            return copyDefaults;
        }

        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    private static Yaml yaml() {
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        o.setAllowUnicode(true);
        return new Yaml(o);
    }

    public void loadFromString(String text) {
        Object data = yaml().load(text);
        if (data instanceof Map) read(this, (Map<?, ?>) data);
    }

    private static void read(ConfigurationSection section, Map<?, ?> data) {
        for (Map.Entry<?, ?> e : data.entrySet()) {
            String key = String.valueOf(e.getKey());
            Object value = e.getValue();
            // Any map with a "==" key is read as a Location here, whatever type it names; Bukkit
            // looks the named class up among registered serializable types.
            if (value instanceof Map && ((Map<?, ?>) value).containsKey("==")) section.set(key, Location.deserialize((Map<?, ?>) value));
            else if (value instanceof Map) read(section.createSection(key), (Map<?, ?>) value);
            else section.set(key, value);
        }
    }

    public String saveToString() {
        return map(this).isEmpty() ? "" : yaml().dump(map(this));
    }

    private static Map<String, Object> map(ConfigurationSection section) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : section.getValues(false).entrySet()) out.put(e.getKey(), plain(e.getValue()));
        return out;
    }

    private static Object plain(Object value) {
        if (value instanceof ConfigurationSection) return map((ConfigurationSection) value);
        if (value instanceof Location) return ((Location) value).serialize();
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) value) list.add(plain(o));
            return list;
        }
        return value;
    }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    public void load(File file) {
        try {
            loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Read and parse failures are only logged in this stub; Bukkit's load throws them to
            // the caller.
            Bukkit.getLogger().severe("Cannot load " + file + ": " + e);
        }
    }
}
