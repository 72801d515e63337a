/*
 * Runs a random teleport for a player who issues /rtp or /rtp save. onCommand first checks the
 * permission, a list of blocked worlds, the hunger limit and the balance. It then asks
 * findLocation or findSaveLocation for a spot. Money and food are charged only once a spot exists,
 * and then the player is teleported and given the configured effects, sound, particles and a
 * coordinate message. The two branches match step by step and differ only in config prefix,
 * permission node, message lookup (getMessage or getSaveMessage) and locator. Balance goes through
 * Money, which uses Main's static economy field.
 */
package ru.solrovo.urtp;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import ru.solrovo.urtp.Utils.Utils;

/**
 * Handles /rtp. With no arguments it runs the teleport flow from the "rtp" config section; with
 * "save" it runs the same flow from the "rtp-save" section and its messages.
 */
public class Commands implements CommandExecutor {

	/**
	 * Returns true for every no-argument or "save" call, even when the player is refused or
	 * blocked, so Bukkit never prints the usage line for those.
	 */
	public boolean onCommand(final CommandSender sender, final Command cmd, final String label,
			final String[] args) {
		if (args.length == 0) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				if (player.hasPermission("urtp.use")) {
					// This tests the world the player is standing in, not the target world. A
					// player in a listed world gets no message at all.
					if (Utils.getStringList("rtp.settings.disable-worlds").contains(player.getWorld().getName())) {return true;}
				

					boolean useFood = Utils.getBoolean("rtp.settings.hunger.enable");
					if (useFood) {
						int food = Utils.getInt("rtp.settings.hunger.value");
						// The comparison is <=, so with a value of 6 a player at exactly 6 food is
						// refused and needs 7 or more.
						if (player.getFoodLevel() <= food) {
							Utils.sendMessage(player, Utils.getString("rtp.settings.hunger.message"));
							return true;
						}
					}

				

					boolean useMoney = Utils.getBoolean("rtp.settings.money.enable");
					if (useMoney) {
						// The balance is cut to an int before the comparison. With a price of 100,
						// a balance of 99.9 becomes 99 and is refused, while 100.5 becomes 100 and
						// passes.
						int money = (int) Money.getMoney(player);
						if (money < Utils.getInt("rtp.settings.money.value")) {
							Utils.sendMessage(player, Utils.getString("rtp.settings.money.message"));
							return true;
						}
					}

					// Food and money are taken only once every check has passed and a spot is
					// found. The food level is set to the value rather than reduced by it.
					Location location = findLocation(player);
					if (location == null) {
						Utils.sendMessage(player, Utils.getMessage("no-location"));
						return true;
					}
					if (useMoney) Money.takeMoney(player, Utils.getInt("rtp.settings.money.value"));
					if (useFood) player.setFoodLevel(Utils.getInt("rtp.settings.hunger.value"));

					// The teleport comes before the effects, sound, particles and message, so all
					// of those use the player's new location.
					player.teleport(location);

				

					boolean usePotionEffect = Utils.getBoolean("rtp.settings.effects.enable");
					if (usePotionEffect) {
						// Each entry is split on ':' as name:level:seconds. For example,
						// "speed:2:10" gives SPEED at amplifier 1, because amplifiers start at 0,
						// for 200 ticks, which is 10 seconds times 20.
						for (String s : Utils.getStringList("rtp.settings.effects.potion-effects")) {
							PotionEffectType type = PotionEffectType.getByName(s.split(":")[0].toUpperCase());
							int level = Integer.parseInt(s.split(":")[1]) - 1;
							int duration = Integer.parseInt(s.split(":")[2]) * 20;
							player.addPotionEffect(new PotionEffect(type, duration, level));
						}
					}
					

					boolean useSound = Utils.getBoolean("rtp.settings.sound.enable");
					if (useSound) {
						Sound sound = null;
						if (Utils.getString("rtp.settings.sound.value") != null) {
							// The name is upper-cased and passed to Enum.valueOf, which throws
							// IllegalArgumentException for a name that is not a Sound constant.
							sound = Sound.valueOf(Utils.getString("rtp.settings.sound.value").toUpperCase());
						}
						// Volume and pitch are both 1. Player.playSound is heard only by this
						// player.
						player.playSound(player.getLocation(), sound, 1, 1);
					}

					

					boolean useParticle = Utils.getBoolean("rtp.settings.particle.enable");
					if (useParticle) {
						Particle particle = null;
						if (Utils.getString("rtp.settings.particle.value") != null) {
							particle = Particle.valueOf(Utils.getString("rtp.settings.particle.value").toUpperCase());
						}
						// The "i" key sets how many particles spawn at once. Player.spawnParticle
						// shows them only to this player.
						int count = Utils.getInt("rtp.settings.particle.i");
						player.spawnParticle(particle, player.getLocation(), count);
					}
					
					
					

					String messages = Utils.getMessage("rtp-message");
					// %loc% in the message is replaced by the rtp.messages.loc template after its
					// %x%, %y% and %z% are filled in. With the template "%x% %y% %z%" and a
					// position of 12.7, 70, -3.2, the result is "12 70 -4", because getBlock*
					// floors each coordinate.
					messages = messages.replace("%loc%",
							Main.getInstance().getConfig().getString("rtp.messages.loc")
									.replace("%x%", "" + player.getLocation().getBlockX())
									.replace("%y%", "" + player.getLocation().getBlockY())
									.replace("%z%", "" + player.getLocation().getBlockZ()));
					Utils.sendMessage(player, messages);
					
				

				} else
					Utils.sendMessage(player, Utils.getMessage("no-permissions"));
			} else
				sender.sendMessage(Utils.getMessage("for-players"));
			return true;
		} else
		
		
		
		if (args[0].equalsIgnoreCase("save")) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				if (player.hasPermission("urtp.use-save")) {
					// Same quiet exit as the plain branch, but it reads the rtp-save world list.
					if (Utils.getStringList("rtp-save.settings.disable-worlds").contains(player.getWorld().getName())) {return true;}

					boolean useFood = Utils.getBoolean("rtp-save.settings.hunger.enable");
					if (useFood) {
						int food = Utils.getInt("rtp-save.settings.hunger.value");
						if (player.getFoodLevel() <= food) {
							Utils.sendMessage(player, Utils.getString("rtp-save.settings.hunger.message"));
							return true;
						}
					}

					boolean useMoney = Utils.getBoolean("rtp-save.settings.money.enable");
					if (useMoney) {
						// The same int cut applies here, against the rtp-save price.
						int money = (int) Money.getMoney(player);
						if (money < Utils.getInt("rtp-save.settings.money.value")) {
							Utils.sendMessage(player, Utils.getString("rtp-save.settings.money.message"));
							return true;
						}
					}

					Location location = findSaveLocation(player);
					if (location == null) {
						// The failure text comes from the save message set, not from the plain
						// one.
						Utils.sendMessage(player, Utils.getSaveMessage("no-location"));
						return true;
					}
					if (useMoney) Money.takeMoney(player, Utils.getInt("rtp-save.settings.money.value"));
					if (useFood) player.setFoodLevel(Utils.getInt("rtp-save.settings.hunger.value"));

					player.teleport(location);

					boolean usePotionEffect = Utils.getBoolean("rtp-save.settings.effects.enable");
					if (usePotionEffect) {
						for (final String s : Utils.getStringList("rtp-save.settings.effects.potion-effects")) {
							final PotionEffectType type = PotionEffectType.getByName(s.split(":")[0].toUpperCase());
							final int level = Integer.parseInt(s.split(":")[1]) - 1;
							final int duration = Integer.parseInt(s.split(":")[2]) * 20;
							player.addPotionEffect(new PotionEffect(type, duration, level));
						}
					}

					boolean useSound = Utils.getBoolean("rtp-save.settings.sound.enable");
					if (useSound) {
						Sound sound = null;
						if (Utils.getString("rtp-save.settings.sound.value") != null) {
							sound = Sound.valueOf(Utils.getString("rtp-save.settings.sound.value").toUpperCase());
						}
						player.playSound(player.getLocation(), sound, 1, 1);
					}

					boolean useParticle = Utils.getBoolean("rtp-save.settings.particle.enable");
					if (useParticle) {
						Particle particle = null;
						if (Utils.getString("rtp-save.settings.particle.value") != null) {
							particle = Particle.valueOf(Utils.getString("rtp-save.settings.particle.value").toUpperCase());
						}
						int count = Utils.getInt("rtp-save.settings.particle.i");
						player.spawnParticle(particle, player.getLocation(), count);
					}

					String messages = Utils.getSaveMessage("rtp-save-message");
					// The loc template is read through Utils.getString here, while the plain
					// branch reads it straight from Main's config.
					messages = messages.replace("%loc%",
							Utils.getString("rtp-save.messages.loc")
									.replace("%x%", "" + player.getLocation().getBlockX())
									.replace("%y%", "" + player.getLocation().getBlockY())
									.replace("%z%", "" + player.getLocation().getBlockZ()));
					Utils.sendMessage(player, messages);

				} else
					Utils.sendMessage(player, Utils.getSaveMessage("no-permissions"));
			} else
				sender.sendMessage(Utils.getSaveMessage("for-players"));
			return true;
		}

		// Any other first argument, such as "/rtp foo", ends here, and Bukkit treats false as a
		// usage failure.
		return false;

	}

	/**
	 * The target world comes from "rtp.settings.world-tp", not the player's world. x and z fall in
	 * [0, random-size), so with 1000 both are 0..999 and never negative. After 100 rejected draws it
	 * gives null.
	 */
	public Location findLocation(Player player) {
		World world = Bukkit.getWorld(Main.getInstance().getConfig().getString("rtp.settings.world-tp"));
		
		// random-size is the exclusive upper bound for both x and z. Random.nextInt requires it to
		// be positive.
		int radius = Utils.getInt("rtp.settings.random-size");
		Random random = new Random();
		
		// Each try draws a new x, z column, and the first column that passes the test is used. The
		// draw does not depend on the player's own position.
		for (int tries = 0; tries < 100; tries++) {
			int x = random.nextInt(radius);
			int z = random.nextInt(radius);
		
			// The column's height comes from the world's highest block there. The test below
			// checks that block and the one beneath it.
			int y = world.getHighestBlockAt(x, z).getY();
			Location location = new Location(world, x, y, z);
			// Retry until neither the spot nor the block below is liquid (or leaves below)
			if (location.clone().add(0, -1, 0).getBlock().getType() != Material.WATER && location.clone().add(0, -1, 0).getBlock().getType() != Material.LAVA && location.clone().add(0, -1, 0).getBlock().getType() != Material.LEAVES && location.clone().add(0, -1, 0).getBlock().getType() != Material.STATIONARY_WATER && location.clone().add(0, -1, 0).getBlock().getType() != Material.STATIONARY_LAVA && location.getBlock().getType() != Material.WATER && location.getBlock().getType() != Material.LAVA && location.getBlock().getType() != Material.STATIONARY_WATER && location.getBlock().getType() != Material.STATIONARY_LAVA) {
				// Location.add changes this object in place and returns it, so the player arrives
				// five blocks above the tested spot.
				return location.add(0, 5, 0);
			}
		}
		return null;
	}

	/**
	 * Same as findLocation, but it reads the "rtp-save" keys.
	 */
	public Location findSaveLocation(Player player) {
		World world = Bukkit.getWorld(Main.getInstance().getConfig().getString("rtp-save.settings.world-tp"));
		
		// Reads the bound through Utils.getConfig().getInt. Like the plain branch, it must be
		// positive for nextInt.
		int radius = Utils.getConfig().getInt("rtp-save.settings.random-size");
		Random random = new Random();
		
		for (int tries = 0; tries < 100; tries++) {
			int x = random.nextInt(radius);
			int z = random.nextInt(radius);
		
			int y = world.getHighestBlockAt(x, z).getY();
			Location location = new Location(world, x, y, z);
			// A spot is accepted only if neither the block nor the one beneath it is water or lava
			// (flowing or still), and the one beneath is not leaves.
			if (location.clone().add(0, -1, 0).getBlock().getType() != Material.WATER && location.clone().add(0, -1, 0).getBlock().getType() != Material.LAVA && location.clone().add(0, -1, 0).getBlock().getType() != Material.LEAVES && location.clone().add(0, -1, 0).getBlock().getType() != Material.STATIONARY_WATER && location.clone().add(0, -1, 0).getBlock().getType() != Material.STATIONARY_LAVA && location.getBlock().getType() != Material.WATER && location.getBlock().getType() != Material.LAVA && location.getBlock().getType() != Material.STATIONARY_WATER && location.getBlock().getType() != Material.STATIONARY_LAVA) {
				return location.add(0, 5, 0);
			}
		}
		return null;
	}

}
