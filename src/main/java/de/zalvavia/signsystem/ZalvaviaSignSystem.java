/*
 * Bukkit plugin entry point that loads the saved server signs into memory and wires up the
 * listeners and commands. On enable it stores the chat prefix and the static instance, prints a
 * console banner, rebuilds the sign maps from signs.yml, and registers both listeners and both
 * command executors. It then opens the outgoing BungeeCord channel and starts the sign updater.
 * The public collections are shared state: SignChangeEvent and addSigns fill the sign maps,
 * SignCommand and SignChangeEvent toggle sign-creation mode, and SignInteractEvent reads the
 * registered locations.
 */
package de.zalvavia.signsystem;

import de.zalvavia.signsystem.commands.HelpCommand;
import de.zalvavia.signsystem.commands.SignCommand;
import de.zalvavia.signsystem.listeners.SignChangeEvent;
import de.zalvavia.signsystem.listeners.SignInteractEvent;
import de.zalvavia.signsystem.updater.SignUpdater;
import de.zalvavia.signsystem.utils.ServerInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ZalvaviaSignSystem extends JavaPlugin {

    /**
     * Both statics are set up once when the class loads, so the YAML is read before onEnable runs.
     * SignChangeEvent writes through this same configuration object and saves it back to this
     * file.
     */
    public static File file = new File("plugins/SignSystem/signs.yml");
    public static FileConfiguration fileConfiguration = YamlConfiguration.loadConfiguration(file);

    private static String prefix;
    /**
     * Keyed by the server's real name, the first field of an entry, not by its display name.
     */
    public HashMap<String, ServerInfo> servers = new HashMap<>();
    /**
     * Keyed by the sign block's location, which must equal what Block.getLocation returns for
     * lookups to match.
     */
    public Map<Location, String> realNames = new HashMap<Location, String>();
    public Map<Location, String> displayNames = new HashMap<Location, String>();
    public List<Location> signLocs = new ArrayList<>();
    /**
     * Players in sign-creation mode: SignCommand adds and removes them, and SignChangeEvent
     * removes them after a sign is stored.
     */
    public List<Player> signcreator = new ArrayList<>();
    private static ZalvaviaSignSystem signSystem;

    @Override
    public void onEnable() {
        // Set before init because addSigns and every command and listener read the prefix through
        // the static getter.
        setPrefix("§7• §eSignSystem §8» §7");
        // The static instance must exist before init, since HelpCommand reads the description
        // through getSignSystem.
        setSignSystem(this);
        init();

        // Required before SignInteractEvent can send its Connect message on the BungeeCord
        // channel.
        getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");

        new SignUpdater().asyncScheduler();
    }

    private void init() {
        Bukkit.getConsoleSender().sendMessage(
                "\n" +
                        "   _____ _            _____            __\n" +
                        "  / ___/(_)___ _____ / ___/__  _______/ /____  ____ ___ \n" +
                        "  \\__ \\/ / __ `/ __ \\\\__ \\/ / / / ___/ __/ _ \\/ __ `__ \\\n" +
                        " ___/ / / /_/ / / / /__/ / /_/ (__  ) /_/  __/ / / / / /\n" +
                        "/____/_/\\__, /_/ /_/____/\\__, /____/\\__/\\___/_/ /_/ /_/\n" +
                        "       /____/           /____/\n" +
                        "       ___________________________\n\n" +
                        "          §eEntwickler §8• §7" + getDescription().getAuthors().get(0) + "\n" +
                        "          §eVersion §8• §7" + getDescription().getVersion() + "\n" +
                        "          §eWebsite §8• §7" + getDescription().getWebsite() + "\n"
        );

        // Runs before the listeners are registered, so the location lists are already complete
        // when the first interact event arrives.
        addSigns();

        /* Events */
        new SignInteractEvent(this);
        new SignChangeEvent(this);

        /* Commands */
        getCommand("sign").setExecutor(new SignCommand(this));
        getCommand("kasintysignsystem").setExecutor(new HelpCommand(this));
    }

    @Override
    public void onDisable() {
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public static String getPrefix() {
        return prefix;
    }

    public static ZalvaviaSignSystem getSignSystem() {
        return signSystem;
    }

    public void setSignSystem(ZalvaviaSignSystem signSystem) {
        this.signSystem = signSystem;
    }

    /**
     * Each Servers.List entry has the form name;displayname;ip;port. For an entry like
     * lobby;Lobby;…;25565, name is lobby, port is 25565, and the coordinates are read from
     * Servers.Location.Lobby.World, .X, .Y and .Z.
     */
    public void addSigns() {
        try {
            Thread.sleep(500);

            // An entry with fewer than four fields, or a port that is not a number, throws out of
            // this loop, because only InterruptedException is caught.
            for(String s : fileConfiguration.getStringList("Servers.List")) {
                String name = s.split(";")[0];
                String displayname = s.split(";")[1];
                String ip = s.split(";")[2];
                Integer port = Integer.valueOf(s.split(";")[3]);

                // The location section is keyed by display name, matching how SignChangeEvent
                // writes it.
                World world = Bukkit.getWorld(fileConfiguration.getString("Servers.Location." + displayname + ".World"));
                double x = fileConfiguration.getDouble("Servers.Location." + displayname + ".X");
                double y = fileConfiguration.getDouble("Servers.Location." + displayname + ".Y");
                double z = fileConfiguration.getDouble("Servers.Location." + displayname + ".Z");

                // The stored coordinates are whole block numbers, so this Location equals the
                // clicked block's location and the contains check in SignInteractEvent matches.
                Location loc = new Location(world, x, y, z);

                this.signLocs.add(loc);
                this.realNames.put(loc, name);
                this.displayNames.put(loc, displayname);
                // Gets the same arguments, including the constant 250, that SignChangeEvent passes
                // when a sign is created live.
                this.servers.put(name, new ServerInfo(name, displayname, ip, port, 250, loc));
            }

            Thread.sleep(500);
            Bukkit.getConsoleSender().sendMessage(getPrefix() + "Alle Schilder §aerolgreich §7geladen.");
            Bukkit.getConsoleSender().sendMessage("");
            Thread.sleep(700);
            Bukkit.getConsoleSender().sendMessage(getPrefix() + "Das Plugin wurde §aerfolgreich §7geladen. §cViel Spass");
        } catch(InterruptedException e) {
            e.printStackTrace();
        }
    }
}
