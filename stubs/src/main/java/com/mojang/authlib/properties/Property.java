// Stand-in for authlib's profile property.
package com.mojang.authlib.properties;

public class Property {

    /**
     * Holds no signature, unlike authlib's Property.
     */
    private final String name, value;

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
