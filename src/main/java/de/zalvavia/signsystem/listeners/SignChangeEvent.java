/*
 * Turns a sign edited by a player in sign-creation mode into a registered server sign. The four
 * sign lines are joined as name;displayname;ip;port and appended to Servers.List, the block's
 * world and coordinates go under Servers.Location.<displayname>, and signs.yml is saved. It then
 * updates the same in-memory maps that addSigns fills at startup and takes the player out of sign
 * mode. Players not in sign mode are ignored.
 */
package de.zalvavia.signsystem.listeners;

import de.zalvavia.signsystem.ZalvaviaSignSystem;
import de.zalvavia.signsystem.utils.ServerInfo;

import java.io.IOException;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class SignChangeEvent implements Listener {

    public ZalvaviaSignSystem signSystem;

    public SignChangeEvent(ZalvaviaSignSystem signSystem) {
        this.signSystem = signSystem;
        // Registers itself, so constructing the object is all init needs to do.
        this.signSystem.getServer().getPluginManager().registerEvents(this, signSystem);
    }

    @EventHandler
    public void onSignChangeEvent(org.bukkit.event.block.SignChangeEvent event) {
        if (!this.signSystem.signcreator.contains(event.getPlayer())) {
            return;
        }
        // If any line is empty the sign is rejected and the player stays in sign mode to try
        // again.
        if (event.getLine(0).isEmpty() || event.getLine(1).isEmpty() || event.getLine(2).isEmpty() || event.getLine(3).isEmpty()) {
            Player player = event.getPlayer();
            player.sendMessage(signSystem.getPrefix() + "Es muss jede §eZeile beschrieben §esein§7.");
            return;
        } else {
            String name = event.getLine(0);
            String displayname = event.getLine(1);
            String ip = event.getLine(2);
            // A non-numeric fourth line throws here, before anything is saved, so the player stays
            // in sign mode. A line of 25565 gives port 25565.
            Integer port = Integer.valueOf(event.getLine(3));

            List<String> list = ZalvaviaSignSystem.fileConfiguration.getStringList("Servers.List");

            // Duplicates are not checked: a second sign with the same display name adds another
            // list entry but overwrites the same Location keys.
            list.add(name + ";" + displayname + ";" + ip + ";" + port);
            ZalvaviaSignSystem.fileConfiguration.set("Servers.List", list);

            ZalvaviaSignSystem.fileConfiguration.set("Servers.Location." + displayname + ".World", event.getBlock().getWorld().getName());
            // Integer block coordinates are stored so that addSigns later rebuilds a Location
            // equal to the block's location.
            ZalvaviaSignSystem.fileConfiguration.set("Servers.Location." + displayname + ".X", event.getBlock().getX());
            ZalvaviaSignSystem.fileConfiguration.set("Servers.Location." + displayname + ".Y", event.getBlock().getY());
            ZalvaviaSignSystem.fileConfiguration.set("Servers.Location." + displayname + ".Z", event.getBlock().getZ());
            try {
                // The whole configuration is written back. If saving fails, the stack trace is
                // printed and the in-memory registration below still happens.
                ZalvaviaSignSystem.fileConfiguration.save(ZalvaviaSignSystem.file);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Removing the player means the next sign they place is treated as an ordinary sign.
            this.signSystem.signcreator.remove(event.getPlayer());
            this.signSystem.signLocs.add(event.getBlock().getLocation());
            this.signSystem.realNames.put(event.getBlock().getLocation(), name);
            this.signSystem.displayNames.put(event.getBlock().getLocation(), displayname);
            this.signSystem.servers.put(name, new ServerInfo(name, displayname, ip, port, 250, event.getBlock().getLocation()));
            Player player = event.getPlayer();
            player.sendMessage(signSystem.getPrefix() + "Du hast §aerfolgreich §7ein §eSchild erstellt!");
            return;
        }
    }
}
