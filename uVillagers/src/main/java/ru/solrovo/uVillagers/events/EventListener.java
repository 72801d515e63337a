/*
 * Drives villager quests and shops defined in gui.yml, keeping player progress in data.yml.
 * onClick finds the open menu by comparing its title with each top-level gui.yml section ending in
 * _main, _quests or _shop, then matches the clicked item's display name against that section's
 * buttons. A main menu opens quest or shop menus. A quest menu either trades items for prizes or
 * starts, checks and completes kill quests. A shop needs a completed quest and money. onKill
 * counts kills for the active quest, and every change to data.yml is saved to disk immediately.
 */
package ru.solrovo.uVillagers.events;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

import ru.solrovo.uVillagers.Main;
import ru.solrovo.uVillagers.Money;
import ru.solrovo.uVillagers.gui.GuiManager;
import ru.solrovo.uVillagers.utils.Config;
import ru.solrovo.uVillagers.utils.Utils;

/**
 * Keeps no fields of its own; all state lives in Main.data and Main.gui, so the single instance
 * registered in onEnable serves every player.
 */
public class EventListener implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // The open menu is the top inventory, so clicks in the player's own inventory below it are
        // cancelled too, but only an item of the menu itself counts as a button.
        Inventory inv = event.getInventory();
        // The cast requires the clicker to be a Player.
        Player p = (Player) event.getWhoClicked();
        ItemStack item = inv.equals(event.getClickedInventory()) ? event.getCurrentItem() : null;
        if (inv != null) {
            String title = inv.getTitle();
            // The shared main menu only has its clicks cancelled here; no buttons are handled for
            // it.
            if (title.equals(Main.getMessageGui("main.title"))) event.setCancelled(true);
            // Menus are recognised only by their rendered title, so every section whose title
            // matches the open menu handles the click.
            for (String s : Main.gui.getConfigurationSection("").getKeys(false)) {
                if (s.endsWith("_main") && title.equals(Main.getMessageGui(s + ".title"))) {
                    event.setCancelled(true);
                    if (inv.equals(p.getInventory()))
                        event.setCancelled(true);
                    // Stripping the suffix gives the villager prefix, for example farmer_main
                    // becomes farmer, which then builds the names farmer_quests and farmer_shop.
                    String villager = s.replace("_main", "");
                    if (item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
                        String name = item.getItemMeta().getDisplayName();
                        for (String n : Main.getGui().getConfigurationSection(s + ".items").getKeys(false)) {
                            if (name.equals(Main.getMessageGui(s + ".items." + n + ".name"))) {
                                // The quests and buy flags are checked independently, so a button
                                // with both set calls both menu openers in turn.
                                if (Main.gui.getBoolean(s + ".items." + n + ".quests"))
                                    GuiManager.QuestsMenu(p, villager + "_quests");
                                if (Main.gui.getBoolean(s + ".items." + n + ".buy"))
                                    GuiManager.ShopMenu(p, villager + "_shop");
                            }
                        }
                    }
                }
                if (s.endsWith("_quests") && title.equals(Main.getMessageGui(s + ".title"))) {
                    event.setCancelled(true);
                    if (inv.equals(p.getInventory()))
                        event.setCancelled(true);
                    String villager = s.replace("_quests", "");
                    if (item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
                        String name = item.getItemMeta().getDisplayName();
                        for (String n : Main.getGui().getConfigurationSection(s + ".items").getKeys(false)) {
                            // A backpage button returns to this villager's main menu.
                            if (name.equals(Main.getMessageGui(s + ".items." + n + ".name")))
                                if (Main.gui.getBoolean(s + ".items." + n + ".backpage"))
                                    GuiManager.QuestMainGui(p, villager + "_main");
                        }
                        // Each quest entry has a display name and, for entries that do something,
                        // a quest subsection holding its type, name and settings.
                        for (String l : Main.gui.getConfigurationSection(s + ".quests").getKeys(false)) {
                            if (name.equals(Main.getMessageGui(s + ".quests." + l + ".name"))) {
                                // Completion is tracked by quest.name rather than by the entry
                                // key, so entries sharing a quest.name count as one quest and can
                                // each be completed only once.
                                if (Main.data.getStringList("realized." + p.getName()).contains(Main.gui.getString(s + ".quests." + l + ".quest.name"))) {
                                    Utils.sendMessage(p, Utils.getMessage("complete-already"));
                                    return;
                                }
                                if (Main.gui.contains(s + ".quests." + l + ".quest")) {
                                    String type = Main.gui.getString(s + ".quests." + l + ".quest.type");
                                    // A sell-items quest takes a material name and amount from the
                                    // config, removes those items from the player and grants the
                                    // prizes at once.
                                    if (type.equals("sell-items")) {
                                        // getMaterial needs the exact material name; for example
                                        // WHEAT with amount 32 builds a stack of 32 wheat.
                                        ItemStack stack = new ItemStack(Material.getMaterial(Main.gui.getString(s + ".quests." + l + ".quest.sell-item")), Main.gui.getInt(s + ".quests." + l + ".quest.sell-item-amount"));
                                        // containsAtLeast counts matching items across all slots,
                                        // so two stacks of 16 wheat satisfy a demand for 32.
                                        if (!p.getInventory().containsAtLeast(stack, Main.gui.getInt(s + ".quests." + l + ".quest.sell-item-amount"))) {
                                            Utils.sendMessage(p, Utils.getMessage("no-item"));
                                            return;
                                        }
                                        // removeItem takes the stack's amount from as many slots
                                        // as needed.
                                        p.getInventory().removeItem(stack);
                                        // Each prize line picks its action by prefix: "<money>
                                        // 100" deposits 100, and "<console> give %player_name%
                                        // diamond 1" runs as console with the player's name filled
                                        // in. Lines without a known prefix are ignored.
                                        for (String q : Main.gui.getStringList(s + ".quests." + l + ".quest.prize")) {
                                            String q2;
                                            if (q.startsWith("<money>")) {
                                                // Stripping the prefix with a space and then without
                                                // one accepts both "<money> 50" and "<money>50" as
                                                // "50", which must parse as an integer.
                                                q2 = q.replace("<money> ", "").replace("<money>", "");
                                                int money = Integer.parseInt(q2);
                                                Money.deposit(p, money);
                                            }
                                            if (q.startsWith("<console>")) {
                                                q2 = q.replace("<console> ", "").replace("<console>", "");
                                                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), q2.replace("%player_name%", p.getName()));
                                            }
                                            if (q.startsWith("<level>")) {
                                                q2 = q.replace("<level> ", "").replace("<level>", "");
                                                // The value is added to the player's current level,
                                                // so level 5 plus "<level> 3" gives level 8.
                                                p.setLevel(p.getLevel() + Integer.parseInt(q2));
                                            }
                                            if (q.startsWith("<exp>")) {
                                                q2 = q.replace("<exp> ", "").replace("<exp>", "");
                                                int exp = Integer.parseInt(q2);
                                                // giveExp adds experience points, not levels.
                                                p.giveExp(exp);
                                            }
                                        }
                                        p.closeInventory();
                                        // Appending the quest name to realized.<player> and saving
                                        // is what lets the check above refuse a repeat completion.
                                        List<String> nl = Main.data.getStringList("realized." + p.getName());
                                        nl.add(Main.gui.getString(s + ".quests." + l + ".quest.name"));
                                        Main.data.set("realized." + p.getName(), nl);
                                        Config.save(Main.data, "data.yml");
                                        Utils.sendMessage(p, Utils.getMessage("complete"));
                                    }
                                    // A kill quest has three cases: no active quest starts this
                                    // one, a different active quest is replaced by this one, and
                                    // the same quest is checked for enough kills.
                                    if (type.equals("kill-mobs")) {
                                        // A null string here means no execute entry exists for the
                                        // player, so there is no active kill quest.
                                        if (Main.data.getString("execute." + p.getName()) == null) {
                                            Main.data.set("execute." + p.getName() + ".name", Main.gui.getString(s + ".quests." + l + ".quest.name"));
                                            Main.data.set("execute." + p.getName() + ".mobtype", Main.gui.getString(s + ".quests." + l + ".quest.mobtype"));
                                            Main.data.set("execute." + p.getName() + ".kills", 0);
                                            // The difficulty list is copied only when configured;
                                            // its presence makes onKill count a kill only under
                                            // the listed potion effects.
                                            if (Main.gui.contains(s + ".quests." + l + ".quest.difficulty"))
                                                Main.data.set("execute." + p.getName() + ".difficulty", Main.gui.getStringList(s + ".quests." + l + ".quest.difficulty"));
                                            Config.save(Main.data, "data.yml");
                                            p.closeInventory();
                                            Utils.sendMessage(p, Utils.getMessage("start-mobs"));
                                            Utils.sendMessage(p, Utils.getMessage(""));
                                            return;
                                        }
                                        if (!Main.data.getString("execute." + p.getName() + ".name").equals(Main.gui.getString(s + ".quests." + l + ".quest.name"))) {
                                            // Clearing the whole entry before writing drops the
                                            // old quest's kills and difficulty, so nothing carries
                                            // over to the new quest.
                                            Main.data.set("execute." + p.getName(), null);
                                            Main.data.set("execute." + p.getName() + ".name", Main.gui.getString(s + ".quests." + l + ".quest.name"));
                                            Main.data.set("execute." + p.getName() + ".mobtype", Main.gui.getString(s + ".quests." + l + ".quest.mobtype"));
                                            Main.data.set("execute." + p.getName() + ".kills", 0);
                                            if (Main.gui.contains(s + ".quests." + l + ".quest.difficulty"))
                                                Main.data.set("execute." + p.getName() + ".difficulty", Main.gui.getStringList(s + ".quests." + l + ".quest.difficulty"));
                                            Config.save(Main.data, "data.yml");
                                            p.closeInventory();
                                            Utils.sendMessage(p, Utils.getMessage("start-mobs"));
                                            return;
                                        }
                                        // For example, 3 recorded kills against a mobs-amount of 5
                                        // only reports that more kills are needed and leaves
                                        // progress intact.
                                        if (Main.data.getInt("execute." + p.getName() + ".kills") < Main.gui.getInt(s + ".quests." + l + ".quest.mobs-amount")) {
                                            p.closeInventory();
                                            Utils.sendMessage(p, Utils.getMessage("no-mobs"));
                                            return;
                                        }
                                        p.closeInventory();
                                        // The active entry is removed and saved before prizes are
                                        // given, so the next click on this quest starts it fresh
                                        // unless the realized check stops it first.
                                        Main.data.set("execute." + p.getName(), null);
                                        Config.save(Main.data, "data.yml");
                                        for (String q : Main.gui.getStringList(s + ".quests." + l + ".quest.prize")) {
                                            String q2;
                                            if (q.startsWith("<money>")) {
                                                q2 = q.replace("<money> ", "").replace("<money>", "");
                                                int money = Integer.parseInt(q2);
                                                Money.deposit(p, money);
                                            }
                                            if (q.startsWith("<console>")) {
                                                q2 = q.replace("<console> ", "").replace("<console>", "");
                                                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), q2.replace("%player_name%", p.getName()));
                                            }
                                            if (q.startsWith("<level>")) {
                                                q2 = q.replace("<level> ", "").replace("<level>", "");
                                                p.setLevel(p.getLevel() + Integer.parseInt(q2));
                                            }
                                            if (q.startsWith("<exp>")) {
                                                q2 = q.replace("<exp> ", "").replace("<exp>", "");
                                                int exp = Integer.parseInt(q2);
                                                p.giveExp(exp);
                                            }
                                        }
                                        // Recording the quest in realized.<player> both blocks
                                        // repeats and unlocks shop items that name this quest.
                                        List<String> nl = Main.data.getStringList("realized." + p.getName());
                                        nl.add(Main.gui.getString(s + ".quests." + l + ".quest.name"));
                                        Main.data.set("realized." + p.getName(), nl);
                                        Config.save(Main.data, "data.yml");
                                        Utils.sendMessage(p, Utils.getMessage("complete-mobs"));
                                    }
                                }
                            }
                        }
                    }
                }
                if (s.endsWith("_shop") && title.equals(Main.getMessageGui(s + ".title"))) {
                    event.setCancelled(true);
                    if (inv.equals(p.getInventory()))
                        event.setCancelled(true);
                    String villager = s.replace("_shop", "");
                    if (item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
                        String name = item.getItemMeta().getDisplayName();
                        for (String n : Main.getGui().getConfigurationSection(s + ".items").getKeys(false)) {
                            if (name.equals(Main.getMessageGui(s + ".items." + n + ".name")))
                                if (Main.gui.getBoolean(s + ".items." + n + ".backpage"))
                                    GuiManager.QuestMainGui(p, villager + "_main");
                        }
                        // Each shop entry gives a display name, the quest name it requires, a
                        // quest-name for messages, and an item block with price, symbol and
                        // give-events.
                        for (String l : Main.gui.getConfigurationSection(s + ".shop-items").getKeys(false)) {
                            if (name.equals(Main.getMessageGui(s + ".shop-items." + l + ".name"))) {
                                // The shop item stays locked until its required quest name appears
                                // in the player's completed list; the refusal message shows
                                // quest-name in place of <quest>.
                                if (!Main.data.getStringList("realized." + p.getName()).contains(Main.gui.getString(s + ".shop-items." + l + ".quest"))) {
                                    Utils.sendMessage(p, Utils.getMessage("no").replace("<quest>", Main.getMessageGui(s + ".shop-items." + l + ".quest-name")));
                                    return;
                                }
                                // The menu closes before the balance check, so a purchase refused
                                // for lack of money also closes it.
                                p.closeInventory();
                                int price = Main.getGui().getInt(s + ".shop-items." + l + ".item.price");
                                // For example, a balance of 40 against a price of 50 sends
                                // no-money with <money> replaced by 50 followed by the configured
                                // symbol.
                                if (Money.getBalance(p) < price) {
                                    Utils.sendMessage(p, Utils.getMessage("no-money").replace("<money>", price + Main.getGui().getString(s + ".shop-items." + l + ".item.symbol")));
                                    return;
                                }
                                Money.withdraw(p, price);
                                // Give-events accept the prize prefixes plus <message> and
                                // <title>, and run in list order after the price is withdrawn.
                                for (String q : Main.gui.getStringList(s + ".shop-items." + l + ".item.give-events")) {
                                    String q2;
                                    if (q.startsWith("<money>")) {
                                        q2 = q.replace("<money> ", "").replace("<money>", "");
                                        int money = Integer.parseInt(q2);
                                        Money.deposit(p, money);
                                    }
                                    if (q.startsWith("<console>")) {
                                        q2 = q.replace("<console> ", "").replace("<console>", "");
                                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), q2.replace("%player_name%", p.getName()));
                                    }
                                    if (q.startsWith("<message>")) {
                                        q2 = q.replace("<message> ", "").replace("<message>", "");
                                        // Every & becomes § so config colour codes render in chat.
                                        p.sendMessage(q2.replace("&", "§"));
                                    }
                                    if (q.startsWith("<title>")) {
                                        q2 = q.replace("<title> ", "").replace("<title>", "");
                                        // "%nl" separates title from subtitle: "<title>
                                        // &aThanks%nlEnjoy" shows "§aThanks" over "Enjoy". The
                                        // text must contain %nl, since the second part is read
                                        // unconditionally.
                                        String[] t = q2.split("%nl");
                                        p.sendTitle(t[0].replace("&", "§"), t[1].replace("&", "§"));
                                    }
                                    if (q.startsWith("<level>")) {
                                        q2 = q.replace("<level> ", "").replace("<level>", "");
                                        p.setLevel(p.getLevel() + Integer.parseInt(q2));
                                    }
                                    if (q.startsWith("<exp>")) {
                                        q2 = q.replace("<exp> ", "").replace("<exp>", "");
                                        int exp = Integer.parseInt(q2);
                                        p.giveExp(exp);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onKill(EntityDeathEvent event) {
        // getKiller is null unless a player dealt the killing blow.
        Player p = event.getEntity().getKiller();
        // The stored mobtype is lowercased and then compared with this name exactly, so the two
        // only match when this name is also in lowercase.
        String type = event.getEntityType().getName();
        System.out.println(type);
        // A kill counts only for a player who has an active kill quest whose mobtype matches the
        // dead entity's type.
        if (event.getEntity().getKiller() instanceof Player && event.getEntity().getKiller() != null && Main.data.contains("execute." + p.getName() + ".mobtype") && Main.data.getString("execute." + p.getName() + ".mobtype").toLowerCase().equals(type)) {
            // With a difficulty list, each <effect> entry the player satisfies adds one kill. Two
            // satisfied entries count one kill twice, and a list with none satisfied counts
            // nothing.
            if (Main.data.contains("execute." + p.getName() + ".difficulty")) {
                for (String s : Main.data.getStringList("execute." + p.getName() + ".difficulty")) {
                    String s2;
                    if (s.startsWith("<effect>")) {
                        s2 = s.replace("<effect> ", "").replace("<effect>", "");
                        String[] s3 = s2.split(":");
                        // Effect names are looked up in upper case, and the amplifier is
                        // zero-based, so "<effect> speed:2" needs SPEED at amplifier 1.
                        if (p.hasPotionEffect(PotionEffectType.getByName(s3[0].toUpperCase())) && p.getPotionEffect(PotionEffectType.getByName(s3[0].toUpperCase())).getAmplifier() == Integer.parseInt(s3[1]) - 1) {
                            Main.data.set("execute." + p.getName() + ".kills", Main.data.getInt("execute." + p.getName() + ".kills") + 1);
                            Config.save(Main.data, "data.yml");
                        }
                    }
                }
            } else {
                // Without a difficulty list, every matching kill adds one and is saved at once.
                Main.data.set("execute." + p.getName() + ".kills", Main.data.getInt("execute." + p.getName() + ".kills") + 1);
                Config.save(Main.data, "data.yml");
            }
        }
    }
}
