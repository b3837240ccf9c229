// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit;

/** A world's game rule with a value of type {@code T}. */
public final class GameRule<T> {
    public static final GameRule<Boolean> KEEP_INVENTORY = new GameRule<>("keepInventory");

    private final String name;

    private GameRule(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
