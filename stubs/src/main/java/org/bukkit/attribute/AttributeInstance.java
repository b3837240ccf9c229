// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit.attribute;

/** One attribute of one entity, with its base value. */
public class AttributeInstance {
    private double baseValue = 1.0;

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }
}
