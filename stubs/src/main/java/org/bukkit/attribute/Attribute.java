// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit.attribute;

/** The attributes this server knows. */
public enum Attribute {
    GENERIC_SCALE
}
