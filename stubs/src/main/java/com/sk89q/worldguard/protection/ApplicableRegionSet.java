// Stand-in for WorldGuard's set of regions at a location.
package com.sk89q.worldguard.protection;

import java.util.Iterator;
import java.util.Set;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class ApplicableRegionSet implements Iterable<ProtectedRegion> {

    private final Set<ProtectedRegion> regions;

    /**
     * Keeps the regions in the order given, while WorldGuard's set sorts them by priority.
     */
    public ApplicableRegionSet(Set<ProtectedRegion> regions) {
        this.regions = regions;
    }

    public Set<ProtectedRegion> getRegions() {
        return regions;
    }

    public Iterator<ProtectedRegion> iterator() {
        return regions.iterator();
    }
}
