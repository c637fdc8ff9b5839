/*
 * Polls every registered server on a repeating asynchronous timer and mirrors each result onto
 * that server's sign. For each ServerInfo in the plugin's servers map, a successful ping refreshes
 * the shared online flag, MOTD and player counts, while an IOException only marks it offline. The
 * first matching MOTD keyword picks the sign text. onUpdate and a one-tick task then push the sign
 * and change the block behind it, found by getSignHolder, on the main server thread. Offline
 * servers get a loading notice once per outage, tracked through the count field.
 */
package de.zalvavia.signsystem.updater;

import de.zalvavia.signsystem.ZalvaviaSignSystem;
import de.zalvavia.signsystem.utils.ServerInfo;
import de.zalvavia.signsystem.utils.ServerPing;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.scheduler.BukkitRunnable;

public class SignUpdater {

    /**
     * Starts the polling loop: the first run comes after 19 ticks and it then repeats every 19
     * ticks. Each call adds another independent repeating task.
     */
    public void asyncScheduler() {
        Bukkit.getScheduler().scheduleAsyncRepeatingTask(ZalvaviaSignSystem.getSignSystem(), new BukkitRunnable() {
            public void run() {
                for (ServerInfo serverInfo : ZalvaviaSignSystem.getSignSystem().servers.values()) {
                    ServerPing serverPing = serverInfo.getPing();
                    try {
                        // The online flag, count and stats are refreshed only when the fetch
                        // succeeds; a failed ping leaves the previous MOTD and player counts in
                        // place.
                        ServerPing.ServerStatus serverStatus = serverPing.fetchServerData();
                        serverInfo.setOnline(true);
                        // Resetting count to 0 re-arms the one-time loading notice for the next
                        // outage.
                        serverInfo.setCount(0);
                        serverInfo.setMotd(serverStatus.getMotd());
                        serverInfo.setPlayerCount(serverStatus.getPlayers().getOnline());
                        serverInfo.setMaxPlayers(serverStatus.getPlayers().getMax());
                    } catch (IOException e) {
                        serverInfo.setOnline(false);
                    }
                    // Keywords are tested in the order LOBBY, FULL, INGAME, RESTART and the first
                    // hit wins, so a MOTD holding both LOBBY and FULL is shown as Lobby. An online
                    // server whose MOTD has none of them leaves its sign untouched.
                    if (serverInfo.isOnline()) {
                        if (serverInfo.getMotd().contains("LOBBY")) {
                            if (serverInfo.getSign() != null) {
                                String[] motd = serverInfo.getMotd().split("#");
                                Sign sign = serverInfo.getSign();
                                sign.setLine(0, "§8【 §0" + serverInfo.getDisplayname() + " §8】");
                                sign.setLine(1, "§aLobby");
                                sign.setLine(2, "§0" + motd[1]);
                                // The last sign line reads online then max players, for example 12
                                // • 50.
                                sign.setLine(3, "§0" + serverInfo.getPlayerCount() + " • " + serverInfo.getMaxPlayers());
                                // The sign write is deferred one tick through onUpdate, and the
                                // holder block change below is likewise scheduled one tick later
                                // as a synchronous task.
                                onUpdate(sign);
                                new BukkitRunnable() {
                                    public void run() {
                                        // The holder lookup runs inside the task, so it reflects
                                        // the world when the task fires. A null holder (not a wall
                                        // sign, or a data value outside 2 to 5) skips the block
                                        // change.
                                        if (getSignHolder(sign.getLocation()) != null)
                                            getSignHolder(sign.getLocation()).getBlock().setTypeIdAndData(159, (byte) 5, true);
                                    }
                                }.runTaskLater(ZalvaviaSignSystem.getSignSystem(), 1L);
                            }
                            continue;
                        }
                        // Same layout as the LOBBY branch; only the second line and the holder's
                        // data value 4 differ.
                        if (serverInfo.getMotd().contains("FULL")) {
                            if (serverInfo.getSign() != null) {
                                String[] motd = serverInfo.getMotd().split("#");
                                Sign sign = serverInfo.getSign();
                                sign.setLine(0, "§8【 §0" + serverInfo.getDisplayname() + " §8】");
                                sign.setLine(1, "§6§lPremium");
                                sign.setLine(2, "§0" + motd[1]);
                                sign.setLine(3, "§0" + serverInfo.getPlayerCount() + " • " + serverInfo.getMaxPlayers());
                                onUpdate(sign);
                                new BukkitRunnable() {
                                    public void run() {
                                        if (getSignHolder(sign.getLocation()) != null)
                                            getSignHolder(sign.getLocation()).getBlock().setTypeIdAndData(159, (byte) 4, true);
                                    }
                                }.runTaskLater(ZalvaviaSignSystem.getSignSystem(), 1L);
                            }
                            continue;
                        }
                        // Same layout again, with data value 9 on the holder block.
                        if (serverInfo.getMotd().contains("INGAME")) {
                            if (serverInfo.getSign() != null) {
                                String[] motd = serverInfo.getMotd().split("#");
                                Sign sign = serverInfo.getSign();
                                sign.setLine(0, "§8【 §0" + serverInfo.getDisplayname() + " §8】");
                                sign.setLine(1, "§cIngame");
                                sign.setLine(2, "§0" + motd[1]);
                                sign.setLine(3, "§0" + serverInfo.getPlayerCount() + " • " + serverInfo.getMaxPlayers());
                                onUpdate(sign);
                                new BukkitRunnable() {
                                    public void run() {
                                        if (getSignHolder(sign.getLocation()) != null)
                                            getSignHolder(sign.getLocation()).getBlock().setTypeIdAndData(159, (byte) 9, true);
                                    }
                                }.runTaskLater(ZalvaviaSignSystem.getSignSystem(), 1L);
                            }
                            continue;
                        }
                        // Same layout, with data value 0 on the holder block.
                        if (serverInfo.getMotd().contains("RESTART")) {
                            if (serverInfo.getSign() != null) {
                                String[] motd = serverInfo.getMotd().split("#");
                                Sign sign = serverInfo.getSign();
                                sign.setLine(0, "§8【 §0" + serverInfo.getDisplayname() + " §8】");
                                sign.setLine(1, "§cRestart");
                                sign.setLine(2, "§0" + motd[1]);
                                sign.setLine(3, "§0" + serverInfo.getPlayerCount() + " • " + serverInfo.getMaxPlayers());
                                onUpdate(sign);
                                new BukkitRunnable() {
                                    public void run() {
                                        if (getSignHolder(sign.getLocation()) != null)
                                            getSignHolder(sign.getLocation()).getBlock().setTypeIdAndData(159, (byte) 0, true);
                                    }
                                }.runTaskLater(ZalvaviaSignSystem.getSignSystem(), 1L);
                            }
                            continue;
                        }
                    } else if (serverInfo.getSign() != null) {
                        Sign sign = serverInfo.getSign();
                        // count acts as a flag: 0 means the loading text has not yet been written
                        // during this outage, so it is written and pushed once and count becomes
                        // 1. Later offline polls skip the text but still schedule the holder block
                        // change.
                        if (serverInfo.getCount() == 0) {
                            sign.setLine(0, "§c• • • • • • • • • •");
                            sign.setLine(1, "§4Server wird");
                            sign.setLine(2, "§4geladen...");
                            sign.setLine(3, "§c• • • • • • • • • •");
                            // Unlike the online branches, this pushes the sign directly from the
                            // timer task rather than through onUpdate.
                            sign.update(true);
                            serverInfo.setCount(1);
                        }
                        new BukkitRunnable() {
                            public void run() {
                                if (getSignHolder(sign.getLocation()) != null)
                                    getSignHolder(sign.getLocation()).getBlock().setTypeIdAndData(159, (byte) 14, true);
                            }
                        }.runTaskLater(ZalvaviaSignSystem.getSignSystem(), 1L);
                        continue;
                    }
                }
            }
        }, 19L, 19L);
    }

    /**
     * Defers Sign.update(true) by one tick as a synchronous task; true forces the stored state
     * onto the block even if its type has changed.
     */
    public static void onUpdate(Sign s) {
        new BukkitRunnable() {
            public void run() {
                s.update(true);
            }
        }.runTaskLater(ZalvaviaSignSystem.getSignSystem(), 1L);
    }

    /**
     * Returns the location of the block a wall sign hangs on. It returns null when the block at
     * signLocation is not a WALL_SIGN or its data value is outside 2 to 5.
     */
    public static Location getSignHolder(Location signLocation) {
        if (!signLocation.getBlock().getType().equals(Material.WALL_SIGN))
            return null;
        // Each data value maps to a one-block step: 2 gives z + 1, 3 gives z - 1, 4 gives x + 1, 5
        // gives x - 1. For example, a sign at (10, 64, 20) with data 2 yields (10, 64, 21).
        switch (signLocation.getBlock().getData()) {
            case 2:
                // Cloning keeps the caller's Location unchanged, since Location.add modifies the
                // object it is called on.
                return signLocation.clone().add(0.0D, 0.0D, 1.0D);
            case 3:
                return signLocation.clone().add(0.0D, 0.0D, -1.0D);
            case 4:
                return signLocation.clone().add(1.0D, 0.0D, 0.0D);
            case 5:
                return signLocation.clone().add(-1.0D, 0.0D, 0.0D);
        }
        return null;
    }
}
