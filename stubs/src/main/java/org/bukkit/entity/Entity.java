// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit.entity;

import io.papermc.paper.entity.TeleportFlag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

/** Anything in a world, with its place and the entities that ride it. */
public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private final List<Entity> passengers = new ArrayList<>();
    private Location location;
    private boolean removed;
    private boolean invulnerable;

    public UUID getUniqueId() {
        return uniqueId;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /** A copy, so changing it does not move the entity. */
    public Location getLocation() {
        return location.clone();
    }

    /** Moves the entity; as on Paper, one that carries passengers stays put and gets false. */
    public boolean teleport(Location to) {
        return teleport(to, new TeleportFlag[0]);
    }

    /** With {@code RETAIN_PASSENGERS} the entity moves and takes its passengers along. */
    public boolean teleport(Location to, TeleportFlag... flags) {
        boolean retain = Arrays.asList(flags).contains(TeleportFlag.EntityState.RETAIN_PASSENGERS);
        if (!passengers.isEmpty() && !retain) {
            return false;
        }
        location = to.clone();
        for (Entity passenger : passengers) {
            passenger.teleport(to);
        }
        return true;
    }

    public boolean addPassenger(Entity passenger) {
        passengers.add(passenger);
        passenger.teleport(location);
        return true;
    }

    public boolean isValid() {
        return !removed;
    }

    /** Takes the entity out of its world; it is no longer valid. */
    public void remove() {
        removed = true;
        getWorld().getEntities().remove(this);
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    // This server saves no chunks, plays no entity sounds and draws nothing, so these three
    // settings change nothing here.
    public void setPersistent(boolean persistent) {
    }

    public void setSilent(boolean silent) {
    }

    public void setInvisible(boolean invisible) {
    }
}
