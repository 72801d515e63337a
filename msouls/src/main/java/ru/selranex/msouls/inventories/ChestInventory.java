/*
 * Builds chest-style GUIs and caches one per player name plus title in a static map, so repeated
 * create calls return the same instance. Each instance owns a Bukkit inventory, a map from 1-based
 * slots to buttons, and per-player updater callbacks. setItem puts the item at index slot-1 and
 * records an ItemClicker for that slot. The listener created with each instance cancels clicks in
 * its inventory and runs the matching button, closing the inventory first when the button asks for
 * it. open with a consumer registers an updater, which the timer started in the constructor calls
 * every 20 ticks.
 */
package ru.selranex.msouls.inventories;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

import ru.selranex.msouls.Main;
import ru.selranex.msouls.listeners.AbstractListener;

/**
 * Chest GUI with one instance per player and title. Button slots are 1-based, so slot 1 is inventory
 * index 0.
 */
public class ChestInventory {

    /**
     * One button per 1-based slot; setting the same slot again replaces its button, and getItems
     * reads from this map rather than from the inventory.
     */
    private Map<Integer, ItemClicker> items;
    /**
     * Keyed by player, so a second open with a callback for the same player replaces the first
     * one.
     */
    private Map<Player, Consumer<ChestInventory>> updaters;
    private Inventory inventory;

    /**
     * Lets the anonymous timer pass this ChestInventory to updaters, because `this` inside the
     * BukkitRunnable is the runnable itself.
     */
    private ChestInventory chestInventory = this;

    public Map<Integer, ItemClicker> getItemMap() {
        return items;
    }

    /**
     * Field initializers run before this body, so the listener is already registered and the
     * runnable already exists when the timer starts with no delay; 5 rows give a 45-slot
     * inventory.
     */
    ChestInventory(String title, int rows) {
        this.inventory = Bukkit.createInventory(null, rows *9, title);
        this.items = Maps.newHashMap();
        this.updaters = Maps.newHashMap();
        runnable.runTaskTimer(Main.getInstance(), 0L, 20L);
    }

    /**
     * Returns the cached instance for this player and title, and then `rows` is ignored. Only a new
     * player or title builds an inventory and starts its timer.
     */
    public static ChestInventory create(Player player, String title, int rows) {
        // The key joins name and title with no separator, and a cache hit ignores rows.
        ChestInventory inventory = inventoryMap.getOrDefault(player.getName() + title, null);
        if (inventory == null) {
            inventory = new ChestInventory(title, rows);
            inventoryMap.put(player.getName() + title, inventory);
        }

        return inventory;
    }

    public void setItem(int slot, ItemStack item) {
        setItem(slot, item, () -> {});
    }
    public void setItem(int slot, ItemStack item, boolean closeInventory) {
        setItem(slot, item, closeInventory, () -> {});
    }

    public void setItem(int slot, ItemStack item,   Runnable runnable) {
        setItem(slot, item, false, runnable);
    }
    /**
     * The other setItem overloads end here, with closeInventory false and an empty runnable as
     * defaults.
     */
    public void setItem(int slot, ItemStack item, boolean closeInventory,  Runnable runnable) {
        this.inventory.setItem(slot - 1, item);
        click(slot, new ItemClicker(item, runnable, closeInventory));
    }

    private void click(int slot, ItemClicker clicker) {
        this.items.put(slot, clicker);
    }

    public int getRows() {
        // Reverses the constructor's sizing, e.g. 45 slots / 9 = 5 rows.
        return this.inventory.getSize()/9;
    }

    /**
     * The order follows the HashMap's iteration, not slot order.
     */
    public List<ItemStack> getItems() {
        List<ItemStack> list = new ArrayList<>();
        for (ItemClicker clicker : this.items.values()) {
            list.add(clicker.getItem());
        }

        return list;
    }

    public void open(Player player) {
        player.openInventory(inventory);
    }

    /**
     * The inventory opens before the updater is stored; the timer's next pass calls done with this
     * instance.
     */
    public void open(Player player, Consumer<ChestInventory> done) {
        this.open(player);
        updaters.put(player, done);
    }

    /**
     * Static, so it is shared by every player and every screen built through create.
     */
    private static Map<String, ChestInventory> inventoryMap = Maps.newHashMap();

    public static class ItemClicker {

        private ItemStack item;
        private Runnable clickRunnable;
        private boolean closeInventory;

        ItemClicker (ItemStack item, Runnable clickRunnable, boolean closeInventory) {
            this.item = item;
            this.clickRunnable = clickRunnable;
            this.closeInventory = closeInventory;
        }

        boolean isCloseInventory() {
            return closeInventory;
        }

        public ItemStack getItem() {
            return item;
        }

        public Runnable getClickRunnable() {
            return clickRunnable;
        }
    }

    /**
     * Constructing an AbstractListener registers it with the plugin, so each ChestInventory gets
     * its own click handler.
     */
    private final AbstractListener listener = new AbstractListener(Main.getInstance()) {
        @EventHandler
        public void onClick(InventoryClickEvent e) {
            Player player = (Player) e.getWhoClicked();
            // Only clicks while this player's own GUI is open are handled here.
            if (!e.getInventory().equals(inventory))
                return;

            e.setCancelled(true);

            // Item slots are stored 1-based, raw slots are 0-based and count the GUI first, so a
            // click in the player's own inventory matches no button
            for (int slot : items.keySet()) {
                ItemClicker clicker = items.get(slot);
                if (e.getRawSlot() == slot-1) {
                    // Closing happens before the runnable, so the button's action runs with the
                    // GUI already closed.
                    if (clicker.isCloseInventory())
                        player.closeInventory();
                    clicker.getClickRunnable().run();
                }
            }
        }
    };

    private final BukkitRunnable runnable = new BukkitRunnable() {
        @Override
        public void run() {
            // Each pass calls every stored updater with this instance, re-running whatever it does
            // to the GUI.
            for (Player player : updaters.keySet()) {
                Consumer<ChestInventory> updater = updaters.get(player);
                updater.accept(chestInventory);
            }
        }
    };
}
