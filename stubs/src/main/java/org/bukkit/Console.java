// Stand-in for the Paper server's console, for trying the plugin; not Paper's code.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TextDisplay;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Starts a server with one plugin jar, then reads one command a line from standard input until
 * {@code stop} or the end of input, and disables the plugin.
 */
public final class Console {
    private Console() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar <server jar> <plugin jar>");
            System.exit(2);
        }
        Server server = new Server(new File("."), System.out);
        URL jar = new File(args[0]).toURI().toURL();
        server.loadPlugin(new URLClassLoader(new URL[] {jar}, Console.class.getClassLoader()));
        BufferedReader in =
                new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            if (!line.isBlank()) {
                execute(server, line.trim());
            }
        }
        server.stop();
    }

    /** Runs one command; a malformed one is reported and changes nothing. */
    public static void execute(Server server, String line) {
        String[] a = line.split("\\s+");
        try {
            switch (a[0]) {
                case "join" -> server.join(a[1]);
                case "quit" -> server.quit(player(server, a[1]));
                case "tp" -> {
                    Player player = player(server, a[1]);
                    Location at = player.getLocation();
                    player.teleport(new Location(at.getWorld(),
                            number(a[2]), number(a[3]), number(a[4]),
                            a.length > 6 ? (float) number(a[5]) : at.getYaw(),
                            a.length > 6 ? (float) number(a[6]) : at.getPitch()));
                }
                case "sneak" -> player(server, a[1]).setSneaking(Boolean.parseBoolean(a[2]));
                case "food" -> player(server, a[1]).setFoodLevel(Integer.parseInt(a[2]));
                case "gamemode" -> player(server, a[2])
                        .setGameMode(GameMode.valueOf(a[1].toUpperCase(Locale.ROOT)));
                // Only keepInventory is accepted here; any other rule name is reported as an
                // unknown command, whereas the game's own gamerule command takes every rule the
                // game defines.
                case "gamerule" -> {
                    if (!a[1].equals(GameRule.KEEP_INVENTORY.getName())) {
                        throw new IllegalArgumentException(a[1]);
                    }
                    server.getWorld("world")
                            .setGameRule(GameRule.KEEP_INVENTORY, Boolean.parseBoolean(a[2]));
                }
                case "give" -> player(server, a[1]).getInventory().addItem(
                        new ItemStack(Material.valueOf(a[2].toUpperCase(Locale.ROOT)),
                                a.length > 3 ? Integer.parseInt(a[3]) : 1));
                case "damage" -> {
                    Player target = player(server, a[1]);
                    if (a.length > 3) {
                        target.damage(number(a[2]), player(server, a[3]));
                    } else {
                        target.damage(number(a[2]));
                    }
                }
                case "break" ->
                    call(server, "[break] " + a[1], new BlockBreakEvent(player(server, a[1])));
                case "place" ->
                    call(server, "[place] " + a[1], new BlockPlaceEvent(player(server, a[1])));
                case "tick" -> server.tick(Integer.parseInt(a[1]));
                case "list" -> list(server);
                default -> throw new IllegalArgumentException(a[0]);
            }
        } catch (NoSuchElementException e) {
            server.print(e.getMessage());
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            server.print("Unknown command: " + line);
        }
    }

    private static Player player(Server server, String name) {
        Player player = server.getPlayerExact(name);
        if (player == null) {
            throw new NoSuchElementException("No player " + name + " online");
        }
        return player;
    }

    private static double number(String text) {
        return Double.parseDouble(text);
    }

    /** Lets the listeners see a player's block event, then prints whether it happened. */
    private static <T extends Event & Cancellable> void call(Server server, String label, T event) {
        server.getPluginManager().callEvent(event);
        server.print(label + ": " + (event.isCancelled() ? "cancelled" : "done"));
    }

    /**
     * The game's own list command names only the players online; this one prints each player's
     * state, then every entity kept by the world named world, with a text display's text in plain
     * form.
     */
    private static void list(Server server) {
        for (Player p : server.getOnlinePlayers()) {
            int items = 0;
            for (ItemStack item : p.getInventory().getContents()) {
                items += item == null ? 0 : item.getAmount();
            }
            String effects = p.getActivePotionEffects().stream()
                    .map(effect -> effect.getType().name()).collect(Collectors.joining(","));
            server.print(p.getName() + " health=" + p.getHealth() + " food=" + p.getFoodLevel()
                    + " mode=" + p.getGameMode() + " speed=" + p.getWalkSpeed()
                    + " swimming=" + p.isSwimming() + " sneaking=" + p.isSneaking()
                    + " dead=" + p.isDead() + " effects=" + effects + " items=" + items);
        }
        for (Entity entity : server.getWorld("world").getEntities()) {
            Location at = entity.getLocation();
            String text = entity instanceof TextDisplay display
                    ? " text=" + PlainTextComponentSerializer.plainText().serialize(display.text())
                    : "";
            server.print(String.format(Locale.ROOT, "%s at %.1f %.1f %.1f%s",
                    entity.getClass().getSimpleName(), at.getX(), at.getY(), at.getZ(), text));
        }
    }
}
