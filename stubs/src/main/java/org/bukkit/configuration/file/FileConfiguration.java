// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Top-level settings read from a YAML file; a missing key or file gives the default. */
public class FileConfiguration {
    private final Map<String, Object> values = new HashMap<>();

    /** Reads the file; a file that does not exist gives an empty configuration. */
    public static FileConfiguration loadConfiguration(File file) {
        FileConfiguration config = new FileConfiguration();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                Map<String, Object> read = new Yaml().load(in);
                if (read != null) {
                    config.values.putAll(read);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public int getInt(String path, int def) {
        return values.get(path) instanceof Number number ? number.intValue() : def;
    }

    public double getDouble(String path, double def) {
        return values.get(path) instanceof Number number ? number.doubleValue() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        return values.get(path) instanceof Boolean value ? value : def;
    }
}
