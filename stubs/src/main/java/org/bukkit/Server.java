// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * The server: its online players, one world named {@code world}, its plugins and scheduled tasks,
 * and what the host does with them. What players would see is printed, one line each.
 */
public class Server {
    private final File folder;
    private final PrintStream out;
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    /** A server whose plugins keep their data under {@code folder/plugins/}. */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    public void print(String line) {
        out.println(line);
    }

    /**
     * Reads {@code plugin.yml} through the loader, creates its {@code main} class with the data
     * folder {@code plugins/<name>/} and enables it.
     */
    public JavaPlugin loadPlugin(ClassLoader loader)
            throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new FileNotFoundException("plugin.yml");
            }
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = loader.loadClass((String) description.get("main"))
                .asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    /** A new player in survival, with 20 health and 20 food, at 0 64 0. */
    public Player join(String name) {
        Player player = new Player(name, new Location(world, 0, 64, 0, 0, 0));
        players.put(name, player);
        return player;
    }

    public void quit(Player player) {
        players.remove(player.getName());
    }

    /** Runs the scheduled tasks through {@code count} server ticks, 20 a second. */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            scheduler.tick();
        }
    }

    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
        plugins.clear();
    }

    public void broadcast(Component message) {
        print("[Server] " + PlainTextComponentSerializer.plainText().serialize(message));
    }

    public Player getPlayerExact(String name) {
        return players.get(name);
    }

    public Player getPlayer(UUID id) {
        for (Player player : players.values()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    public Collection<Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}
