// Stand-in for Bukkit 1.12's materials: the ones the plug-ins and their configs name, with their ids.
package org.bukkit;

public enum Material {
    AIR(0, false), STONE(1), GRASS(2), DIRT(3), BEDROCK(7), WATER(8, false), STATIONARY_WATER(9, false), LAVA(10, false),
    STATIONARY_LAVA(11, false), LEAVES(18), GOLD_BLOCK(41), CACTUS(81), NETHERRACK(87), STAINED_GLASS_PANE(160), BARRIER(166),
    MAGMA(213), PURPLE_SHULKER_BOX(229), ARROW(262), DIAMOND(264), GOLD_INGOT(266), WOOD_SWORD(268), DIAMOND_SWORD(276), STICK(280), WHEAT(296), BREAD(297),
    GOLDEN_APPLE(322), MILK_BUCKET(335), BOOK(340), SLIME_BALL(341), BONE(352), ROTTEN_FLESH(367),
    BLAZE_ROD(369), EMERALD(388), SKULL_ITEM(397);

    private final int id;
    private final boolean solid;

    Material(int id) {
        this(id, id < 256);
    }

    Material(int id, boolean solid) {
        this.id = id;
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }

    public static Material getMaterial(String name) {
        for (Material m : values()) if (m.name().equals(name)) return m;
        return null;
    }

    public static Material getMaterial(int id) {
        for (Material m : values()) if (m.id == id) return m;
        return null;
    }
}
