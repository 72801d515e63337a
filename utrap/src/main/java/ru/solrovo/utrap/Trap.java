/*
 * Holds one trap's item, sound, effects and identifier in final fields. getItem hands out a clone,
 * so a caller can tag or change that stack without touching the stored one, while the effects list
 * is returned as stored.
 */
package ru.solrovo.utrap;

import java.util.List;
import java.util.UUID;

import org.bukkit.Sound;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

/**
 * One trap from the "items" section. Its text is its name, so "items." + trap reads its section.
 */
public class Trap {

	private final String name;
	private final ItemStack item;
	private final Sound sound;
	private final boolean amount;
	private final List<PotionEffect> effects;
	private final UUID uuid;

	public Trap(final String name, final ItemStack item, final Sound sound, final boolean amount, final List<PotionEffect> effects, final UUID uuid) {
		this.name = name;
		this.item = item;
		this.sound = sound;
		this.amount = amount;
		this.effects = effects;
		this.uuid = uuid;
	}

	public String getName() {
		return this.name;
	}

	public ItemStack getItem() {
		// Each call returns a new copy, which is why CommandGive can set an NBT value on the
		// result.
		return this.item.clone();
	}

	public Sound getSound() {
		return this.sound;
	}

	public List<PotionEffect> getEffects() {
		return this.effects;
	}

	public UUID getUUID() {
		return this.uuid;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
