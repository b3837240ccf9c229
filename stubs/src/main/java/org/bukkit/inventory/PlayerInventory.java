// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit.inventory;

import java.util.Arrays;

/** A player's 36 storage slots, 4 armour slots and off hand. */
public class PlayerInventory {
    private final ItemStack[] storage = new ItemStack[36];
    private ItemStack[] armor = new ItemStack[4];
    private ItemStack offHand;

    /** Storage, then armour, then the off hand; empty slots are null. */
    public ItemStack[] getContents() {
        ItemStack[] contents = Arrays.copyOf(storage, 41);
        System.arraycopy(armor, 0, contents, 36, 4);
        contents[40] = offHand;
        return contents;
    }

    /** Puts the items into the first empty storage slot, if there is one. */
    public void addItem(ItemStack item) {
        for (int i = 0; i < storage.length; i++) {
            if (storage[i] == null) {
                storage[i] = item;
                return;
            }
        }
    }

    /** Empties every slot. */
    public void clear() {
        Arrays.fill(storage, null);
        Arrays.fill(armor, null);
        offHand = null;
    }

    /** Null empties the armour slots. */
    public void setArmorContents(ItemStack[] items) {
        armor = items == null ? new ItemStack[4] : Arrays.copyOf(items, 4);
    }

    public void setItemInOffHand(ItemStack item) {
        offHand = item;
    }
}
