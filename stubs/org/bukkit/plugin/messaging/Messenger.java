// Stand-in for Bukkit's messenger.
package org.bukkit.plugin.messaging;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.java.JavaPlugin;

public class Messenger {

    private final Set<String> outgoing = ConcurrentHashMap.newKeySet();

    /**
     * The plugin is ignored; Bukkit tracks channels per plugin.
     */
    public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) { this.outgoing.add(channel); }

    public boolean isOutgoingChannelRegistered(String channel) { return this.outgoing.contains(channel); }
}
