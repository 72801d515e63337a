/*
 * Gives out a named item that lets players in configured groups add themselves as members of
 * WorldGuard regions. A right-click on a block with the item joins the regions there, up to a
 * per-group limit. Vault supplies each player's primary group, and that group must be a key under
 * groups in config.yml for the click, break, place and command paths to act. The break and place
 * handlers only send messages for regions where the player has no rights. Join counts are kept in
 * memory by player name.
 */
package ru.solrovo.wgstick;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import ru.solrovo.wgstick.utils.Utils;

public class Main extends JavaPlugin implements Listener
{
	/**
	 * Maximum joins per primary group, filled from the groups section on enable.
	 */
	private Map<String, Integer> groupLimits = new HashMap<>();
	/**
	 * Joins made per player name. Kept only in memory, so a restart starts every player at zero
	 * again.
	 */
	private Map<String, Integer> joinCounts = new HashMap<>();
	/**
	 * Region ids where the item refuses to add members and where break or place gets the
	 * protect-list message.
	 */
	private List<String> blackListRegions = new ArrayList<>();
	private static Main instance;
	/**
	 * Vault permission provider, read by every handler to find primary groups.
	 */
	private static Permission permission;
	private WorldGuardPlugin wg;
	
	public static Main getInstance()
	{
		return instance;
	}
	
	public static Permission getPermission()
	{
		return permission;
	}
	
	public void onEnable()
	{
		instance = this;
		// Writes the bundled config.yml only when none exists, so the reads below see its values
		// on first start.
		saveDefaultConfig();
		setupPermission();
		
		this.blackListRegions = Utils.getStringList("blackListRegions", blackListRegions);
		
		try
		{			
			// getValues(false) takes only the direct children, e.g. groups: {vip: 3} maps vip to
			// 3. A missing groups section throws the NullPointerException caught below.
			for(String groupName : getConfig().getConfigurationSection("groups").getValues(false).keySet())
			{
				groupLimits.put(groupName, getConfig().getInt("groups." + groupName));
			}
			// WorldGuard is looked up once here and reused by all handlers.
			this.wg = (WorldGuardPlugin) getServer().getPluginManager().getPlugin("WorldGuard");
		}
		catch(NullPointerException ex)
		{
			Bukkit.getConsoleSender().sendMessage(Utils.color("Всё оч плохо =(((("));
			// Disables the plugin when the groups section or another reference in the try is
			// missing.
			getServer().getPluginManager().disablePlugin(this);
		}
		
		getCommand("/wgstick").setExecutor(this);
		
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage(Utils.color(" &a| &dWGStick &f- Версия: &c" + getDescription().getVersion()));
		Bukkit.getConsoleSender().sendMessage(Utils.color(" &a| &fСоздатель плагина &dplugin_author &f- &cvk.com/plugin_author"));
		Bukkit.getConsoleSender().sendMessage("");
		
		// Registered last, so handlers only run once the limits and the WorldGuard reference are
		// set.
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	private boolean setupPermission()
	{
		RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
		// The provider comes from the first Vault Permission registration.
		permission = rsp.getProvider();
		return permission != null;
	}
	
	@EventHandler
	public void onClick(PlayerInteractEvent e)
	{
		ItemStack item = e.getItem();
		
		// Only a right click on a block with the configured item type and a display name equal to
		// the coloured title counts. E.g. with the title "&aStick", the item must be named
		// §aStick.
		if(!e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) return;
		if(item == null) return;
		if(!e.getItem().getType().equals(Material.valueOf(Utils.getString("settings.item.type").toUpperCase()))) return;
		if(!item.hasItemMeta()) return;
		if(!Utils.color(Utils.getString("settings.item.title")).equals(item.getItemMeta().getDisplayName())) return;
		
		Player p = e.getPlayer();
		String pName = p.getName();
		String playerGroup = getPermission().getPrimaryGroup(p);
		// Players whose primary group has no limit are ignored.
		if(!groupLimits.containsKey(playerGroup)) return;
		Location loc = e.getClickedBlock().getLocation();
		// A first use starts this name's count at 0.
		if(!joinCounts.containsKey(pName)) joinCounts.put(pName, 0);
		LocalPlayer locPlayer = this.wg.wrapPlayer(p);
		// Every region covering the clicked block is handled in turn. One click can join several
		// overlapping regions, each counted, until a check ends the loop with a message.
		for(ProtectedRegion region : this.wg.getRegionManager(loc.getWorld()).getApplicableRegions(loc))
        {
            // Meeting a region where the player is already member or owner ends the click, so
            // regions later in the loop are not joined.
            if((region.getMembers().contains(locPlayer)) || (region.getOwners().contains(locPlayer)))
            {
                Utils.sendMessage(p, Utils.getMessage("already-added"));
                return;
            }

            if(this.blackListRegions.contains(region.getId())) 
            {
            	Utils.sendMessage(p, Utils.getMessage("protect-list"));
            	return;
            }
            
            // Refuses when any owner of the region has, in this world, a primary group listed
            // under blacklist-groups.
            for(String group : getConfig().getStringList("blacklist-groups"))
            {
            	if(region.getOwners().getPlayers().stream().anyMatch(owner -> getPermission().getPrimaryGroup(loc.getWorld().getName(), owner).equals(group)))
            	{
            		Utils.sendMessage(p, Utils.getMessage("protect-group"));
            		return;
            	}		
            }
			
            // E.g. with a limit of 2, counts 0 and 1 pass and the third join is refused. The
            // current count replaces <amount>.
            if(joinCounts.get(pName) >= groupLimits.get(playerGroup))
            {
            	Utils.sendMessage(p, Utils.getMessage("error").replace("<amount>", joinCounts.get(pName).toString()));
            	return;
            }
            
            // Count and membership change before the save, so the catch can undo both.
            joinCounts.put(pName, joinCounts.get(pName) + 1);
            region.getMembers().addPlayer(pName); 
            
            try 
            {
				this.wg.getRegionManager(loc.getWorld()).save();
			}
            catch (Exception exception)
            {
				joinCounts.put(pName, joinCounts.get(pName) - 1);
				// Rolls back the count and the membership, so a failed save leaves both as they
				// were.
				region.getMembers().removePlayer(pName);
				Utils.sendMessage(p, "Ошибка, обратитесь к администрации!"); 
				return;
			}
            
            // Sent once for each region joined.
            Utils.sendMessage(p, Utils.getMessage("success"));
		}
	}
	
	@EventHandler
	public void onBreak(BlockBreakEvent e)
	{
		// Sends messages only and never cancels the break. Regions where the player is member or
		// owner are skipped rather than ending the loop.
		Location loc = e.getBlock().getLocation();
		Player p = e.getPlayer();
		String playerGroup = getPermission().getPrimaryGroup(p);
		LocalPlayer locPlayer = wg.wrapPlayer(p);
		// Only players in a group with a limit get these hints.
		if(!groupLimits.containsKey(playerGroup)) return;
		for(ProtectedRegion region : this.wg.getRegionManager(loc.getWorld()).getApplicableRegions(loc))
        {
            if((region.getMembers().contains(locPlayer)) || (region.getOwners().contains(locPlayer)))
            	continue;

            if(this.blackListRegions.contains(region.getId())) 
            {
            	Utils.sendMessage(p, Utils.getMessage("protect-list"));
            	// A blacklisted region ends the loop with its own message.
            	return;
            }
            
            for(String group : getConfig().getStringList("blacklist-groups"))
            {
            	if(region.getOwners().getPlayers().stream().anyMatch(owner -> getPermission().getPrimaryGroup(loc.getWorld().getName(), owner).equals(group)))
            	{
            		Utils.sendMessage(p, Utils.getMessage("protect-group"));
            		return;
            	}		
            }
            
            // For any other foreign region, the player is told to use the item, with its coloured
            // title in place of <name>. The message is repeated for each such region.
            Utils.sendMessage(p, Utils.getMessage("add").replace("<name>", Utils.color(Utils.getString("settings.item.title"))));
		}
	}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e)
	{
		// Runs the same checks and messages as the break handler, for placed blocks.
		Location loc = e.getBlock().getLocation();
		Player p = e.getPlayer();
		String playerGroup = getPermission().getPrimaryGroup(p);
		LocalPlayer locPlayer = wg.wrapPlayer(p);
		if(!groupLimits.containsKey(playerGroup)) return;
		for(ProtectedRegion region : this.wg.getRegionManager(loc.getWorld()).getApplicableRegions(loc))
        {
            if((region.getMembers().contains(locPlayer)) || (region.getOwners().contains(locPlayer)))
            	continue;

            if(this.blackListRegions.contains(region.getId())) 
            {
            	Utils.sendMessage(p, Utils.getMessage("protect-list"));
            	return;
            }
            
            for(String group : getConfig().getStringList("blacklist-groups"))
            {
            	if(region.getOwners().getPlayers().stream().anyMatch(owner -> getPermission().getPrimaryGroup(loc.getWorld().getName(), owner).equals(group)))
            	{
            		Utils.sendMessage(p, Utils.getMessage("protect-group"));
            		return;
            	}		
            }
            
            // Sent once per foreign region, as in the break handler.
            Utils.sendMessage(p, Utils.getMessage("add").replace("<name>", Utils.color(Utils.getString("settings.item.title"))));
		}
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// With any argument the method returns false, so Bukkit shows the command's usage.
		if(args.length == 0)
		{
			if(!(sender instanceof Player))
			{
				Utils.sendMessage(sender, Utils.getMessage("only-players"));
				return true;
			}
			Player p = (Player) sender;
			// Only players whose primary group has a limit may get the item.
			if(!groupLimits.containsKey(getPermission().getPrimaryGroup(p)))
			{
				Utils.sendMessage(p, Utils.getMessage("no-permission"));
				return true;
			}
			
			ItemStack item = new ItemStack(Material.valueOf(Utils.getString("settings.item.type").toUpperCase()), 1);
			ItemMeta meta = item.getItemMeta();
			
			// The lore is stored as written. Only the title is coloured, which makes the name
			// equal the string onClick compares against.
			meta.setLore(getConfig().getStringList("settings.item.lore"));
			meta.setDisplayName(Utils.color(Utils.getString("settings.item.title")));
			
			item.setItemMeta(meta);
			
			Utils.giveItem(p, item);
			
			// The coloured title replaces <name> in the confirmation.
			Utils.sendMessage(p, Utils.getMessage("gived").replace("<name>", Utils.color(Utils.getString("settings.item.title"))));
			return true;
		}
		return false;
	}
}
