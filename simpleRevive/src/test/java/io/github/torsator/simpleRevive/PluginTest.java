package io.github.torsator.simpleRevive;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Console;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plugin as the stand-in server loads it, through plugin.yml, and drives it with the
 * console's commands.
 */
abstract class PluginTest {
    @TempDir
    Path folder;
    Server server;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Writes these config.yml lines first, if any, then loads and enables the plugin. */
    void start(String... config) throws Exception {
        if (config.length > 0) {
            Path dataFolder = Files.createDirectories(folder.resolve("plugins/SimpleRevive"));
            Files.write(dataFolder.resolve("config.yml"), List.of(config));
        }
        server = new Server(folder.toFile(), new PrintStream(out, true, StandardCharsets.UTF_8));
        server.loadPlugin(getClass().getClassLoader());
    }

    /** Runs the commands and returns what they printed. */
    String run(String... commands) {
        out.reset();
        for (String command : commands) {
            Console.execute(server, command);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    static void assertPrinted(String printed, String... expected) {
        for (String text : expected) {
            assertTrue(printed.contains(text), () -> "No '" + text + "' in:\n" + printed);
        }
    }

    static void assertNotPrinted(String printed, String text) {
        assertFalse(printed.contains(text), () -> "'" + text + "' in:\n" + printed);
    }

    @AfterEach
    void stopServer() {
        if (server != null) {
            server.stop();
        }
    }
}
