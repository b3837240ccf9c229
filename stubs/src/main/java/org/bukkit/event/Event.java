// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit.event;

/** Something that happened on the server, handed to the listeners. */
public abstract class Event {
}
