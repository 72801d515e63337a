/*
 * Base for GUI screens built on a cached ChestInventory. The constructor runs a setup command,
 * fetches the inventory, and then either calls generate once and opens it, or opens it with an
 * updater that calls generate on every timer pass. Subclasses put their buttons through the
 * addButton overloads.
 */
package ru.selranex.msouls.inventories;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class SoulInventory {

    protected ChestInventory inventory;

    /**
     * generate runs inside this constructor, before any subclass constructor body, so subclass
     * instance fields still hold their defaults then; command runs first so static setup is ready.
     */
    public SoulInventory(Player player, String title, int rows, boolean updater, Runnable command) {
        command.run();
        this.inventory = create(player, title, rows);
        if (updater)
            openWithUpdater(player);
        else {
            generate(player, inventory);
            open(player);
        }
    }

    private ChestInventory create(Player player, String title, int rows) {
        return ChestInventory.create(player, title, rows);
    }

    protected void addButton(int slot, ItemStack itemStack) {
        inventory.setItem(slot, itemStack, () -> {});
    }

    protected void addButton(int slot, ItemStack itemStack, Runnable clicked) {
        inventory.setItem(slot, itemStack, clicked);
    }

    protected void addButton(int slot, ItemStack itemStack, Runnable clicked, boolean closeInventory) {
        inventory.setItem(slot, itemStack, closeInventory, clicked);
    }

    private void open(Player player) {
        inventory.open(player);
    }

    private void openWithUpdater(Player player) {
        inventory.open(player, inv -> generate(player, inv));
    }


    public abstract void generate(Player player, ChestInventory inventory);

}
