package ru.solrovo.uVillagers.utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class StackUtil
{
	/**
	 * The stack as a player head of that owner, keeping its amount, name and lore.
	 */
	@SuppressWarnings("deprecation")
	public static ItemStack setSkullOwner(ItemStack stack, String owner)
	{
		final ItemStack skull = new ItemStack(Material.SKULL_ITEM, stack.getAmount());
		skull.setDurability((short) 3);
		final ItemMeta meta = stack.getItemMeta();
		final SkullMeta skullMeta = (SkullMeta) skull.getItemMeta();
		skullMeta.setDisplayName(meta.getDisplayName());
		skullMeta.setLore(meta.getLore());
		skullMeta.setOwner(owner);
		skull.setItemMeta(skullMeta);
		return skull;
	}
}
