/*
 * Shows a player the plugin's first listed author, its version and its website from the plugin
 * description, framed by lines that hold only the prefix. Non-player senders get nothing, and the
 * handler returns true on every path, so Bukkit never prints a usage message.
 */
package de.zalvavia.signsystem.commands;

import de.zalvavia.signsystem.ZalvaviaSignSystem;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HelpCommand implements CommandExecutor {

    public ZalvaviaSignSystem signSystem;

    public HelpCommand(ZalvaviaSignSystem signSystem) {
        this.signSystem = signSystem;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Console senders are dropped silently.
        if(!(commandSender instanceof Player))
            return true;

        if(args.length < 0)
            return true;

        Player player = (Player) commandSender;
        // The messages are sent from an asynchronous scheduler task, not on the calling thread.
        Bukkit.getScheduler().runTaskAsynchronously(signSystem, () -> {
            player.sendMessage(signSystem.getPrefix() + "");
            // Takes the first author. An empty authors list would throw here, inside the task.
            player.sendMessage(signSystem.getPrefix() + "§eEntwickler §8• §7" + signSystem.getSignSystem().getDescription().getAuthors().get(0));
            player.sendMessage(signSystem.getPrefix() + "§eVersion §8• §7" + signSystem.getSignSystem().getDescription().getVersion());
            player.sendMessage(signSystem.getPrefix() + "§eWebsite §8• §7" + signSystem.getSignSystem().getDescription().getWebsite());
            player.sendMessage(signSystem.getPrefix() + "");
        });

        return true;
    }
}
