/*
 * Soul selection screen in a five-row chest. Setup fills a shared static slot list once, and
 * generate places a remove button at slot 32 plus one skull button per soul, matched to slots by
 * index. Each skull's name, lore and click action come from config and depend on the player's
 * permission and current selection. Every button closes the inventory before its action runs.
 */
package ru.selranex.msouls.inventories;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.selranex.msouls.Main;
import ru.selranex.msouls.Utils.Utils;
import ru.selranex.msouls.common.ItemUtil;
import ru.selranex.msouls.common.Soul;
import ru.selranex.msouls.common.SoulUtil;

public class SoulsGui extends SoulInventory {
    private int page, pages;
    private static List<Integer> slots;

    public SoulsGui(Player player, int page) {
        // Runs before generate, so slots is filled in time: 12 to 16, then 22 and 24, seven slots
        // in all, which caps the souls shown at seven.
        super(player, "УСТАНОВКА ДУХОВ", 5, false, () -> {
            if (slots == null || slots.size() <= 0) {
                slots = new ArrayList<>();
                for (int i = 0; i < 5; ++i) {
                    slots.add(12 + i);
                }
                for (int i = 0; i < 1; ++i) {
                    slots.add(22 + i);
                }
                for (int i = 0; i < 1; ++i) {
                    slots.add(24 + i);
                }
            }
        });
        // Integer division, e.g. 30 souls give 1 and 27 give 0; both assignments run after the
        // super constructor has already generated and opened the screen.
        pages = Soul.souls.size() / 28;
        this.page = page;
    }

    public SoulsGui(Player player, String title, int rows, boolean updater, Runnable command) {
        super(player, title, rows, updater, command);
    }

    @Override
    public void generate(Player player, ChestInventory inventory) {

        // With no soul selected, the player gets the already-off message and the inventory is
        // closed; otherwise the soul is removed and the off message is sent.
        addButton(32, ItemUtil.createItemStack(Material.BARRIER, "§4§l✕ §fУбрать духа"), () -> {
            if (!SoulUtil.hasSoul(player)) {
                Utils.sendMessage(player, Utils.getMessage("soul-already-off"));
                player.closeInventory();
                return;
            }

            SoulUtil.getSelectedSoul(player);
            SoulUtil.removeSoul(player, true);
            Utils.sendMessage(player, Utils.getMessage("soul-off"));
        }, true);

        // Souls follow the iteration order of the map's values; the loop stops at seven slots or
        // at the end of the list, whichever comes first.
        List<Soul> list = new ArrayList<>(Soul.souls.values());

        for (int i = 0; i < slots.size(); i++) {
            if (i >= list.size()) break;

            Soul soul = list.get(i);
            int slot = slots.get(i);

            // Config keys follow the pattern souls.<name>.<setting>; the haspermission values are
            // the default appearance.
            String texture = Main.getInstance().getConfig()
                    .getString("souls." + soul.getName() + ".skin-value");
            // Берем displayname предмета
            String displayName = ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig()
                    .getString("souls." + soul.getName() + ".item.haspermission.displayname"));
            // Берем лор предмета
            List<String> lores = Main.getInstance().getConfig()
                    .getStringList("souls." + soul.getName() + ".item.haspermission.lores");

            // Команда когда игрок кликнул на предмет
            Runnable command = () -> {
                SoulUtil.selectSoul(player, soul);
                Utils.sendMessage(player, Utils.getMessage("soul-on").replace("$soul",
                        Main.getInstance().getConfig()
                                .getString("messages.placeholders-soul.placeholder-" + soul.getName())));
            };
            // Если у игрока нет разрешения, изменяем данные предмета
            if (!player.hasPermission("soul." + soul.getName())) {
                displayName = ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig()
                        .getString("souls." + soul.getName() + ".item.nopermission.displayname"));
                lores = Main.getInstance().getConfig()
                        .getStringList("souls." + soul.getName() + ".item.nopermission.lores");

                command = () -> {
                    Utils.sendMessage(player, Utils.getMessage("soul-on-no-permission"));
                };
            }

            // Если игрок уже выбрал этот предмет, меняем дисплейнейм, лор не меняем
            if (SoulUtil.hasSoul(player)) {
                // This check comes after the permission branch, so the soul the player has
                // selected gets the selected name and a remove-on-click action even without the
                // permission; the lore stays whichever set was chosen above.
                if (SoulUtil.getSelectedSoul(player).getName().equals(soul.getName())) {
                    displayName = ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig()
                            .getString("souls." + soul.getName() + ".item.selected.displayname"));
                    command = () -> {
                        SoulUtil.removeSoul(player, true);
                    };
                }
            }

            // Translates the & colour codes of each lore line in place before the item is built.
            for (int l = 0; l < lores.size(); l++) {
                lores.set(l, ChatColor.translateAlternateColorCodes('&', lores.get(l)));
            }
            ItemStack item = ItemUtil.createSkullTexture(texture, displayName, lores);
            if (!player.hasPermission("soul." + soul.getName())) {
                // Without the permission, the skull becomes a stained glass pane with data value
                // 14, keeping the name and lore already set.
                item.setType(Material.STAINED_GLASS_PANE);
                item.setDurability((short) 14);
            }
            // The true flag closes the GUI before command runs.
            addButton(slot, item, command, true);


        }
    }
}
