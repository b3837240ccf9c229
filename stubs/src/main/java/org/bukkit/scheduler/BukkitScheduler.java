// Stand-in for the Paper API, written from the plugin's calls; not Paper's code.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks as server ticks pass. */
public class BukkitScheduler {
    private static final class Timer {
        private final Runnable task;
        private final long period;
        private long nextTick;

        private Timer(Runnable task, long nextTick, long period) {
            this.task = task;
            this.nextTick = nextTick;
            this.period = period;
        }
    }

    private final List<Timer> timers = new ArrayList<>();
    private long currentTick;

    /** Runs the task {@code delay} ticks from now, then every {@code period} ticks. */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        timers.add(new Timer(task, currentTick + Math.max(1, delay), Math.max(1, period)));
    }

    /** One server tick: runs each task that is due. */
    public void tick() {
        currentTick++;
        for (Timer timer : List.copyOf(timers)) {
            if (timer.nextTick <= currentTick) {
                timer.nextTick += timer.period;
                timer.task.run();
            }
        }
    }
}
