// Stand-in for Bukkit's static access to the running server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    private static Server server;

    public static void setServer(Server server) { Bukkit.server = server; }

    /**
     * A new sender each call printing raw text to stdout, not Bukkit's single console sender.
     */
    public static CommandSender getConsoleSender() { return message -> System.out.println(message); }

    public static World getWorld(String name) { return server.getWorld(name); }

    public static BukkitScheduler getScheduler() { return server.getScheduler(); }
}
