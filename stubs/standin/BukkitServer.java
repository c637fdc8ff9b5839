// Stand-in for a Bukkit server, with a console.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitServer {

    public final Server server = new Server();
    public final World world = this.server.createWorld("world");
    public final Player player = new Player("Spieler");
    public JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        BukkitServer host = new BukkitServer();
        host.enable();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); Thread.sleep(50)) {
            try {
                host.console(line.trim());
            } catch (RuntimeException e) {
                System.out.println(e);
            }
        }
        host.plugin.onDisable();
        host.server.getScheduler().shutdown();
    }

    public void enable() throws ReflectiveOperationException {
        Bukkit.setServer(this.server);
        PluginDescriptionFile description = new PluginDescriptionFile(BukkitServer.class.getResourceAsStream("/plugin.yml"));
        this.plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
        this.plugin.init(this.server, description);
        this.plugin.onEnable();
    }

    /**
     * Unlike a Bukkit console, only slash commands and place, post, click and look followed by x y
     * z are understood; anything else throws.
     */
    public void console(String line) {
        String[] words = line.split(" ", 5);
        if (line.startsWith("/")) {
            // A command not in plugin.yml makes this throw; Bukkit replies that the command is
            // unknown.
            Command command = this.plugin.getCommand(words[0].substring(1));
            String[] args = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).split(" ") : new String[0];
            // The executor's result is ignored; Bukkit shows the command's usage when it is false.
            command.getExecutor().onCommand(this.player, command, words[0].substring(1), args);
            return;
        }
        Block block = this.world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
        if (words[0].matches("place|post")) {
            String[] lines = Arrays.copyOf((words[4] + "|||").split("\\|", -1), 4);
            block.setTypeIdAndData((words[0].equals("post") ? Material.SIGN_POST : Material.WALL_SIGN).id, (byte) 2, true);
            this.server.getPluginManager().callEvent(new SignChangeEvent(block, this.player, lines));
            Sign sign = (Sign) block.getState();
            for (int i = 0; i < 4; i++)
                sign.setLine(i, lines[i]);
            sign.update(true);
        } else if (words[0].equals("click")) {
            this.server.getPluginManager().callEvent(new PlayerInteractEvent(this.player, block));
        } else if (words[0].equals("look")) {
            String text = block.getType() + " " + block.getData();
            BlockState state = block.getState();
            for (int i = 0; state instanceof Sign && i < 4; i++)
                text += " | " + ((Sign) state).getLine(i);
            System.out.println(text);
        } else {
            throw new IllegalArgumentException(words[0]);
        }
    }
}
