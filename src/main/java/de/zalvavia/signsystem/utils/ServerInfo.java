/*
 * Keeps what one server sign needs: a display name, a ServerPing built from host, port and
 * timeout, and the location whose block should hold the sign. The online flag, motd, player counts
 * and count start at false, null and 0 and change only through their setters, so a reader sees
 * whatever a caller last stored.
 */
package de.zalvavia.signsystem.utils;

import org.bukkit.Location;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;

public class ServerInfo {

    private final String displayname;
    private final ServerPing ping;
    private final Location location;
    private boolean online;
    private String motd;
    private int playerCount;
    private int maxPlayers;
    private int count;

    public ServerInfo(String name, String displayname, String ip, int port, int timeout, Location location) {
        this.displayname = displayname;
        // One ServerPing per server; each fetch on it opens its own connection.
        this.ping = new ServerPing(ip, port, timeout);
        this.location = location;
    }

    public ServerPing getPing() {
        return this.ping;
    }

    public Sign getSign() {
        // The block state is read on every call, so a sign broken or replaced since the last call
        // yields null here.
        BlockState state = this.location.getBlock().getState();
        return state instanceof Sign ? (Sign) state : null;
    }

    public String getDisplayname() {
        return this.displayname;
    }

    public boolean isOnline() {
        return this.online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getMotd() {
        return this.motd;
    }

    public void setMotd(String motd) {
        this.motd = motd;
    }

    public int getPlayerCount() {
        return this.playerCount;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    public int getMaxPlayers() {
        return this.maxPlayers;
    }

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
