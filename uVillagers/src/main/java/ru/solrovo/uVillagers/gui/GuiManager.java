/*
 * Builds and opens 45-slot chest menus for a player, each driven by a section of the GUI config
 * read through Main.getGui() and Main.getMessageGui(). Every method walks the child keys of one or
 * two config sections and turns each entry into an ItemStack from its material, amount, data
 * value, display name and lore. It then places the stack by a "slots" list, a single "slot" number
 * or an "a-b" range. Lore placeholders are filled from per-player state in Main.data: quest levels
 * under "levels.<name>", finished quests under "realized.<name>" and the active kill quest under
 * "execute.<name>". QuestsMenu and ShopMenu add a second pass whose look depends on whether the
 * player has completed a quest. Nothing here writes to Main.data, so each call only renders the
 * current state into a fresh inventory.
 */
package ru.solrovo.uVillagers.gui;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.solrovo.uVillagers.Main;
import ru.solrovo.uVillagers.utils.IntUtil;
import ru.solrovo.uVillagers.utils.StackUtil;

/**
 * Holder of static menu builders with no state of its own; callers pass the player and, for all
 * but MainGui, the config root key k under which the title, items and any extra section live.
 */
public class GuiManager
{

	/**
	 * Renders the fixed "main" section: the title comes from main.title, then one stack is built
	 * per child of main.items. The deprecation suppression covers the numeric
	 * Material.getMaterial(int) lookup and setDurability. When two entries claim the same slot,
	 * the entry processed later overwrites the earlier one.
	 */
	@SuppressWarnings("deprecation")
	public static void MainGui(Player p)
	{
		// A chest size must be a multiple of nine; 45 gives five rows, indices 0 to 44, which is
		// the bound the range guard below reads back through inv.getSize().
		final Inventory inv = Bukkit.createInventory(null, 45, Main.getMessageGui("main.title"));
		
		// getKeys(false) lists only direct children, so each s is one item key; a missing
		// main.items section makes getConfigurationSection return null and the call throws before
		// any menu opens.
		for (final String s : Main.getGui().getConfigurationSection("main.items").getKeys(false))
		{
			ItemStack stack;
			
			// A material given as an integer is read as a numeric id through getInt, anything else
			// as a name; the test uses the raw getString value while the name itself is read
			// through getMessageGui.
			if (!IntUtil.isInt(Main.getGui().getString("main.items." + s + ".material")))
			{
				// The amount comes from getInt, which yields 0 when the key is absent.
				stack = new ItemStack(Material.getMaterial(Main.getMessageGui("main.items." + s + ".material")), Main.getGui().getInt("main.items." + s + ".amount"));
			} else {
				stack = new ItemStack(Material.getMaterial(Main.getGui().getInt("main.items." + s + ".material")), Main.getGui().getInt("main.items." + s + ".amount"));				
			}
			
			// data is only applied when present, so without it the new stack keeps its default
			// data value.
			if (Main.getGui().contains("main.items." + s + ".data"))
			{
				stack.setDurability((short) Main.getGui().getInt("main.items." + s + ".data"));
			}
			
			// The meta is edited as a local object and only takes effect once it is written back
			// with setItemMeta below.
			final ItemMeta meta = stack.getItemMeta();
			
			meta.setDisplayName(Main.getMessageGui("main.items." + s + ".name"));
			
			if (Main.getGui().contains("main.items." + s + ".lore"))
			{
				final ArrayList<String> lore = new ArrayList<String>();
				for (String key : Main.getGui().getStringList("main.items." + s + ".lore"))
				{
					// Converts the config's & colour codes to the § sign the client renders, e.g.
					// "&aLevel" becomes "§aLevel".
					key = key.replace("&", "§");
					
					// %level% is filled only for items that name a quest; other items keep the
					// placeholder as literal text. The level is read from levels.<player
					// name>.<quest>, and getInt yields 0 when there is no entry, so a new player
					// sees 0.
					if (Main.getGui().contains("main.items." + s + ".quest")) {
						key = key.replace("%level%", "" + Main.data.getInt("levels." + p.getName() + "." + Main.getGui().getString("main.items." + s + ".quest")));
					}
					
					lore.add(key);
				}
				
				meta.setLore(lore);
			}

			// The meta is written back before the skull step so the name and lore are already on
			// the stack handed to StackUtil.setSkullOwner.
			stack.setItemMeta(meta);

			if (Main.getGui().contains("main.items." + s + ".skull"))
			{
				// The returned stack replaces the local one, so every placement below uses what
				// setSkullOwner returned.
				stack = StackUtil.setSkullOwner(stack, Main.getMessageGui("main.items." + s + ".skull"));
			}
			
			// A non-empty slots list puts the stack at every listed index, e.g. [0, 8, 36] fills
			// three corners. Unlike the quest and shop loops, there is no continue here, so an
			// entry with both slots and slot is placed by both.
			if (Main.getGui().contains("main.items." + s + ".slots") && !Main.getGui().getIntegerList("main.items." + s + ".slots").isEmpty())
			{
				for (final int i : Main.getGui().getIntegerList("main.items." + s + ".slots"))
				{
					inv.setItem(i, stack);
				}
			}
			
			// In this items loop, an entry with neither slots nor slot is built but never placed.
			if (Main.getGui().contains("main.items." + s + ".slot"))
			{
				// A slot value that is not a single integer is read as an inclusive range "a-b".
				if (!IntUtil.isInt(Main.getGui().getString("main.items." + s + ".slot")))
				{
					try {
						// "9-17" splits into a = 9 and b = 17 and fills the whole second row; a
						// value without a dash leaves one element, so slots[1] throws and the
						// catch below logs it.
						final String[] slots = Main.getGui().getString("main.items." + s + ".slot").split("-");
						
						final int a = Integer.parseInt(slots[0]);
						final int b = Integer.parseInt(slots[1]);
						
						// Only indices in this table that the menu has can be filled by a range,
						// so a range never reaches past the last slot whatever b is.
						for (final int i : new int[] 
						{
								0,  1,  2,  3,  4,  5,  6,  7,  8,
								9, 10, 11, 12, 13, 14, 15, 16, 17,
								18, 19, 20, 21, 22, 23, 24, 25, 26,
								27, 28, 29, 30, 31, 32, 33, 34, 35,
								36, 37, 38, 39, 40, 41, 42, 43, 44,
								45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55
						})
						{
							// The bitwise & evaluates all three tests, which gives the same result
							// as && since none has side effects; with a = 40 and b = 60, only 40
							// to 44 are filled.
							if (a <= i & i <= b & i < inv.getSize())
							{
								inv.setItem(i, stack);
							}
						}
					} catch (Exception ex) {
						// Any parse or index failure is logged with the item key and only this
						// entry's range is skipped; the rest of the menu still builds.
						Bukkit.getLogger().severe("Slot of item " + s + " is no-complete valid.");
						ex.printStackTrace();
					}
				} else {
					// A plain integer slot goes straight to setItem without the inv.getSize()
					// check that the range path applies.
					inv.setItem(Main.getGui().getInt("main.items." + s + ".slot"), stack);
				}
			}
		}
		
		// The menu opens only after every entry is handled, so an exception thrown outside the try
		// blocks leaves the player with no menu.
		p.openInventory(inv);
	}
	
	/**
	 * Uses the same build and placement rules as MainGui, but for the section named by k, with
	 * %level% filled on every lore line. The quest for the level lookup comes from the menu title
	 * rather than from a per-item quest key.
	 */
	@SuppressWarnings("deprecation")
	public static void QuestMainGui(Player p, String k)
	{
		final Inventory inv = Bukkit.createInventory(null, 45, Main.getMessageGui(k + ".title"));
		
		for (final String s : Main.getGui().getConfigurationSection(k + ".items").getKeys(false))
		{
			ItemStack stack;
			
			if (!IntUtil.isInt(Main.getGui().getString(k + ".items." + s + ".material")))
			{
				stack = new ItemStack(Material.getMaterial(Main.getMessageGui(k + ".items." + s + ".material")), Main.getGui().getInt(k + ".items." + s + ".amount"));
			} else {
				stack = new ItemStack(Material.getMaterial(Main.getGui().getInt(k + ".items." + s + ".material")), Main.getGui().getInt(k + ".items." + s + ".amount"));
			}
			
			if (Main.getGui().contains(k + ".items." + s + ".data"))
			{
				stack.setDurability((short) Main.getGui().getInt(k + ".items." + s + ".data"));
			}
			
			final ItemMeta meta = stack.getItemMeta();
			
			meta.setDisplayName(Main.getMessageGui(k + ".items." + s + ".name"));
			
			if (Main.getGui().contains(k + ".items." + s + ".lore"))
			{
				final ArrayList<String> lore = new ArrayList<String>();
				// Removing "_main" from the title gives the quest key, e.g. "farmer_main" gives
				// "farmer" and the lookup levels.<player>.farmer; whatever else getMessageGui
				// returns for the title also becomes part of that data path.
				final String quest = Main.getMessageGui(k + ".title").replace("_main", "");
				for (String key : Main.getGui().getStringList(k + ".items." + s + ".lore"))
				{
					key = key.replace("&", "§");
					// The level is looked up again for each line but resolves to the same value;
					// lines without %level% pass through unchanged.
					key = key.replace("%level%", "" + Main.data.getInt("levels." + p.getName() + "." + quest));
					
					lore.add(key);
				}
				
				meta.setLore(lore);
			}

			stack.setItemMeta(meta);

			if (Main.getGui().contains(k + ".items." + s + ".skull"))
			{
				stack = StackUtil.setSkullOwner(stack, Main.getMessageGui(k + ".items." + s + ".skull"));
			}
			
			// As in MainGui, slots and slot both apply here, and an entry with neither is not
			// placed.
			if (Main.getGui().contains(k + ".items." + s + ".slots") && !Main.getGui().getIntegerList(k + ".items." + s + ".slots").isEmpty())
			{
				for (final int i : Main.getGui().getIntegerList(k + ".items." + s + ".slots"))
				{
					inv.setItem(i, stack);
				}
			}
			
			if (Main.getGui().contains(k + ".items." + s + ".slot"))
			{
				if (!IntUtil.isInt(Main.getGui().getString(k + ".items." + s + ".slot")))
				{
					try {
						// Uses the same "a-b" parsing and logging as MainGui; a malformed range
						// skips only this entry's range.
						final String[] slots = Main.getGui().getString(k + ".items." + s + ".slot").split("-");
						
						final int a = Integer.parseInt(slots[0]);
						final int b = Integer.parseInt(slots[1]);
						
						for (final int i : new int[] 
						{
								0,  1,  2,  3,  4,  5,  6,  7,  8,
								9, 10, 11, 12, 13, 14, 15, 16, 17,
								18, 19, 20, 21, 22, 23, 24, 25, 26,
								27, 28, 29, 30, 31, 32, 33, 34, 35,
								36, 37, 38, 39, 40, 41, 42, 43, 44,
								45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55
						})
						{
							if (a <= i & i <= b & i < inv.getSize())
							{
								inv.setItem(i, stack);
							}
						}
					} catch (Exception ex) {
						Bukkit.getLogger().severe("Slot of item " + s + " is no-complete valid.");
						ex.printStackTrace();
					}
				} else {
					inv.setItem(Main.getGui().getInt(k + ".items." + s + ".slot"), stack);
				}
			}
		}
		
		p.openInventory(inv);
	}
	
	/**
	 * Builds the quest list for section k in two passes: first the k.items decoration, handled as
	 * in QuestMainGui, then one stack per k.quests entry whose lore reports the player's progress.
	 * Each quest entry's quest block supplies name and type, plus mobs-amount for kill-mobs or
	 * sell-item and sell-item-amount for sell-items.
	 */
	@SuppressWarnings("deprecation")
	public static void QuestsMenu(Player p, String k)
	{
		final Inventory inv = Bukkit.createInventory(null, 45, Main.getMessageGui(k + ".title"));
		
		for (final String s : Main.getGui().getConfigurationSection(k + ".items").getKeys(false))
		{
			ItemStack stack;
			
			if (!IntUtil.isInt(Main.getGui().getString(k + ".items." + s + ".material")))
			{
				stack = new ItemStack(Material.getMaterial(Main.getMessageGui(k + ".items." + s + ".material")), Main.getGui().getInt(k + ".items." + s + ".amount"));
			} else {
				stack = new ItemStack(Material.getMaterial(Main.getGui().getInt(k + ".items." + s + ".material")), Main.getGui().getInt(k + ".items." + s + ".amount"));
			}
			
			if (Main.getGui().contains(k + ".items." + s + ".data"))
			{
				stack.setDurability((short) Main.getGui().getInt(k + ".items." + s + ".data"));
			}
			
			final ItemMeta meta = stack.getItemMeta();
			
			meta.setDisplayName(Main.getMessageGui(k + ".items." + s + ".name"));
			
			if (Main.getGui().contains(k + ".items." + s + ".lore"))
			{
				final ArrayList<String> lore = new ArrayList<String>();
				
				// The title-derived key only feeds %level% in this first pass; the quest pass uses
				// each entry's quest.name instead.
				final String quest = Main.getMessageGui(k + ".title").replace("_main", "");
				for (String key : Main.getGui().getStringList(k + ".items." + s + ".lore"))
				{
					key = key.replace("&", "§");
					key = key.replace("%level%", "" + Main.data.getInt("levels." + p.getName() + "." + quest));
					
					lore.add(key);
				}
				
				meta.setLore(lore);
			}

			stack.setItemMeta(meta);

			if (Main.getGui().contains(k + ".items." + s + ".skull"))
			{
				stack = StackUtil.setSkullOwner(stack, Main.getMessageGui(k + ".items." + s + ".skull"));
			}
			
			if (Main.getGui().contains(k + ".items." + s + ".slots") && !Main.getGui().getIntegerList(k + ".items." + s + ".slots").isEmpty())
			{
				for (final int i : Main.getGui().getIntegerList(k + ".items." + s + ".slots"))
				{
					inv.setItem(i, stack);
				}
			}
			
			if (Main.getGui().contains(k + ".items." + s + ".slot"))
			{
				if (!IntUtil.isInt(Main.getGui().getString(k + ".items." + s + ".slot")))
				{
					try {
						final String[] slots = Main.getGui().getString(k + ".items." + s + ".slot").split("-");
						
						final int a = Integer.parseInt(slots[0]);
						final int b = Integer.parseInt(slots[1]);
						
						for (final int i : new int[] 
						{
								0,  1,  2,  3,  4,  5,  6,  7,  8,
								9, 10, 11, 12, 13, 14, 15, 16, 17,
								18, 19, 20, 21, 22, 23, 24, 25, 26,
								27, 28, 29, 30, 31, 32, 33, 34, 35,
								36, 37, 38, 39, 40, 41, 42, 43, 44,
								45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55
						})
						{
							if (a <= i & i <= b & i < inv.getSize())
							{
								inv.setItem(i, stack);
							}
						}
					} catch (Exception ex) {
						Bukkit.getLogger().severe("Slot of item " + s + " is no-complete valid.");
						ex.printStackTrace();
					}
				} else {
					inv.setItem(Main.getGui().getInt(k + ".items." + s + ".slot"), stack);
				}
			}
		}
		
		// A missing k.quests section makes getConfigurationSection return null, which throws
		// before the menu opens.
		for (final String s : Main.getGui().getConfigurationSection(k + ".quests").getKeys(false))
		{
			ItemStack stack;
			
			if (!IntUtil.isInt(Main.getGui().getString(k + ".quests." + s + ".material")))
			{
				stack = new ItemStack(Material.getMaterial(Main.getMessageGui(k + ".quests." + s + ".material")), Main.getGui().getInt(k + ".quests." + s + ".amount"));
			} else {
				stack = new ItemStack(Material.getMaterial(Main.getGui().getInt(k + ".quests." + s + ".material")), Main.getGui().getInt(k + ".quests." + s + ".amount"));
			}
			
			if (Main.getGui().contains(k + ".quests." + s + ".data"))
			{
				stack.setDurability((short) Main.getGui().getInt(k + ".quests." + s + ".data"));
			}
			
			final ItemMeta meta = stack.getItemMeta();
			
			meta.setDisplayName(Main.getMessageGui(k + ".quests." + s + ".name"));
			
			// All progress values below are computed only when the entry has lore, because they
			// are used nowhere else.
			if (Main.getGui().contains(k + ".quests." + s + ".lore"))
			{
				String status;
				
				// A quest counts as complete when its quest.name is in the player's realized list;
				// the status texts come from the plugin's main config, not the GUI file.
				if (Main.data.getStringList("realized." + p.getName()).contains(Main.gui.getString(k + ".quests." + s + ".quest.name")))
				{
					status = Main.inst.getConfig().getString("status.complete");
				} else {
					status = Main.inst.getConfig().getString("status.no-complete");
				}				
				
				String status2 = "";
				
				// quest.type is compared with equals on the config value, so a quest block with no
				// type makes getString return null and this line throws a NullPointerException.
				if (Main.gui.getString(k + ".quests." + s + ".quest.type").equals("sell-items"))
				{
					if (Main.data.getStringList("realized." + p.getName()).contains(Main.gui.getString(k + ".quests." + s + ".quest.name")))
					{
						status2 = Main.inst.getConfig().getString("status.realized");
					} else {
						status2 = Main.inst.getConfig().getString("status.item-take");
					}
				} else if (Main.gui.getString(k + ".quests." + s + ".quest.type").equals("kill-mobs"))
				{
					if (Main.data.getStringList("realized." + p.getName()).contains(Main.gui.getString(k + ".quests." + s + ".quest.name")))
					{
						status2 = Main.inst.getConfig().getString("status.realized");
					} else {
						// For an unfinished kill quest, status2 depends on execute.<player>.name.
						// It is set when another quest or none is active. It is setted when this
						// quest is active but kills are below mobs-amount, and final once kills
						// reach it, e.g. 10 kills against 10 gives final.
						if (Main.data.contains("execute." + p.getName() + ".name") && Main.data.getString("execute." + p.getName() + ".name").equals(Main.gui.getString(k + ".quests." + s + ".quest.name")))
						{
							if (Main.data.getInt("execute." + p.getName() + ".kills") >= Main.gui.getInt(k + ".quests." + s + ".quest.mobs-amount"))
							{
								status2 = Main.inst.getConfig().getString("status.final");
							} else {
								status2 = Main.inst.getConfig().getString("status.setted");
							}
						} else {
							status2 = Main.inst.getConfig().getString("status.set");	
						}
					}
				}

				// killmobs is the full mobs-amount for a realized quest, the kill count capped at
				// mobs-amount for the active quest, and 0 otherwise; e.g. 12 kills of 10 shows 10,
				// 7 kills shows 7.
				int killmobs = 0;
				if (Main.gui.getString(k + ".quests." + s + ".quest.type").equals("kill-mobs"))
				{
					if (Main.data.getStringList("realized." + p.getName()).contains(Main.gui.getString(k + ".quests." + s + ".quest.name")))
					{
						killmobs = Main.gui.getInt(k + ".quests." + s + ".quest.mobs-amount");
					} else {
						// The null test comes before equals, so a player with no active quest
						// falls through and keeps 0.
						if (Main.data.getString("execute." + p.getName() + ".name") != null && Main.data.getString("execute." + p.getName() + ".name").equals(Main.gui.getString(k + ".quests." + s + ".quest.name")))
						{
							// The two branches cover every kill count between them, so killmobs
							// never exceeds mobs-amount.
							if (Main.data.getInt("execute." + p.getName() + ".kills") > Main.gui.getInt(k + ".quests." + s + ".quest.mobs-amount"))
							{
								killmobs = Main.gui.getInt(k + ".quests." + s + ".quest.mobs-amount");
							} else if (Main.data.getInt("execute." + p.getName() + ".kills") <= Main.gui.getInt(k + ".quests." + s + ".quest.mobs-amount"))
							{
								killmobs = Main.data.getInt("execute." + p.getName() + ".kills");
							}
						}
					}
				}
				
				// items is the player's held amount of the sell item capped at sell-item-amount,
				// or the full amount once the quest is realized.
				int items = 0;
				
				if (Main.gui.getString(k + ".quests." + s + ".quest.type").equals("sell-items"))
				{
					int u = 0;
							
					// Empty inventory slots come back as null, hence the check; matching stacks
					// are summed, e.g. stacks of 32 and 20 give u = 52, which against
					// sell-item-amount 40 shows 40.
					for (ItemStack is : p.getInventory().getContents())
					{
						if (is != null)
						{
							// The material is looked up by name for each stack; an unknown name
							// gives null, which never equals a real type, so u stays 0.
							if (is.getType().equals(Material.getMaterial(Main.gui.getString(k + ".quests." + s + ".quest.sell-item"))))
								u += is.getAmount();
						}
						
					}
					
					if (Main.data.getStringList("realized." + p.getName()).contains(Main.gui.getString(k + ".quests." + s + ".quest.name")))
					{
						items = Main.gui.getInt(k + ".quests." + s + ".quest.sell-item-amount");
					} else { 
						// When u equals the target it falls into the else and shows u, which is
						// the same value.
						if (u > Main.gui.getInt(k + ".quests." + s + ".quest.sell-item-amount"))
						{
							items = Main.gui.getInt(k + ".quests." + s + ".quest.sell-item-amount");
						} else {
							items = u;
						}
					}
				}
				
				final ArrayList<String> lore = new ArrayList<String>();
				for (String key : Main.getGui().getStringList(k + ".quests." + s + ".lore"))
				{
					key = key.replace("&", "§");
					// status2 stays empty for quest types other than sell-items and kill-mobs.
					key = key.replace("%status%", status);
					key = key.replace("%status2%", status2);
					
					// Each placeholder is replaced only for its own quest type, so %killmobs% in
					// sell-items lore or %items% in kill-mobs lore stays as literal text.
					if (Main.gui.getString(k + ".quests." + s + ".quest.type").equals("kill-mobs"))
					{
						key = key.replace("%killmobs%",  killmobs + "");	
					} 
					if (Main.gui.getString(k + ".quests." + s + ".quest.type").equals("sell-items")) 
					{
						key = key.replace("%items%",  items + "");
					}
					
					lore.add(key);
				}
				
				meta.setLore(lore);
			}

			stack.setItemMeta(meta);
			
			// Unlike the items pass, a non-empty slots list ends this entry with continue, so slot
			// and the addItem fallback are not consulted.
			if (Main.getGui().contains(k + ".quests." + s + ".slots") && !Main.getGui().getIntegerList(k + ".quests." + s + ".slots").isEmpty())
			{
				for (final int i : Main.getGui().getIntegerList(k + ".quests." + s + ".slots"))
				{
					inv.setItem(i, stack);
				}

				continue;
			}
			
			if (Main.getGui().contains(k + ".quests." + s + ".slot"))
			{
				if (!IntUtil.isInt(Main.getGui().getString(k + ".quests." + s + ".slot")))
				{
					try {
						final String[] slots = Main.getGui().getString(k + ".quests." + s + ".slot").split("-");
						
						final int a = Integer.parseInt(slots[0]);
						final int b = Integer.parseInt(slots[1]);
						
						for (final int i : new int[] 
						{
								0,  1,  2,  3,  4,  5,  6,  7,  8,
								9, 10, 11, 12, 13, 14, 15, 16, 17,
								18, 19, 20, 21, 22, 23, 24, 25, 26,
								27, 28, 29, 30, 31, 32, 33, 34, 35,
								36, 37, 38, 39, 40, 41, 42, 43, 44,
								45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55
						})
						{
							if (a <= i & i <= b & i < inv.getSize())
							{
								inv.setItem(i, stack);
							}
						}
					} catch (Exception ex) {
						Bukkit.getLogger().severe("Slot of item " + s + " is no-complete valid.");
						ex.printStackTrace();
					}
				} else {
					inv.setItem(Main.getGui().getInt(k + ".quests." + s + ".slot"), stack);
				}
			} else {
				// An entry with neither slots nor slot goes through addItem, which tops up an
				// equal stack already in the menu or takes the first empty index; the leftover map
				// it returns is ignored, so an entry that does not fit is simply not shown.
				inv.addItem(stack);
			}
		}
		
		p.openInventory(inv);
	}
	
	/**
	 * Builds the shop for section k: first the k.items decoration, as in QuestMainGui, then
	 * k.shop-items, where each entry has a visible form and a "-hide" form chosen by whether the
	 * player has realized the entry's quest.
	 */
	@SuppressWarnings("deprecation")
	public static void ShopMenu(Player p, String k)
	{
		final Inventory inv = Bukkit.createInventory(null, 45, Main.getMessageGui(k + ".title"));
		
		for (final String s : Main.getGui().getConfigurationSection(k + ".items").getKeys(false))
		{
			ItemStack stack;
			
			if (!IntUtil.isInt(Main.getGui().getString(k + ".items." + s + ".material")))
			{
				stack = new ItemStack(Material.getMaterial(Main.getMessageGui(k + ".items." + s + ".material")), Main.getGui().getInt(k + ".items." + s + ".amount"));
			} else {
				stack = new ItemStack(Material.getMaterial(Main.getGui().getInt(k + ".items." + s + ".material")), Main.getGui().getInt(k + ".items." + s + ".amount"));
			}
			
			if (Main.getGui().contains(k + ".items." + s + ".data"))
			{
				stack.setDurability((short) Main.getGui().getInt(k + ".items." + s + ".data"));
			}
			
			final ItemMeta meta = stack.getItemMeta();
			
			meta.setDisplayName(Main.getMessageGui(k + ".items." + s + ".name"));
			
			if (Main.getGui().contains(k + ".items." + s + ".lore"))
			{
				final ArrayList<String> lore = new ArrayList<String>();
				// The title-derived quest key only feeds %level% in the decoration pass; shop
				// entries use their own quest key.
				final String quest = Main.getMessageGui(k + ".title").replace("_main", "");
				for (String key : Main.getGui().getStringList(k + ".items." + s + ".lore"))
				{
					key = key.replace("&", "§");
					key = key.replace("%level%", "" + Main.data.getInt("levels." + p.getName() + "." + quest));
					
					lore.add(key);
				}
				
				meta.setLore(lore);
			}

			stack.setItemMeta(meta);

			if (Main.getGui().contains(k + ".items." + s + ".skull"))
			{
				stack = StackUtil.setSkullOwner(stack, Main.getMessageGui(k + ".items." + s + ".skull"));
			}
			
			if (Main.getGui().contains(k + ".items." + s + ".slots") && !Main.getGui().getIntegerList(k + ".items." + s + ".slots").isEmpty())
			{
				for (final int i : Main.getGui().getIntegerList(k + ".items." + s + ".slots"))
				{
					inv.setItem(i, stack);
				}
			}
			
			if (Main.getGui().contains(k + ".items." + s + ".slot"))
			{
				if (!IntUtil.isInt(Main.getGui().getString(k + ".items." + s + ".slot")))
				{
					try {
						final String[] slots = Main.getGui().getString(k + ".items." + s + ".slot").split("-");
						
						final int a = Integer.parseInt(slots[0]);
						final int b = Integer.parseInt(slots[1]);
						
						for (final int i : new int[] 
						{
								0,  1,  2,  3,  4,  5,  6,  7,  8,
								9, 10, 11, 12, 13, 14, 15, 16, 17,
								18, 19, 20, 21, 22, 23, 24, 25, 26,
								27, 28, 29, 30, 31, 32, 33, 34, 35,
								36, 37, 38, 39, 40, 41, 42, 43, 44,
								45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55
						})
						{
							if (a <= i & i <= b & i < inv.getSize())
							{
								inv.setItem(i, stack);
							}
						}
					} catch (Exception ex) {
						Bukkit.getLogger().severe("Slot of item " + s + " is no-complete valid.");
						ex.printStackTrace();
					}
				} else {
					inv.setItem(Main.getGui().getInt(k + ".items." + s + ".slot"), stack);
				}
			}
		}
		
		// Each attribute below reads the realized list again with the same arguments and no write
		// happens in between, so every attribute of one entry comes from the same form.
		for (final String s : Main.getGui().getConfigurationSection(k + ".shop-items").getKeys(false))
		{
			ItemStack stack;
			
			if (!IntUtil.isInt(Main.getGui().getString(k + ".shop-items." + s + ".material")))
			{
				
				// A shop item shows its "-hide" variants (material, amount, data, enchants, name,
				// lore) until the player's realized list contains the item's quest. The quest name is
				// read through getMessageGui, not getString.
				if (Main.data.getStringList("realized." + p.getName()).contains(Main.getMessageGui(k + ".shop-items." + s + ".quest")))
				{
					stack = new ItemStack(Material.getMaterial(Main.getMessageGui(k + ".shop-items." + s + ".material")), Main.getGui().getInt(k + ".shop-items." + s + ".amount"));
				} else {
					stack = new ItemStack(Material.getMaterial(Main.getMessageGui(k + ".shop-items." + s + ".material-hide")), Main.getGui().getInt(k + ".shop-items." + s + ".amount-hide"));			
				}
				
			} else {
				
				// The integer test looks only at material, so material-hide is read the same way,
				// through getInt here, whatever form its own value has.
				if (Main.data.getStringList("realized." + p.getName()).contains(Main.getMessageGui(k + ".shop-items." + s + ".quest")))
				{
					stack = new ItemStack(Material.getMaterial(Main.getGui().getInt(k + ".shop-items." + s + ".material")), Main.getGui().getInt(k + ".shop-items." + s + ".amount"));
				} else {
					stack = new ItemStack(Material.getMaterial(Main.getGui().getInt(k + ".shop-items." + s + ".material-hide")), Main.getGui().getInt(k + ".shop-items." + s + ".amount-hide"));			
				}
				
			}
			// The -hide keys are only consulted when the visible key exists: without data, neither
			// data nor data-hide is applied, and the same holds for enchants, hide-flags and lore
			// below.
			if (Main.getGui().contains(k + ".shop-items." + s + ".data"))
			{
				if (Main.data.getStringList("realized." + p.getName()).contains(Main.getMessageGui(k + ".shop-items." + s + ".quest")))
				{
					stack.setDurability((short) Main.getGui().getInt(k + ".shop-items." + s + ".data"));				
				} else {
					stack.setDurability((short) Main.getGui().getInt(k + ".shop-items." + s + ".data-hide"));				
				}
			}
			if (Main.getGui().contains(k + ".shop-items." + s + ".enchants"))
			{
				if (Main.data.getStringList("realized." + p.getName()).contains(Main.getMessageGui(k + ".shop-items." + s + ".quest")))
				{
					final List<String> ench = Main.getGui().getStringList(k + ".shop-items." + s + ".enchants");						
					for (final String e : ench)
					{
						// Each entry is "name:level", e.g. "DURABILITY:3" looks up
						// Enchantment.getByName("DURABILITY") at level 3 after upper-casing the
						// name; a missing colon or a non-numeric level throws here, outside any
						// try, and stops the whole menu.
						final String[] e2 = e.split(":");
						stack.addEnchantment(Enchantment.getByName(e2[0].toUpperCase()), Integer.parseInt(e2[1]));
					}				
				} else {
					final List<String> ench = Main.getGui().getStringList(k + ".shop-items." + s + ".enchants-hide");						
					for (final String e : ench)
					{
						final String[] e2 = e.split(":");
						stack.addEnchantment(Enchantment.getByName(e2[0].toUpperCase()), Integer.parseInt(e2[1]));
					}		
				}
			}
			if (Main.getGui().contains(k + ".shop-items." + s + ".hide-flags"))
			{
				if (Main.data.getStringList("realized." + p.getName()).contains(Main.getMessageGui(k + ".shop-items." + s + ".quest")))
				{
					final List<String> flags = Main.getGui().getStringList(k + ".shop-items." + s + ".hide-flags");						
					for (final String s1 : flags)
					{
						// The meta is fetched, changed and written back for each flag, so every
						// flag is stored on the stack before the next one is added.
						final ItemMeta flagMeta = stack.getItemMeta();
						flagMeta.addItemFlags(ItemFlag.valueOf(s1.toUpperCase()));
						stack.setItemMeta(flagMeta);
					} 
				} else {
					final List<String> flags = Main.getGui().getStringList(k + ".shop-items." + s + ".hide-flags-hide");						
					for (final String s1 : flags)
					{
						final ItemMeta flagMeta = stack.getItemMeta();
						flagMeta.addItemFlags(ItemFlag.valueOf(s1.toUpperCase()));
						stack.setItemMeta(flagMeta);
					} 
				}
			}
			// This meta is fetched after the flag steps, so it already holds the flags written
			// back above, and the setItemMeta below keeps them.
			final ItemMeta meta = stack.getItemMeta();
			
			// The display name follows the same realized test: name once the quest is done,
			// name-hide before.
			if (Main.data.getStringList("realized." + p.getName()).contains(Main.getMessageGui(k + ".shop-items." + s + ".quest")))
			{
				meta.setDisplayName(Main.getMessageGui(k + ".shop-items." + s + ".name"));				
			} else {
				meta.setDisplayName(Main.getMessageGui(k + ".shop-items." + s + ".name-hide"));				
			}
			
			// Shop lore only converts colour codes; no placeholders are filled for shop entries.
			if (Main.getGui().contains(k + ".shop-items." + s + ".lore"))
			{
				
				if (Main.data.getStringList("realized." + p.getName()).contains(Main.getMessageGui(k + ".shop-items." + s + ".quest")))
				{
					final ArrayList<String> lore = new ArrayList<String>();
					for (String key : Main.getGui().getStringList(k + ".shop-items." + s + ".lore"))
					{
						key = key.replace("&", "§");
						lore.add(key);
					}
					
					meta.setLore(lore);
				} else {
					final ArrayList<String> lore = new ArrayList<String>();
					for (String key : Main.getGui().getStringList(k + ".shop-items." + s + ".lore-hide"))
					{
						key = key.replace("&", "§");
						lore.add(key);
					}
					
					meta.setLore(lore);
				}
	
			}

			stack.setItemMeta(meta);
			
			// As in QuestsMenu, a slots list ends the entry with continue, so slot and addItem are
			// not consulted.
			if (Main.getGui().contains(k + ".shop-items." + s + ".slots") && !Main.getGui().getIntegerList(k + ".shop-items." + s + ".slots").isEmpty())
			{
				for (final int i : Main.getGui().getIntegerList(k + ".shop-items." + s + ".slots"))
				{
					inv.setItem(i, stack);
				}

				continue;
			}
			
			if (Main.getGui().contains(k + ".shop-items." + s + ".slot"))
			{
				if (!IntUtil.isInt(Main.getGui().getString(k + ".shop-items." + s + ".slot")))
				{
					try {					
						final String[] slots = Main.getGui().getString(k + ".shop-items." + s + ".slot").split("-");
						
						final int a = Integer.parseInt(slots[0]);
						final int b = Integer.parseInt(slots[1]);
						
						for (final int i : new int[] 
						{
								0,  1,  2,  3,  4,  5,  6,  7,  8,
								9, 10, 11, 12, 13, 14, 15, 16, 17,
								18, 19, 20, 21, 22, 23, 24, 25, 26,
								27, 28, 29, 30, 31, 32, 33, 34, 35,
								36, 37, 38, 39, 40, 41, 42, 43, 44,
								45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55
						})
						{
							if (a <= i & i <= b & i < inv.getSize())
							{
								inv.setItem(i, stack);
							}
						}
					} catch (Exception ex) {
						Bukkit.getLogger().severe("Slot of item " + s + " is no-complete valid.");
						ex.printStackTrace();
					}
				} else {
					inv.setItem(Main.getGui().getInt(k + ".shop-items." + s + ".slot"), stack);
				}
			} else {
				// Unplaced shop entries are appended with addItem in processing order, after all
				// placements made by earlier entries.
				inv.addItem(stack);
			}
		}
		
		p.openInventory(inv);
	}
}
