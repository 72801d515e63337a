/*
 * Builds one Trap for each key under "items" in the plugin config and offers lookups by item tag,
 * by name or by UUID. For each name it reuses the UUID saved in data.yml, or makes a random one if
 * none is saved. It also reads the optional sound and the effect list for each item.
 * disableManager writes every trap's UUID back to data.yml, so the next load maps each name to the
 * same UUID.
 */
package ru.solrovo.utrap;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import ru.solrovo.utrap.item.ItemBuilder;
import ru.solrovo.utrap.item.ItemNBTWrapper;
import ru.solrovo.utrap.utils.Config;
import ru.solrovo.utrap.utils.Utils;

public class TrapManager {
	
    private List<Trap> traps = new ArrayList<>();
    /**
     * Loaded once when the manager is built; disableManager later writes into this same object and
     * saves it.
     */
    private FileConfiguration data = Config.getFile("data.yml");
    
	public TrapManager() {
		for (final String name : Utils.getConfig().getConfigurationSection("items").getKeys(false)) {
	    	UUID uuid = null;
	    	// A missing entry means this name has no saved UUID yet; a malformed saved string
	    	// makes UUID.fromString throw, and the manager is not built.
	    	if (data.getString("utrap." + name) != null)
	    		uuid = UUID.fromString(data.getString("utrap." + name));
	    	else
	    		uuid = UUID.randomUUID();
	    	
	        final ItemStack item = ItemBuilder.loadItemBuilder(Utils.getConfig(), "items." + name + ".item").build();
	        Sound sound = null;
	        if (Utils.getString("items." + name + ".sound") != null)
	        	sound = Sound.valueOf(Utils.getString("items." + name + ".sound").toUpperCase());
	        final boolean amount = Utils.getBoolean("items." + name + ".item.amount");
	        List<PotionEffect> effects = new ArrayList<>();
	        if (Utils.getStringList("items." + name + ".effects") != null) {
	        	// entries look like TYPE:level:seconds
	        	for (final String s : Utils.getStringList("items." + name + ".effects")) {
	        		final PotionEffectType type = PotionEffectType.getByName(s.split(":")[0].toUpperCase());
	                // For example "SPEED:2:5" gives amplifier 1, since levels are one-based and
	                // amplifiers zero-based, and 100 ticks (5 seconds at 20 ticks each); fewer
	                // than three parts or non-numeric parts throw.
	                final int level = Integer.parseInt(s.split(":")[1]) - 1;
	                final int duration = Integer.parseInt(s.split(":")[2]) * 20;
	                effects.add(new PotionEffect(type, duration, level));
	            }
	        }
	        this.traps.add(new Trap(name, item, sound, amount, effects, uuid));
	    }
	}
	
	public void disableManager() {
		this.traps.forEach(x -> this.data.set("utrap." + x.getName(), x.getUUID().toString()));
		Config.save(this.data, "data.yml");
	}
	
	public List<Trap> getItems() {
		// Returns the live list, so callers' changes affect later lookups.
		return this.traps;
	}
	
	public Trap getItem(final ItemStack item) {
		final ItemNBTWrapper wrapper = new ItemNBTWrapper(item);
        // Stacks without the tag are not traps.
        if (!wrapper.hasKey("utrap-uuid")) return null;
        
        // A malformed tag value makes UUID.fromString throw.
        final UUID uuid = UUID.fromString(wrapper.getValue("utrap-uuid"));
        return getItem(uuid);
	}
	
	public Trap getItem(final String name) {
		// Names match case-insensitively; if two keys differ only in case, either may be returned.
		return this.traps.stream().filter(x -> x.getName().equalsIgnoreCase(name)).findAny().orElse(null);
	}
	
	public Trap getItem(final UUID uuid) {
		return this.traps.stream().filter(x -> x.getUUID().equals(uuid)).findAny().orElse(null);
	}
}
