/*
 * Toggles the calling player in and out of sign-creation mode by adding them to or removing them
 * from the plugin's signcreator list. On entry it lists, in order, the four sign lines that
 * SignChangeEvent later reads: server name, display name, IP and port. Senders that are not
 * players, calls with arguments and players without SignSystem.sign all return true with no
 * message.
 */
package de.zalvavia.signsystem.commands;

import de.zalvavia.signsystem.ZalvaviaSignSystem;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SignCommand implements CommandExecutor {

    public ZalvaviaSignSystem signSystem;

    public SignCommand(ZalvaviaSignSystem signSystem) {
        this.signSystem = signSystem;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if(!(commandSender instanceof Player))
            return true;

        if(args.length != 0)
            return true;

        Player player = (Player) commandSender;

        if(!player.hasPermission("SignSystem.sign"))
            return true;

        // Entering adds the player inside an async task, so membership starts slightly after this
        // call. Leaving removes the player at once.
        if(!signSystem.signcreator.contains(player)) {
            Bukkit.getScheduler().runTaskAsynchronously(this.signSystem, () -> {
                signSystem.signcreator.add(player);
                player.sendMessage(signSystem.getPrefix() + "Du §ebist §7nun im §eSignmode§7!");
                player.sendMessage(" ");
                player.sendMessage(signSystem.getPrefix() + "§e§lName des Servers");
                player.sendMessage(signSystem.getPrefix() + "§e§lDisplayname");
                player.sendMessage(signSystem.getPrefix() + "§e§lIp-Adresse");
                player.sendMessage(signSystem.getPrefix() + "§e§lPort vom Server");
            });
        } else {
            signSystem.signcreator.remove(player);
            player.sendMessage(signSystem.getPrefix() + "Du §cbist§7 nun §cnicht §7mehr im §cSignmode§7!");
        }

        return true;
    }
}
