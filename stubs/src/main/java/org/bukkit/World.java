// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A world: the entities spawned in it and its game rules. Players are kept by the server; the
 * world's players are the online ones standing in it. Sounds, particles and drops are printed.
 */
public class World {
    private final String name;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<GameRule<?>, Object> gameRules = new HashMap<>();

    public World(String name) {
        this.name = name;
        gameRules.put(GameRule.KEEP_INVENTORY, false);
    }

    public String getName() {
        return name;
    }

    /** Creates the entity at the location, applies the function to it and keeps it. */
    public <T extends Entity> T spawn(Location location, Class<T> type,
            Consumer<? super T> function) {
        T entity;
        try {
            entity = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + type.getSimpleName(), e);
        }
        entity.teleport(location);
        function.accept(entity);
        entities.add(entity);
        return entity;
    }

    /** The entities spawned here and not yet removed, players aside. */
    public List<Entity> getEntities() {
        return entities;
    }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getWorld() == this) {
                players.add(player);
            }
        }
        return players;
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        Bukkit.getServer().print("[drop] " + item.getAmount() + " " + item.getType());
    }

    @SuppressWarnings("unchecked")
    public <T> T getGameRuleValue(GameRule<T> rule) {
        return (T) gameRules.get(rule);
    }

    public <T> boolean setGameRule(GameRule<T> rule, T value) {
        gameRules.put(rule, value);
        return true;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().print("[sound] " + sound + " " + pitch);
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX,
            double offsetY, double offsetZ, double extra) {
        Bukkit.getServer().print("[particle] " + particle + " " + count);
    }
}
