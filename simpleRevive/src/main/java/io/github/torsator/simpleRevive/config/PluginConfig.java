/*
 * Holds the plugin's settings in public static fields that the rest of the plugin reads directly.
 * load overwrites every field from a FileConfiguration, using the default beside each key when the
 * key is absent, so it must run before any session is created.
 */
package io.github.torsator.simpleRevive.config;

import org.bukkit.configuration.file.FileConfiguration;

public class PluginConfig {
    public static int downedTime;
    public static double revivingTime;
    public static int cooldown;
    public static int hunger;
    public static boolean block;
    public static boolean entity;
    public static boolean glow;
    public static boolean keepinv;
    public static boolean crawl;
    public static boolean numeric;

    public static void load(FileConfiguration config) {
        // downed_time and reviving_time are in seconds; sessions multiply them by 10 for their
        // counters.
        downedTime = config.getInt("downed_time", 45);
        revivingTime = config.getDouble("reviving_time", 4.5);
        cooldown = config.getInt("cooldown", 1);
        hunger = config.getInt("hunger", 6);
        block = config.getBoolean("block", true);
        entity = config.getBoolean("entity", true);
        glow = config.getBoolean("glow", false);
        keepinv = config.getBoolean("keepinv", true);
        crawl = config.getBoolean("crawl", true);
        numeric = config.getBoolean("numeric", false);
    }
}
