// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** An entity is about to take damage from another. */
public class EntityDamageByEntityEvent extends EntityDamageEvent {
    private final Entity damager;

    public EntityDamageByEntityEvent(Entity damager, Entity entity, double damage) {
        super(entity, damage);
        this.damager = damager;
    }

    public Entity getDamager() {
        return damager;
    }
}
