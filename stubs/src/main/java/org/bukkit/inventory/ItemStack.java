// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit.inventory;

import org.bukkit.Material;

/** A stack of items of one type. */
public class ItemStack {
    private final Material type;
    private final int amount;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
