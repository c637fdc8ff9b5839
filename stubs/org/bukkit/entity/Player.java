// Stand-in for a Bukkit player: messages are printed, permissions follow op.
package org.bukkit.entity;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Player implements CommandSender {

    private final String name;
    private volatile boolean op = true;

    public Player(String name) { this.name = name; }

    public void setOp(boolean op) { this.op = op; }

    /**
     * Any permission follows op alone; Bukkit also honours granted permissions and each
     * permission's default.
     */
    public boolean hasPermission(String permission) { return this.op; }

    @Override
    public void sendMessage(String message) { System.out.println(this.name + ": " + message); }

    public void sendPluginMessage(JavaPlugin source, String channel, byte[] message) {
        if (!source.getServer().getMessenger().isOutgoingChannelRegistered(channel))
            throw new IllegalArgumentException("Channel " + channel + " is not registered");
        ByteArrayDataInput in = ByteStreams.newDataInput(message);
        System.out.println("[proxy] " + channel + ": " + in.readUTF() + " " + in.readUTF());
    }
}
