// Stand-in for a Bukkit player: what the plug-ins send or do to a player is printed as "[name] ...".
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

import standin.Vault;

public class Player extends LivingEntity implements CommandSender, OfflinePlayer {

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory open;
    private int food = 20, level, exp;

    public Player(String name, Location location) {
        super(location, EntityType.PLAYER);
        this.name = name;
    }

    private void out(String text) {
        Bukkit.getServer().out("[" + name + "] " + text);
    }

    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(name) == this;
    }

    public Player getPlayer() {
        return this;
    }

    public void sendMessage(String message) {
        out(message);
    }

    public void sendTitle(String title, String subtitle) {
        out("title: " + title + " | " + subtitle);
    }

    public boolean hasPermission(String node) {
        return Vault.current.has(name, node);
    }

    public int getFoodLevel() {
        return food;
    }

    public void setFoodLevel(int food) {
        this.food = food;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getTotalExperience() {
        return exp;
    }

    public void giveExp(int amount) {
        // Only adds to the total and leaves the level unchanged, unlike Bukkit, which also levels
        // the player up as the experience builds.
        exp += amount;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        out("sound " + sound);
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        out("particle " + particle + " x" + count);
    }

    @Override
    public boolean teleport(Location to) {
        super.teleport(to);
        out("teleported to " + to);
        // Always returns true, unlike Bukkit, where a cancelled teleport returns false.
        return true;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Inventory getOpenInventory() {
        return open;
    }

    public void openInventory(Inventory inventory) {
        open = inventory;
        out("opened \"" + inventory.getTitle() + "\"" + inventory.describe());
    }

    public void closeInventory() {
        open = null;
    }
}
