// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit;

/** A player's game mode. */
public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
