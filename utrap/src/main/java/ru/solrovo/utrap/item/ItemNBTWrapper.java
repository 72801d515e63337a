package ru.solrovo.utrap.item;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

/**
 * String tags in an item's NBT, read and written through a server-side copy of the stack.
 */
public class ItemNBTWrapper {

	private final net.minecraft.server.v1_12_R1.ItemStack nms;

	public ItemNBTWrapper(final ItemStack item) {
		this.nms = CraftItemStack.asNMSCopy(item);
	}

	public boolean hasKey(final String key) {
		return this.nms.hasTag() && this.nms.getTag().hasKey(key);
	}

	public String getValue(final String key) {
		return this.nms.getTag().getString(key);
	}

	/**
	 * Returns a copy of the item that carries the tag.
	 */
	public ItemStack setValue(final String key, final String value) {
		final NBTTagCompound tag = this.nms.hasTag() ? this.nms.getTag() : new NBTTagCompound();
		tag.setString(key, value);
		this.nms.setTag(tag);
		return CraftItemStack.asBukkitCopy(this.nms);
	}
}
