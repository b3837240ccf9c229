// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package io.papermc.paper.entity;

/** An option that changes what a teleport carries along. */
public interface TeleportFlag {
    /** What of the entity's state the teleport keeps. */
    enum EntityState implements TeleportFlag {
        RETAIN_PASSENGERS
    }
}
