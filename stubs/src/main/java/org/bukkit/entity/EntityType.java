// Stand-in for Bukkit 1.12's entity types, with their 1.12 names.
package org.bukkit.entity;

public enum EntityType {
    PLAYER(null), ARMOR_STAND("armor_stand"), ZOMBIE("zombie"), SKELETON("skeleton");

    private final String name;

    EntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
