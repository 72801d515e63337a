/*
 * Builds an item template once from a config section and hands out copies. loadItemBuilder needs a
 * material key naming a Material constant. If that key is missing or unknown, it throws instead of
 * returning a builder.
 */
package ru.solrovo.utrap.item;

import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.solrovo.utrap.utils.Utils;

/**
 * The item of a config section: material, and an optional name and lore with & colours.
 */
public class ItemBuilder {

	private final ItemStack item;

	private ItemBuilder(final ItemStack item) {
		this.item = item;
	}

	public static ItemBuilder loadItemBuilder(final FileConfiguration config, final String path) {
		// Upper-casing lets the config write names in any case, e.g. "blaze_rod" becomes
		// BLAZE_ROD.
		final ItemStack item = new ItemStack(Material.valueOf(config.getString(path + ".material").toUpperCase()));
		final ItemMeta meta = item.getItemMeta();
		if (config.contains(path + ".name")) meta.setDisplayName(Utils.color(config.getString(path + ".name")));
		if (config.contains(path + ".lore"))
			meta.setLore(config.getStringList(path + ".lore").stream().map(Utils::color).collect(Collectors.toList()));
		item.setItemMeta(meta);
		return new ItemBuilder(item);
	}

	public ItemStack build() {
		// Each call returns a fresh clone, so callers can change their stack without altering the
		// template.
		return this.item.clone();
	}
}
