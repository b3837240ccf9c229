// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit;

/** The item types this server knows. */
public enum Material {
    AIR, DIAMOND, IRON_SWORD;

    public boolean isAir() {
        return this == AIR;
    }
}
