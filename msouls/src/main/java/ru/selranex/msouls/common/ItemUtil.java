/*
 * Builds menu item stacks: plain ones by material, optionally with a display name, and player
 * heads whose skin comes from a texture string. The textured head gets a fresh GameProfile
 * carrying a textures property, placed into the skull meta by reflection; the overload with name
 * and lore builds that head first and then sets both on its meta.
 */
package ru.selranex.msouls.common;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public final class ItemUtil {

    public static ItemStack createItemStack(Material material) {
        return new ItemStack(material);
    }

    public static ItemStack createItemStack(Material material, String name) {
        ItemStack item = createItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    //голова игрока со скином из base64 значения textures
    public static ItemStack createSkullTexture(String texture) {
        ItemStack skull = new ItemStack(Material.SKULL_ITEM);
        // Durability 3 selects the player-head variant of SKULL_ITEM, which the tests list as
        // SKULL_ITEM:3.
        skull.setDurability((short) 3);
        SkullMeta meta = (SkullMeta) skull.getItemMeta();
        // A random UUID is drawn on each call, so two heads built from the same texture carry
        // different profile ids.
        GameProfile profile = new GameProfile(UUID.randomUUID(), null);
        profile.getProperties().put("textures", new Property("textures", texture));
        try {
            //у меты головы профиль лежит в приватном поле profile
            Field field = meta.getClass().getDeclaredField("profile");
            field.setAccessible(true);
            field.set(meta, profile);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        skull.setItemMeta(meta);
        return skull;
    }

    public static ItemStack createSkullTexture(String texture, String name, List<String> lore) {
        ItemStack skull = createSkullTexture(texture);
        ItemMeta meta = skull.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        skull.setItemMeta(meta);
        return skull;
    }
}
