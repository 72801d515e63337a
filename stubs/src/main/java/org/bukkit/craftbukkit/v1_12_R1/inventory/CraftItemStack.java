// Stand-in for CraftBukkit 1.12's conversions between Bukkit and server item stacks; the tag rides on the item meta.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftItemStack {

    public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(ItemStack item) {
        if (item == null) return new net.minecraft.server.v1_12_R1.ItemStack(new ItemStack(Material.AIR, 0), null);
        // The tag holds only string tags set through the meta, not the name, lore or enchantments
        // that a real item's NBT carries.
        NBTTagCompound tag = item.getItemMeta().tags.isEmpty() ? null : (NBTTagCompound) item.getItemMeta().tags.clone();
        return new net.minecraft.server.v1_12_R1.ItemStack(item.clone(), tag);
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_12_R1.ItemStack nms) {
        ItemStack item = nms.bukkit.clone();
        ItemMeta meta = item.getItemMeta();
        meta.tags.clear();
        if (nms.hasTag()) meta.tags.putAll(nms.getTag());
        item.setItemMeta(meta);
        return item;
    }
}
