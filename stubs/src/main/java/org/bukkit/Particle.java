// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit;

/** The particles this server knows. */
public enum Particle {
    TOTEM_OF_UNDYING
}
