// Stand-in for a player head's meta; as on a 1.12 server, its owner is a game profile kept in the field "profile".
package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;

public class SkullMeta extends ItemMeta {

    private GameProfile profile;

    public boolean setOwner(String owner) {
        profile = new GameProfile(null, owner);
        return true;
    }

    @Override
    public String toString() {
        return super.toString() + (profile == null ? "" : " skull=" + profile);
    }
}
