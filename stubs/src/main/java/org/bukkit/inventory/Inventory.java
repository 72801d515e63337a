// Stand-in for a Bukkit inventory: it keeps copies of the stacks put in it; an empty slot is null.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {

    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    protected int storage() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        if (items[slot] != null && (items[slot].getAmount() <= 0 || items[slot].getType() == Material.AIR)) items[slot] = null;
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null ? null : item.clone();
        getItem(slot);
    }

    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) contents[i] = getItem(i);
        return contents;
    }

    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < stacks.length; n++) {
            int amount = stacks[n].getAmount();
            for (int i = 0; i < storage() && amount > 0; i++) {
                ItemStack s = getItem(i);
                // Caps every stack at 64, unlike Bukkit, which uses each material's own maximum,
                // such as 16 for ender pearls or 1 for a sword.
                int put = s != null && s.isSimilar(stacks[n]) ? Math.min(amount, 64 - s.getAmount()) : 0;
                if (put > 0) s.setAmount(s.getAmount() + put);
                amount -= Math.max(put, 0);
            }
            for (int i = 0; i < storage() && amount > 0; i++)
                if (getItem(i) == null) {
                    items[i] = stacks[n].clone();
                    items[i].setAmount(Math.min(amount, 64));
                    amount -= items[i].getAmount();
                }
            if (amount > 0) {
                ItemStack rest = stacks[n].clone();
                rest.setAmount(amount);
                left.put(n, rest);
            }
        }
        return left;
    }

    public HashMap<Integer, ItemStack> removeItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < stacks.length; n++) {
            int amount = stacks[n].getAmount();
            for (int i = 0; i < items.length && amount > 0; i++) {
                ItemStack s = getItem(i);
                if (s == null || !s.isSimilar(stacks[n])) continue;
                int take = Math.min(amount, s.getAmount());
                s.setAmount(s.getAmount() - take);
                getItem(i);
                amount -= take;
            }
            if (amount > 0) {
                ItemStack rest = stacks[n].clone();
                rest.setAmount(amount);
                left.put(n, rest);
            }
        }
        return left;
    }

    public boolean containsAtLeast(ItemStack item, int amount) {
        for (ItemStack s : getContents()) if (s != null && s.isSimilar(item)) amount -= s.getAmount();
        return amount <= 0;
    }

    public String describe() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) if (getItem(i) != null) sb.append("\n  ").append(i).append(": ").append(items[i]);
        return sb.toString();
    }
}
