// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit.entity;

import net.kyori.adventure.text.Component;

/** A display that shows a text. */
public class TextDisplay extends Display {
    private Component text = Component.empty();

    public Component text() {
        return text;
    }

    public void text(Component text) {
        this.text = text;
    }
}
