/*
 * On each player interaction outside worlds listed in disable-worlds, checks whether the used item
 * is a trap. If it is, takes one from the stack and sends the configured message. It then launches
 * the player along their horizontal facing with a set upward speed and applies the trap's effects
 * and sound. Finally it writes the reduced stack back to the hand used and cancels the
 * interaction.
 */
package ru.solrovo.utrap.events;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

import ru.solrovo.utrap.Trap;
import ru.solrovo.utrap.TrapPlugin;
import ru.solrovo.utrap.utils.Utils;

public class LeaveEvent implements Listener {

	@EventHandler
	public void onInteract(final PlayerInteractEvent e) {
		if (Utils.getStringList("disable-worlds").contains(e.getPlayer().getWorld().getName())) return;
		final Trap trap = TrapPlugin.instance().getTrapManager().getItem(e.getItem());
		if (trap != null) {
			final ItemStack item = e.getItem();
            // Never lets the amount go below zero.
            item.setAmount(item.getAmount() > 0 ? item.getAmount() - 1 : 0);
            Utils.sendMessage(e.getPlayer(), Utils.getString("items." + trap + ".message"));
            final int multip = Utils.getInt("items." + trap + ".multiply");
            final int height = Utils.getInt("items." + trap + ".height");
            // Looking diagonally down with direction (0.5,-0.7,0.5), multiply 2 and height 1:
            // flattened (0.5,0,0.5), normalized (0.707,0,0.707), scaled (1.414,0,1.414), result
            // (1.414,1,1.414).
            final Vector vec = e.getPlayer().getLocation().getDirection().setY(0).normalize().multiply(multip).setY(height);
            e.getPlayer().setVelocity(vec);
            if (trap.getEffects() != null) trap.getEffects().forEach(x -> e.getPlayer().addPotionEffect(x));
            if (trap.getSound() != null) e.getPlayer().getLocation().getWorld().playSound(e.getPlayer().getLocation(), trap.getSound(), 10.0f, 1.0f);
            
			// Puts the reduced stack back into whichever hand raised the event.
			if (e.getHand() == EquipmentSlot.HAND) e.getPlayer().getInventory().setItemInMainHand(item);
            else if (e.getHand() == EquipmentSlot.OFF_HAND) e.getPlayer().getInventory().setItemInOffHand(item);
			
            // Cancelling stops the item's normal use from also taking place.
            e.setCancelled(true);
		}
	}
}
