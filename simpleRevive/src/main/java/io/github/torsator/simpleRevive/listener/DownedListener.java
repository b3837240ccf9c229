package io.github.torsator.simpleRevive.listener;

import io.github.torsator.simpleRevive.config.PluginConfig;
import io.github.torsator.simpleRevive.manager.DownedManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Downs a player instead of letting a lethal hit kill them, and keeps downed players from
 * breaking or placing blocks and from hurting entities, as the settings say.
 */
public class DownedListener implements Listener {
    /**
     * Runs late, so a hit that another handler cancelled, such as a downed player's in
     * onDownedAttack, downs nobody.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (event.getFinalDamage() < player.getHealth()) return;
        if (!DownedManager.canBeDowned(player)) return;
        event.setCancelled(true);
        DownedManager.startDowned(player);
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onDownedAttack(EntityDamageByEntityEvent event) {
        if (PluginConfig.entity && DownedManager.isDowned(event.getDamager().getUniqueId())) {
            event.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        if (PluginConfig.block && DownedManager.isDowned(event.getPlayer().getUniqueId())) {
            event.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockPlace(BlockPlaceEvent event) {
        if (PluginConfig.block && DownedManager.isDowned(event.getPlayer().getUniqueId())) {
            event.setCancelled(true);
        }
    }
}
