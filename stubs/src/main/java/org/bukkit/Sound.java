// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit;

/** The sounds this server knows. */
public enum Sound {
    BLOCK_TRIPWIRE_CLICK_ON, ENTITY_ARROW_HIT_PLAYER
}
