// Stand-in for a player's inventory: 36 storage slots (0 is the main hand), 4 armor slots and the off hand (40).
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(41, "Player");
    }

    @Override
    protected int storage() {
        return 36;
    }

    @Deprecated
    public ItemStack getItemInHand() {
        ItemStack item = getItem(0);
        return item != null ? item : new ItemStack(Material.AIR);
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(0, item);
    }

    public void setItemInOffHand(ItemStack item) {
        setItem(40, item);
    }
}
