// Stand-in for a Bukkit player: messages and plug-in messages are printed, permissions follow op.
package org.bukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Player implements CommandSender {

    private final String name;
    private volatile boolean op = true;

    public Player(String name) { this.name = name; }

    public void setOp(boolean op) { this.op = op; }

    public boolean hasPermission(String permission) { return this.op; }

    @Override
    public void sendMessage(String message) { System.out.println(this.name + ": " + message); }

    /* Printed as the proxy receives it: the channel and the message's strings */
    public void sendPluginMessage(JavaPlugin source, String channel, byte[] message) {
        if (!source.getServer().getMessenger().isOutgoingChannelRegistered(channel))
            throw new IllegalArgumentException("Channel " + channel + " is not registered");
        StringBuilder text = new StringBuilder("[proxy] " + channel + ":");
        try {
            for (DataInputStream in = new DataInputStream(new ByteArrayInputStream(message)); in.available() > 0; )
                text.append(' ').append(in.readUTF());
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        System.out.println(text);
    }
}
