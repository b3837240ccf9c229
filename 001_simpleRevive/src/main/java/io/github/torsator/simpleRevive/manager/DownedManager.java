package io.github.torsator.simpleRevive.manager;

import io.github.torsator.simpleRevive.config.PluginConfig;
import io.github.torsator.simpleRevive.model.DownedSession;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.GameRule;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Tracks active downed sessions and post-revive cooldowns by player UUID. Both maps are static and
 * never expire entries by themselves.
 */
public class DownedManager {
    private static final Map<UUID, DownedSession> sessions = new HashMap<>();
    private static final Map<UUID, Long> cooldowns = new HashMap<>();

    public static boolean isDowned(UUID uuid) {
        return sessions.containsKey(uuid);
    }

    /**
     * Only survival or adventure players who are not already downed and not within a revive
     * cooldown qualify. Only the cooldown case tells the player why.
     */
    public static boolean canBeDowned(Player player) {
        if (player.getGameMode() != GameMode.SURVIVAL && player.getGameMode() != GameMode.ADVENTURE) {
            return false;
        }
        if (isDowned(player.getUniqueId())) {
            return false;
        }
        Long expireTime = cooldowns.get(player.getUniqueId());
        if (expireTime != null && System.currentTimeMillis() < expireTime) {
            player.sendMessage(Component.text("You died too quickly to get Downed again", NamedTextColor.DARK_GRAY));
            return false;
        }
        return true;
    }

    public static void startDowned(Player player) {
        // Items drop only when the plugin's keepinv is off and the world's keepInventory rule is
        // not true. A null rule value counts as off.
        if (!PluginConfig.keepinv && !Boolean.TRUE.equals(player.getWorld().getGameRuleValue(GameRule.KEEP_INVENTORY))) {
            for (ItemStack item : player.getInventory().getContents()) {
                if (item != null && !item.getType().isAir()) {
                    player.getWorld().dropItemNaturally(player.getLocation(), item);
                }
            }
            player.getInventory().clear();
            player.getInventory().setArmorContents(null);
            player.getInventory().setItemInOffHand(null);
        }

        sessions.put(player.getUniqueId(), new DownedSession(player));
        Bukkit.broadcast(Component.text(player.getName() + " has been downed", NamedTextColor.GRAY));
    }

    public static void removeDowned(UUID uuid) {
        // Removing first makes a repeat call for the same UUID a no-op. The player may be offline
        // here, so cleanup receives null.
        DownedSession session = sessions.remove(uuid);
        if (session != null) {
            Player player = Bukkit.getPlayer(uuid);
            session.cleanup(player);
        }
    }

    public static void setCooldown(UUID uuid) {
        // The 1000L keeps the multiplication in long. For example, cooldown 1 expires 1000 ms from
        // now.
        cooldowns.put(uuid, System.currentTimeMillis() + PluginConfig.cooldown * 1000L);
    }

    public static void tickAll() {
        if (sessions.isEmpty()) return;
        // Iterates over a copy because tick() can call removeDowned, which would otherwise change
        // the map mid-iteration.
        for (DownedSession session : sessions.values().toArray(new DownedSession[0])) {
            session.tick();
        }
    }

    public static void cleanupAll() {
        // cleanup() does not touch the map, so direct iteration is fine here.
        for (Map.Entry<UUID, DownedSession> entry : sessions.entrySet()) {
            Player player = Bukkit.getPlayer(entry.getKey());
            entry.getValue().cleanup(player);
        }
        sessions.clear();
        cooldowns.clear();
    }
}
