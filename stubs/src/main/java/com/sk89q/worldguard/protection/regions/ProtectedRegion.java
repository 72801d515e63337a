// Stand-in for a WorldGuard region: a cuboid with owners and members.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldguard.domains.DefaultDomain;

public class ProtectedRegion {

    private final String id;
    /**
     * Bounds are public x, y, z int arrays, while WorldGuard's abstract region keeps BlockVector
     * points behind getters.
     */
    public final int[] min, max;
    private final DefaultDomain owners = new DefaultDomain(), members = new DefaultDomain();

    public ProtectedRegion(String id, int[] min, int[] max) {
        this.id = id;
        this.min = min;
        this.max = max;
    }

    public String getId() {
        return id;
    }

    public DefaultDomain getOwners() {
        return owners;
    }

    public DefaultDomain getMembers() {
        return members;
    }

    public boolean contains(int x, int y, int z) {
        return min[0] <= x && x <= max[0] && min[1] <= y && y <= max[1] && min[2] <= z && z <= max[2];
    }
}
