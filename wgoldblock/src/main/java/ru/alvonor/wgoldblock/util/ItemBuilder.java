/*
 * Reads a material, plus an optional name and lore, from a config section into a template item,
 * then hands out copies of it. A missing or unknown material makes loadItemBuilder throw instead
 * of returning a builder.
 */
package ru.alvonor.wgoldblock.util;

import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The item of a config section: material, and an optional name and lore with & colours.
 */
public class ItemBuilder {

    private final ItemStack item;

    private ItemBuilder(ItemStack item) {
        this.item = item;
    }

    public static ItemBuilder loadItemBuilder(FileConfiguration config, String path) {
        // The material name is upper-cased first, so "gold_ingot" and "GOLD_INGOT" give the same
        // item.
        ItemStack item = new ItemStack(Material.valueOf(config.getString(path + ".material").toUpperCase()));
        ItemMeta meta = item.getItemMeta();
        if (config.contains(path + ".name")) meta.setDisplayName(Utils.color(config.getString(path + ".name")));
        if (config.contains(path + ".lore"))
            meta.setLore(config.getStringList(path + ".lore").stream().map(Utils::color).collect(Collectors.toList()));
        item.setItemMeta(meta);
        return new ItemBuilder(item);
    }

    public ItemStack build() {
        // Cloned on each call, so changes to a returned stack never reach the template.
        return this.item.clone();
    }
}
