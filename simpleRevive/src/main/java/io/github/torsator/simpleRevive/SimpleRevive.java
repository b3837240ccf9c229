package io.github.torsator.simpleRevive;

import io.github.torsator.simpleRevive.config.PluginConfig;
import io.github.torsator.simpleRevive.listener.DownedListener;
import io.github.torsator.simpleRevive.manager.DownedManager;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class: reads the settings, listens for lethal hits and ticks every downed
 * session until the server stops.
 */
public class SimpleRevive extends JavaPlugin {
    @Override
    public void onEnable() {
        saveDefaultConfig();
        PluginConfig.load(getConfig());
        getServer().getPluginManager().registerEvents(new DownedListener(), this);
        // Every 2 server ticks at 20 a second, so a session tick is the tenth of a second that
        // the session counters count in.
        getServer().getScheduler().runTaskTimer(this, DownedManager::tickAll, 2L, 2L);
    }

    @Override
    public void onDisable() {
        // Removes every display and restores the downed players, so nothing is left behind.
        DownedManager.cleanupAll();
    }
}
