// Stand-in for a Bukkit server's services.
package org.bukkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final Map<String, World> worlds = new ConcurrentHashMap<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final Messenger messenger = new Messenger();

    public World createWorld(String name) { return this.worlds.computeIfAbsent(name, World::new); }

    /**
     * A null name gives null and lookup is case-sensitive here; Bukkit's server rejects null and
     * lowercases names.
     */
    public World getWorld(String name) { return name == null ? null : this.worlds.get(name); }

    public BukkitScheduler getScheduler() { return this.scheduler; }

    public PluginManager getPluginManager() { return this.pluginManager; }

    public Messenger getMessenger() { return this.messenger; }
}
