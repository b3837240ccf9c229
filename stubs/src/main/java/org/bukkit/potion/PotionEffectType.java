// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit.potion;

/** The potion effects this server knows. */
public enum PotionEffectType {
    GLOWING, JUMP_BOOST;

    /** The type of that name, or null where this server has none. */
    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
