// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit.event;

/** An event that a listener can cancel, so that it does not happen. */
public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
