// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** An entity with health, potion effects and attributes, that can be hurt and die. */
public class LivingEntity extends Entity {
    private final Map<PotionEffectType, PotionEffect> effects =
            new EnumMap<>(PotionEffectType.class);
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private double health = 20;

    public String getName() {
        return getClass().getSimpleName();
    }

    public double getHealth() {
        return health;
    }

    /** Health 0 kills. */
    public void setHealth(double health) {
        boolean wasDead = isDead();
        this.health = health;
        if (!wasDead && isDead()) {
            Bukkit.getServer().print("[death] " + getName());
        }
    }

    public boolean isDead() {
        return health <= 0;
    }

    @Override
    public boolean isValid() {
        return super.isValid() && !isDead();
    }

    public void damage(double amount) {
        damage(amount, null);
    }

    /**
     * Fires the damage event through the plugin manager and, unless a listener cancels it, takes
     * the final damage from health. The dead and the invulnerable take no damage.
     */
    public void damage(double amount, Entity source) {
        if (isDead() || isInvulnerable()) {
            return;
        }
        EntityDamageEvent event = source == null
                ? new EntityDamageEvent(this, amount)
                : new EntityDamageByEntityEvent(source, this, amount);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            Bukkit.getServer().print("[damage] " + getName() + ": cancelled");
        } else {
            setHealth(Math.max(0, health - event.getFinalDamage()));
        }
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return effects.values();
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, key -> new AttributeInstance());
    }

    // Entities here neither think nor despawn, so these two settings change nothing.
    public void setAI(boolean ai) {
    }

    public void setRemoveWhenFarAway(boolean remove) {
    }
}
