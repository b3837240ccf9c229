// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit.event;

/** A class whose {@link EventHandler} methods handle events. */
public interface Listener {
}
