// Stand-in for a Bukkit armor stand: its looks are kept and listed by the server's "entities".
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class ArmorStand extends LivingEntity {

    private ItemStack helmet, chestplate;
    private boolean gravity = true, small, visible = true, arms, pickup, nameVisible;

    public ArmorStand(Location location) {
        super(location, EntityType.ARMOR_STAND);
    }

    public void setHelmet(ItemStack item) {
        helmet = item == null ? null : item.clone();
    }

    public void setChestplate(ItemStack item) {
        chestplate = item == null ? null : item.clone();
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public void setSmall(boolean small) {
        this.small = small;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setArms(boolean arms) {
        this.arms = arms;
    }

    public void setCanPickupItems(boolean pickup) {
        this.pickup = pickup;
    }

    public void setCustomNameVisible(boolean nameVisible) {
        this.nameVisible = nameVisible;
    }

    @Override
    public String toString() {
        // Bukkit's armor stand prints only its class name, while this stub lists its looks.
        return super.toString() + " helmet=" + helmet + " chestplate=" + chestplate + " gravity=" + gravity + " small=" + small
                + " visible=" + visible + " arms=" + arms + " pickup=" + pickup + " nameVisible=" + nameVisible;
    }
}
