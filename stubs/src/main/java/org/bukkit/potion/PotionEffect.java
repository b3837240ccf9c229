// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit.potion;

/** An effect of one type. Effects here last until removed, whatever their duration. */
public class PotionEffect {
    private final PotionEffectType type;

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient,
            boolean particles) {
        this.type = type;
    }

    public PotionEffectType getType() {
        return type;
    }
}
