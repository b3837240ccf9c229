// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit.entity;

/**
 * An entity that only shows something. This server draws nothing, so how it is shown changes
 * nothing here.
 */
public class Display extends Entity {
    /** How a display turns towards the viewer. */
    public enum Billboard {
        FIXED, VERTICAL, HORIZONTAL, CENTER
    }

    public void setBillboard(Billboard billboard) {
    }

    public void setViewRange(float viewRange) {
    }

    public void setShadowed(boolean shadowed) {
    }
}
