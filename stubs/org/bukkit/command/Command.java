// Stand-in for a plug-in's command from plugin.yml and its executor.
package org.bukkit.command;

public class Command {

    private CommandExecutor executor;

    public CommandExecutor getExecutor() { return this.executor; }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}
