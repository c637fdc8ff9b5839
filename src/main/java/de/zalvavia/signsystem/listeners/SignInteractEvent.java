/*
 * Connects a player to another server when they interact with a registered sign. The clicked block
 * must be a sign whose location is in signLocs. Every Servers.List entry whose display name
 * appears in the sign's first line then triggers a BungeeCord Connect message naming that entry's
 * real server. The message relies on the channel registered in onEnable.
 */
package de.zalvavia.signsystem.listeners;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import de.zalvavia.signsystem.ZalvaviaSignSystem;

import org.bukkit.Bukkit;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignInteractEvent implements Listener {

    public ZalvaviaSignSystem signSystem;

    public SignInteractEvent(ZalvaviaSignSystem signSystem) {
        this.signSystem = signSystem;
        this.signSystem.getServer().getPluginManager().registerEvents(this, signSystem);
    }

    @EventHandler
    public void onSignInteractEvent(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        // Interactions with air have no clicked block.
        if(event.getClickedBlock() == null)
            return;

        if (event.getClickedBlock().getState() == null)
            return;

        if (!(event.getClickedBlock().getState() instanceof Sign))
            return;

        // This uses Location equality, so the sign's block coordinates and world must exactly
        // match a loaded or newly created entry.
        if(!signSystem.signLocs.contains(event.getClickedBlock().getLocation())) {
            return;
        } else {

            // Reads entries from the configuration file, not from the in-memory maps.
            for (String s : ZalvaviaSignSystem.fileConfiguration.getStringList("Servers.List")) {
                String name = s.split(";")[0];
                String displayname = s.split(";")[1];

                // This is a substring test, so every matching entry sends a message. A display
                // name of Lobby matches a first line of Lobby-2 as well as Lobby.
                if (((Sign) event.getClickedBlock().getState()).getLine(0).contains(displayname)) {
                    Bukkit.getScheduler().runTaskAsynchronously(this.signSystem, () -> {

                        ByteArrayDataOutput out = ByteStreams.newDataOutput();
                        // The BungeeCord Connect message is the subchannel name followed by the
                        // target server's name, which here is the entry's first field.
                        out.writeUTF("Connect");
                        out.writeUTF(name);

                        player.sendMessage(signSystem.getPrefix() + "Du wirst auf den Server §e" + name + " §7verbunden.");
                        player.sendPluginMessage(this.signSystem, "BungeeCord", out.toByteArray());
                    });
                }
            }
        }
    }
}
