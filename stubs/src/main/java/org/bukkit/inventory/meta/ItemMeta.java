// Stand-in for Bukkit's item meta: display name, lore, and the NBT tags that Bukkit keeps unhandled.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.Material;

public class ItemMeta implements Cloneable {

    private String displayName;
    private List<String> lore;
    public NBTTagCompound tags = new NBTTagCompound();

    public static ItemMeta of(Material type) {
        return type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public boolean hasLore() {
        return lore != null;
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.setLore(lore);
            copy.tags = (NBTTagCompound) tags.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return (displayName == null ? "" : " \"" + displayName + "\"") + (lore == null ? "" : " lore=" + lore) + (tags.isEmpty() ? "" : " nbt=" + tags);
    }
}
