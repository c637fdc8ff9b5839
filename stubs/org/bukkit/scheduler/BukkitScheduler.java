// Stand-in for Bukkit's scheduler: a tick is 50 ms.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(4, task -> {
        Thread thread = new Thread(task, "Scheduler");
        thread.setDaemon(true);
        return thread;
    });

    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) { runTaskLater(plugin, task, 0L); }

    /**
     * Runs on pool threads, not on the main thread as Bukkit's runTaskLater does.
     */
    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        this.executor.schedule(reported(task), delay * 50, TimeUnit.MILLISECONDS);
    }

    public int scheduleAsyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        this.executor.scheduleAtFixedRate(reported(task), delay * 50, period * 50, TimeUnit.MILLISECONDS);
        // Every call returns 1, where Bukkit gives each task its own id.
        return 1;
    }

    public void shutdown() { this.executor.shutdownNow(); }

    private static Runnable reported(Runnable task) {
        return () -> {
            try {
                task.run();
            } catch (Throwable e) {
                e.printStackTrace(System.out);
            }
        };
    }
}
