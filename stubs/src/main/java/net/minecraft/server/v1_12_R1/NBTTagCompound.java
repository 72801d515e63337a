// Stand-in for 1.12's NBT compound: the string tags that plug-ins set on items.
package net.minecraft.server.v1_12_R1;

import java.util.TreeMap;

public class NBTTagCompound extends TreeMap<String, String> {

    public boolean hasKey(String key) {
        return containsKey(key);
    }

    public String getString(String key) {
        return getOrDefault(key, "");
    }

    public void setString(String key, String value) {
        put(key, value);
    }
}
