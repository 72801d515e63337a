// Stand-in for authlib's game profile: a name and its properties (the skin "textures").
package com.mojang.authlib;

import java.util.UUID;

import com.mojang.authlib.properties.PropertyMap;

public class GameProfile {

    private final UUID id;
    private final String name;
    private final PropertyMap properties = new PropertyMap();

    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public PropertyMap getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return (name != null ? name : String.valueOf(id)) + (properties.isEmpty() ? "" : " " + properties.values());
    }
}
