// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit.event;

/** The order in which handlers see an event, first to last. */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
