// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** A player is about to place a block. */
public class BlockPlaceEvent extends Event implements Cancellable {
    private final Player player;
    private boolean cancelled;

    public BlockPlaceEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
