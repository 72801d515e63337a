/*
 * Runs the global random teleport with the same flow as the far subcommand: disabled-world check,
 * optional cooldown, location draw, hunger and money charges, teleport, then effects, sound,
 * particles and a message. It reads its settings from "global.settings" and differs from the far
 * subcommand in how it offsets the chosen spot. It also keeps a worlds.yml configuration that is
 * loaded lazily and cached in a static field, with static accessors to read and save it.
 */
package ru.solrovo.urtp.command;

import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import ru.solrovo.urtp.Cooldown;
import ru.solrovo.urtp.Money;
import ru.solrovo.urtp.Utils.Config;
import ru.solrovo.urtp.Utils.Utils;

public class CommandRTPGlobal implements CommandSub {

    /**
     * Shared by every instance, because the field is static.
     */
    private static FileConfiguration config;

    public static FileConfiguration getConfig() {
        // The first call loads worlds.yml, and later calls return the same object, so in-memory
        // edits stay until saveConfig writes them.
        return config != null ? config : (config = Config.getFile("worlds.yml"));
    }

    public static void saveConfig() {
        // Writes the cached configuration back to worlds.yml, loading it first if nothing has
        // loaded it yet.
        Config.save(getConfig(), "worlds.yml");
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        if(!(sender instanceof Player)) {

            // Only players can teleport; any other sender just gets the only-players message.
            Utils.sendMessage(sender, Utils.getMessage("only-players"));
            return true;

        } else {
            Player player = (Player) sender;

            if(Utils.getStringList("disable-worlds").contains(player.getWorld().getName())) {

                Utils.sendMessage(player, Utils.getMessage("disable-world"));
                return true;

            } else {
                // urtp.cooldown holders bypass the cooldown entirely. Others have it recorded
                // right after the check, ahead of the location draw and the cost checks.
                if (!player.hasPermission("urtp.cooldown")) {
                    if (Cooldown.hasCooldown(player.getName())) {
                        Utils.sendMessage(player, Utils.getMessage("rtp-cooldown"));
                        return true;
                    }

                    Cooldown.addCooldown(player.getName());
                }
                // The spot is drawn before hunger and money are taken, so a failed draw costs
                // neither.
                Location location = findLocation(player);
                if (location == null) {
                    Utils.sendMessage(player, Utils.getMessage("no-location"));
                    return true;
                }
                boolean useFood = Utils.getBoolean("global.settings.hunger.enable");
                if (useFood) {
                    int food = Utils.getInt("global.settings.hunger.value");
                    // The player needs more food than the value, and is left at exactly that
                    // value: with value 4, food 20 becomes 4 and food 3 is refused.
                    if (player.getFoodLevel() <= food) {
                        Utils.sendMessage(player, Utils.getString("global.settings.hunger.message"));

                        return true;

                    } player.setFoodLevel(food);
                }
                boolean useMoney = Utils.getBoolean("global.settings.money.enable");
                if (useMoney) {
                    // The balance is truncated before the check: 49.5 becomes 49, which is below a
                    // price of 50, so it is refused.
                    int money = (int) Money.getMoney(player);
                    if (money < Utils.getInt("global.settings.money.value")) {
                        Utils.sendMessage(player, Utils.getString("global.settings.money.message"));

                        return true;

                    } Money.takeMoney(player, Utils.getInt("global.settings.money.value"));
                }
                player.teleport(location);
                boolean usePotionEffect = Utils.getBoolean("global.settings.effects.enable");
                if (usePotionEffect) {
                    for (String effects : Utils.getStringList("global.settings.effects.potion-effects")) {
                        // The format is "NAME:level:seconds". For "regeneration:1:5", level 1
                        // becomes amplifier 0 and 5 seconds becomes 100 ticks.
                        PotionEffectType type = PotionEffectType.getByName(effects.split(":")[0].toUpperCase());
                        int level = Integer.parseInt(effects.split(":")[1]) - 1;
                        int duration = Integer.parseInt(effects.split(":")[2]) * 20;
                        player.addPotionEffect(new PotionEffect(type, duration, level));
                    }
                }
                boolean useSound = Utils.getBoolean("global.settings.sound.enable");
                if (useSound) {
                    Sound sound = null;
                    // Upper-casing lets the config use lowercase names, and Sound.valueOf throws
                    // IllegalArgumentException when no constant matches.
                    if (Utils.getString("global.settings.sound.value") != null) {
                        sound = Sound.valueOf(
                                Utils.getString("global.settings.sound.value").toUpperCase());
                    }
                    player.playSound(player.getLocation(), sound, 1.0F, 1.0F);
                }
                boolean useParticle = Utils.getBoolean("global.settings.particle.enable");
                if (useParticle) {
                    Particle particle = null;
                    // Particle.valueOf has the same rule as the sound lookup and throws on an
                    // unknown name.
                    if (Utils.getString("global.settings.particle.value") != null) {
                        particle = Particle.valueOf(
                                Utils.getString("global.settings.particle.value").toUpperCase());
                    }
                    int count = Utils.getInt("global.settings.particle.i");
                    player.spawnParticle(particle, player.getLocation(), count);
                }
                Utils.sendMessage(player, Utils.getMessage("rtp-message.global"));
            }
        }
        return true;
    }

    /**
     * The world comes from "world.worlds". x and z fall in [0, radius) and y is the highest block
     * there. A blacklisted biome or block below triggers a fresh draw; any other spot is lifted by
     * 5. After 100 rejected draws it gives null.
     */
    public Location findLocation(Player player) {
        World world = Bukkit.getWorld(Utils.getString("world.worlds"));

        // The radius must be positive, or Random.nextInt throws IllegalArgumentException.
        int radius = Utils.getInt("global.settings.radius");

        Random random = new Random();

        for (int tries = 0; tries < 100; tries++) {
            int x = random.nextInt(radius);
            int z = random.nextInt(radius);
            // x and z both start at 0, so spots fall only on the positive side of both axes.
            int y = world.getHighestBlockAt(x, z).getY();

            Location location = new Location(world, x, y, z);

            // The block one below the returned height decides both rejections.
            if(isBlackListBiome(location.clone().add(0, -1, 0).getBlock().getBiome())) {
                continue;
            }
            if(isBlackListBlock(location.clone().add(0, -1, 0).getBlock().getType())) {
                continue;
            }

            // A surface found at (500, 70, 1200) is returned as (500, 75, 1200).
            return location.add(0, 5, 0);
        }
        return null;
    }

    public boolean isBlackListBiome(Biome biome) {
        List<String> blackListBiomes = Utils.getStringList("blacklist-biomes");
        // The match ignores case against the biome's enum name, and the list is fetched again on
        // each call.
        return blackListBiomes.stream().anyMatch(name -> name.equalsIgnoreCase(biome.name()));
    }

    public boolean isBlackListBlock(Material material) {
        List<String> blackListBlocks = Utils.getStringList("blacklist-blocks");
        // Material names are compared the same way, ignoring case.
        return blackListBlocks.stream().anyMatch(name -> name.equalsIgnoreCase(material.name()));
    }

    @Override
    public List<String> tab(CommandSender sender, String[] args) {
        return null;
    }

    @Override
    public String command() {
        // Returns the configured trigger word for this subcommand.
        return Utils.getString("global.settings.argument");
    }

    @Override
    public String permission() {
        return Utils.getString("global.settings.permission");
    }

    @Override
    public String description() {
        return Utils.getMessage("rtp-usage.global");
    }

    @Override
    public boolean onlyPlayers() {
        // Reports false, leaving the player check to execute.
        return false;
    }
}
