/*
 * Holds one loot entry: a template item, an amount range and a shulker slot, with a method that
 * hands out a copy carrying a random amount in that range.
 */
package ru.alvonor.wgoldblock;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.inventory.ItemStack;

public class GoldBlockItem {

    private ItemStack item;
    private int minAmount;
    private int maxAmount;
    private int slot;

    public GoldBlockItem(ItemStack item, int minAmount, int maxAmount, int slot){
        this.item = item;
        this.slot = slot;
        // Non-positive amounts from the config become 1, so 0 and -3 both read as 1.
        this.minAmount = minAmount > 0 ? minAmount : 1;
        this.maxAmount = maxAmount > 0 ? maxAmount : 1;
    }

    public ItemStack getItem(){
        return item;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getItemRandomAmount(){
        // With max 1 or less the stored stack itself is returned, not a copy, carrying whatever
        // amount it was built with.
        if (maxAmount <= 1) return item;
        ItemStack item = this.item.clone();
        // Both bounds are included: min 2 and max 5 give 2, 3, 4 or 5.
        int amount = ThreadLocalRandom.current().nextInt(minAmount, maxAmount + 1);
        item.setAmount(amount);
        return item;
    }

}
