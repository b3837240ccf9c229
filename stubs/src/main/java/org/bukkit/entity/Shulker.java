// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit.entity;

/** A shulker, a mob with nothing of its own that the plugin uses. */
public class Shulker extends LivingEntity {
}
