// Stand-in for a plug-in's command.
package org.bukkit.command;

public class Command {

    /**
     * Null until set; Bukkit's PluginCommand defaults to its plugin.
     */
    private CommandExecutor executor;

    public CommandExecutor getExecutor() { return this.executor; }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}
