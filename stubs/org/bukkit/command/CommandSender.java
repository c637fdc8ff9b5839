// Stand-in for Bukkit's command sender: whoever can receive messages.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
