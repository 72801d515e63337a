// Stand-in for WorldGuard's owners or members of a region: player names, lower-cased.
package com.sk89q.worldguard.domains;

import java.util.Set;
import java.util.TreeSet;

import com.sk89q.worldguard.LocalPlayer;

public class DefaultDomain {

    private final Set<String> players = new TreeSet<>();

    /**
     * Matches by lower-cased name only, while WorldGuard's domain also matches UUIDs and groups.
     */
    public boolean contains(LocalPlayer player) {
        return players.contains(player.getName().toLowerCase());
    }

    public void addPlayer(String name) {
        players.add(name.toLowerCase());
    }

    public void removePlayer(String name) {
        players.remove(name.toLowerCase());
    }

    public Set<String> getPlayers() {
        return players;
    }
}
