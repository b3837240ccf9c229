/*
 * Keeps the static registry of downed sessions and revive cooldowns, both keyed by player UUID.
 * Callers check canBeDowned before startDowned, and tickAll drives every session. Sessions call
 * back into removeDowned and setCooldown when they end, and cleanupAll tears everything down at
 * once.
 */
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

public class DownedManager {

    /**
     * One session per downed player; the presence of an entry is exactly what isDowned reports.
     */
    private static final Map<UUID, DownedSession> sessions = new HashMap<>();

    /**
     * Expiry times in epoch milliseconds; entries are only compared or overwritten here until
     * cleanupAll clears them.
     */
    private static final Map<UUID, Long> cooldowns = new HashMap<>();

    public static boolean isDowned(UUID uuid) {
        return sessions.containsKey(uuid);
    }

    public static boolean canBeDowned(Player player) {
        // Must be in survival or adventure mode
        if (player.getGameMode() != GameMode.SURVIVAL && player.getGameMode() != GameMode.ADVENTURE) {
            return false;
        }

        // Already downed
        if (isDowned(player.getUniqueId())) {
            return false;
        }

        // In cooldown
        Long expireTime = cooldowns.get(player.getUniqueId());
        if (expireTime != null && System.currentTimeMillis() < expireTime) {
            player.sendMessage(Component.text("You died too quickly to get Downed again", NamedTextColor.DARK_GRAY));
            return false;
        }

        // No one else in survival or adventure
        long teammates = Bukkit.getOnlinePlayers().stream()
                .filter(p -> !p.equals(player) && (p.getGameMode() == GameMode.SURVIVAL || p.getGameMode() == GameMode.ADVENTURE))
                .count();

        // teammates counts other online players in survival or adventure in any world, not only
        // the downed player's own.
        if (teammates == 0) {
            player.sendMessage(Component.text("No one was around to revive you", NamedTextColor.DARK_GRAY));
            return false;
        }

        return true;
    }

    public static void startDowned(Player player) {
        // Drop inventory if keepInv is not enabled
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

        // Registered after the drop; the session constructor spawns the label and applies the
        // slowdown.
        sessions.put(player.getUniqueId(), new DownedSession(player));
        Bukkit.broadcast(Component.text(player.getName() + " has been downed", NamedTextColor.GRAY));
    }

    public static void removeDowned(UUID uuid) {
        // Removing first makes a repeat call do nothing; for an offline player getPlayer gives
        // null, and cleanup then only removes the entities.
        DownedSession session = sessions.remove(uuid);
        if (session != null) {
            Player player = Bukkit.getPlayer(uuid);
            session.cleanup(player);
        }
    }

    public static void setCooldown(UUID uuid) {
        // cooldown is in seconds: with cooldown 1, canBeDowned refuses this player for 1000 ms
        // after this call.
        cooldowns.put(uuid, System.currentTimeMillis() + (PluginConfig.cooldown * 1000L));
    }


    public static void tickAll() {
        if (sessions.isEmpty()) return;

        // Snapshot to array to avoid ConcurrentModificationException (sessions may be removed while ticking)
        for (DownedSession session : sessions.values().toArray(new DownedSession[0])) {
            session.tick();
        }
    }


    /**
     * Cleans up each session, then empties both maps, so pending cooldowns are dropped as well.
     */
    public static void cleanupAll() {
        for (Map.Entry<UUID, DownedSession> entry : sessions.entrySet()) {
            Player player = Bukkit.getPlayer(entry.getKey());
            entry.getValue().cleanup(player);
        }
        sessions.clear();
        cooldowns.clear();

    }
}
