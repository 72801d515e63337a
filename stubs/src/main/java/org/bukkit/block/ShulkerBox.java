// Stand-in for a shulker box's block state: its 27-slot inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class ShulkerBox extends BlockState {

    private final Inventory inventory;

    public ShulkerBox(Inventory inventory) {
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
