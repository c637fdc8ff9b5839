package de.zalvavia.signsystem;

import de.zalvavia.signsystem.utils.ServerPing;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.BukkitServer;
import standin.GameServer;

import static org.junit.jupiter.api.Assertions.*;

class SignSystemTest {

    static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    static final Path signs = Paths.get("plugins/SignSystem/signs.yml");
    static final BukkitServer host = new BukkitServer();
    static String banner;
    static int online;
    /**
     * A port bound and released in start(), so nothing listens there.
     */
    static int offline;

    @BeforeAll
    static void start() throws Exception {
        ServerSocket socket = loopback();
        online = socket.getLocalPort();
        new GameServer(socket, "{\"description\":{\"text\":\"LOBBY#Map1\"},\"players\":{\"online\":3,\"max\":20}}").start();
        try (ServerSocket closed = loopback()) {
            offline = closed.getLocalPort();
        }
        Files.createDirectories(signs.getParent());
        // Written before enable() so the plug-in loads lobby1 and bw1 with sign locations at x 10
        // and x 12.
        Files.write(signs, Arrays.asList("Servers:", "  List: [lobby1;Lobby-1;127.0.0.1;" + online + ", bw1;BW-1;127.0.0.1;" + offline + "]",
                "  Location: {Lobby-1: {World: world, X: 10, Y: 64, Z: 10}, BW-1: {World: world, X: 12, Y: 64, Z: 10}}"));
        // Redirected before enabling so the start banner is captured; autoflush keeps output()
        // current.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        host.enable();
        banner = output();
    }

    @BeforeEach
    void reset() {
        host.player.setOp(true);
        plugin().signcreator.clear();
        // Clearing here means each test's assertions see only its own output.
        out.reset();
    }

    @Test
    void startLoadsSavedSignsAndPrintsBanner() {
        assertTrue(plugin().servers.keySet().containsAll(Arrays.asList("lobby1", "bw1")));
        assertTrue(banner.contains("Zalvavia\n          §eVersion §8• §71.0\n          §eWebsite §8• §7zalvavia.de") && banner.contains("Alle Schilder"), banner);
    }

    @Test
    void signTogglesSignMode() throws Exception {
        enterSignMode();
        assertTrue(output().contains("Du §ebist §7nun im §eSignmode§7!"));
        host.console("/sign");
        assertTrue(output().contains("nicht §7mehr im §cSignmode") && plugin().signcreator.isEmpty());
    }

    @Test
    void signWrittenInSignModeIsSavedAndLive() throws Exception {
        enterSignMode();
        // post places a standing sign at 20 64 10 whose four lines are the text split at each |.
        host.console("post 20 64 10 sw1|SW-1|127.0.0.1|" + online);
        assertTrue(output().contains("Du hast §aerfolgreich §7ein §eSchild erstellt!"));
        assertTrue(saved().contains("- sw1;SW-1;127.0.0.1;" + online + "\n") && saved().contains("SW-1:\n      World: world\n      X: 20\n      Y: 64\n      Z: 10\n"), saved());
        awaitLook(20, "SIGN_POST 2 | §8【 §0SW-1 §8】 | §aLobby");
        // Gives scheduled tasks time to fail, since their stack traces would show up in the
        // output.
        Thread.sleep(100);
        assertFalse(output().contains("Exception"), output());
    }

    @Test
    void updaterShowsOnlineAndOfflineServers() throws Exception {
        // The written lines are placeholders; the expected text below shows the updater replacing
        // them from the saved servers.
        host.console("place 10 64 10 a|b|c|d");
        host.console("place 12 64 10 a|b|c|d");
        // look at z 11 prints the block there, so the expected text spans both blocks:
        // STAINED_CLAY data 5 for the answering server, 14 for the unreachable one.
        awaitLook(10, "WALL_SIGN 2 | §8【 §0Lobby-1 §8】 | §aLobby | §0Map1 | §03 • 20\nSTAINED_CLAY 5\n");
        awaitLook(12, "WALL_SIGN 2 | §c• • • • • • • • • • | §4Server wird | §4geladen... | §c• • • • • • • • • •\nSTAINED_CLAY 14\n");
    }

    @Test
    void clickOnServerSignConnects() throws Exception {
        host.console("place 10 64 10 a|b|c|d");
        awaitLook(10, "§aLobby");
        host.console("click 10 64 10");
        await(() -> output().contains("Du wirst auf den Server §elobby1 §7verbunden.\n[proxy] BungeeCord: Connect lobby1"));
    }

    @Test
    void helpCommandShowsDeveloperVersionAndWebsite() throws Exception {
        host.console("/kasintysignsystem");
        await(() -> output().contains("Entwickler §8• §7Zalvavia\nSpieler: §7• §eSignSystem §8» §7§eVersion §8• §71.0\n"
                + "Spieler: §7• §eSignSystem §8» §7§eWebsite §8• §7zalvavia.de"));
    }

    @Test
    void signCommandNeedsPermissionAndNoArguments() throws Exception {
        host.player.setOp(false);
        host.console("/sign");
        host.player.setOp(true);
        host.console("/sign x");
        // Nothing to await when nothing should happen, so the test sleeps and then checks that
        // signcreator stayed empty.
        Thread.sleep(200);
        assertTrue(plugin().signcreator.isEmpty(), output());
    }

    @Test
    void signOutsideSignModeOrWithEmptyLineIsNotSaved() throws Exception {
        // Placed before sign mode, so it must not be saved.
        host.console("place 30 64 10 gm1|GM-1|127.0.0.1|1");
        enterSignMode();
        // The empty second line must be refused with the every-line message.
        host.console("place 31 64 10 gm2||127.0.0.1|1");
        assertTrue(output().contains("Es muss jede §eZeile beschrieben §esein§7."));
        assertFalse(saved().contains("gm"));
    }

    @Test
    void clickOnBlockThatIsNoServerSignDoesNothing() throws Exception {
        // Its first line names a known server but x 40 is no saved sign location, and 41 64 10 is
        // still air.
        host.console("place 40 64 10 Lobby-1|x|x|x");
        host.console("click 40 64 10");
        host.console("click 41 64 10");
        Thread.sleep(200);
        assertFalse(output().contains("verbunden"), output());
    }

    @Test
    void pingReadsTextDescriptionAndFailsWhereNoServerAnswers() throws Exception {
        try (ServerSocket socket = loopback(); ServerSocket silent = loopback()) {
            // The description keeps its text in nested extra components, which getMotd must join.
            new GameServer(socket, "{\"description\":{\"text\":\"\",\"extra\":[{\"translate\":\"x\",\"extra\":[\"INGAME#\"]},{\"text\":\"Map2\"}]},\"players\":{\"online\":7,\"max\":16}}").start();
            ServerPing.ServerStatus status = new ServerPing("127.0.0.1", socket.getLocalPort(), 250).fetchServerData();
            assertEquals("INGAME#Map2 7 16", status.getMotd() + " " + status.getPlayers().getOnline() + " " + status.getPlayers().getMax());
            assertThrows(IOException.class, () -> new ServerPing("127.0.0.1", offline, 250).fetchServerData());
            // silent accepts connections into its backlog but never replies, so only the 250 ms
            // read timeout ends the fetch; the 2 s limit fails the test if it hangs.
            assertTimeoutPreemptively(Duration.ofSeconds(2), () -> assertThrows(IOException.class, () -> new ServerPing("127.0.0.1", silent.getLocalPort(), 250).fetchServerData()));
        }
    }

    static ZalvaviaSignSystem plugin() {
        return ZalvaviaSignSystem.getSignSystem();
    }

    static ServerSocket loopback() throws IOException {
        // Port 0 lets the system pick a free port; binding to loopback keeps the server off other
        // interfaces.
        return new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    static String output() {
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static String saved() throws IOException {
        return new String(Files.readAllBytes(signs), StandardCharsets.UTF_8);
    }

    static void enterSignMode() throws InterruptedException {
        host.console("/sign");
        await(() -> output().contains("§e§lPort vom Server"));
    }

    static void awaitLook(int x, String expected) throws InterruptedException {
        await(() -> {
            // Checks the sign and the block at z 11 on each round, since the updater writes them
            // asynchronously.
            host.console("look " + x + " 64 10");
            host.console("look " + x + " 64 11");
            return output().contains(expected);
        });
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 checks 50 ms apart, about five seconds, then one last check that fails with
        // the output as its message.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
        assertTrue(condition.getAsBoolean(), output());
    }
}
