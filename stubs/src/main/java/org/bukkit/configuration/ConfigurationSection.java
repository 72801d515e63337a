// Stand-in for Bukkit's configuration section: a tree of values with dotted paths and defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigurationSection {

    protected final Map<String, Object> map = new LinkedHashMap<>();
    protected FileConfiguration root;
    private final String path;

    protected ConfigurationSection(FileConfiguration root, String path) {
        this.root = root;
        this.path = path;
    }

    private String full(String p) {
        return path.isEmpty() ? p : path + "." + p;
    }

    protected Object own(String p) {
        if (p.isEmpty()) return this;
        ConfigurationSection s = this;
        String[] parts = p.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            Object o = s.map.get(parts[i]);
            if (!(o instanceof ConfigurationSection)) return null;
            s = (ConfigurationSection) o;
        }
        return s.map.get(parts[parts.length - 1]);
    }

    private Object fallback(String p) {
        FileConfiguration d = root.getDefaults();
        return d == null ? null : ((ConfigurationSection) d).own(full(p));
    }

    public Object get(String p) {
        Object o = own(p);
        return o != null ? o : fallback(p);
    }

    public Object get(String p, Object def) {
        Object o = own(p);
        return o != null ? o : def;
    }

    public boolean contains(String p) {
        return get(p) != null;
    }

    public String getString(String p) {
        Object o = get(p);
        return o == null ? null : o.toString();
    }

    public int getInt(String p) {
        return getInt(p, 0);
    }

    public int getInt(String p, int def) {
        // Defaults are consulted before def here; Bukkit's getInt with a given def skips the
        // defaults.
        Object o = get(p);
        return o instanceof Number ? ((Number) o).intValue() : def;
    }

    public boolean getBoolean(String p) {
        Object o = get(p);
        return o instanceof Boolean && (Boolean) o;
    }

    public List<String> getStringList(String p) {
        List<String> list = new ArrayList<>();
        Object o = get(p);
        if (o instanceof List) for (Object e : (List<?>) o) if (e != null && !(e instanceof Map)) list.add(e.toString());
        return list;
    }

    public List<Integer> getIntegerList(String p) {
        List<Integer> list = new ArrayList<>();
        for (String s : getStringList(p)) {
            try {
                list.add(Integer.parseInt(s));
            } catch (NumberFormatException ignored) {
            }
        }
        return list;
    }

    public ConfigurationSection getConfigurationSection(String p) {
        Object o = own(p);
        if (o != null) return o instanceof ConfigurationSection ? (ConfigurationSection) o : null;
        return fallback(p) instanceof ConfigurationSection ? createSection(p) : null;
    }

    /**
     * The deep flag is ignored here, so only direct keys come back; with deep set, Bukkit also
     * lists nested paths such as a.b.
     */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        if (root.options().copyDefaults() && fallback("") instanceof ConfigurationSection)
            keys.addAll(((ConfigurationSection) fallback("")).map.keySet());
        keys.addAll(map.keySet());
        return keys;
    }

    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : getKeys(false)) values.put(key, get(key));
        return values;
    }

    public void set(String p, Object value) {
        int dot = p.lastIndexOf('.');
        ConfigurationSection s = dot < 0 ? this : createSection(p.substring(0, dot));
        String key = p.substring(dot + 1);
        if (value == null) s.map.remove(key);
        else s.map.put(key, value);
    }

    public ConfigurationSection createSection(String p) {
        ConfigurationSection s = this;
        for (String part : p.split("\\.")) {
            Object o = s.map.get(part);
            if (!(o instanceof ConfigurationSection)) {
                o = new ConfigurationSection(root, s.full(part));
                s.map.put(part, o);
            }
            s = (ConfigurationSection) o;
        }
        return s;
    }
}
