// Stand-in for Bukkit's plug-in base class.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

    private Server server;
    private PluginDescriptionFile description;
    private final Map<Object, Command> commands = new HashMap<>();

    public final void init(Server server, PluginDescriptionFile description) {
        this.server = server;
        this.description = description;
        for (Object name : description.getCommands().keySet())
            this.commands.put(name, new Command());
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() { return this.server; }

    public PluginDescriptionFile getDescription() { return this.description; }

    /**
     * Lookup is exact and ignores aliases, unlike Bukkit's getCommand.
     */
    public Command getCommand(String name) { return this.commands.get(name); }
}
