// Stand-in for a Minecraft game server: answers the server list ping.
package standin;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class GameServer extends Thread {

    private final ServerSocket socket;
    private final String status;

    public GameServer(ServerSocket socket, String status) {
        this.socket = socket;
        this.status = status;
        setDaemon(true);
    }

    public static void main(String[] args) throws IOException {
        // Unlike a real server's status, this JSON has no version object.
        String status = String.format("{\"players\":{\"online\":%d,\"max\":%d},\"description\":{\"text\":%s}}",
                Integer.parseInt(args[2]), Integer.parseInt(args[3]), new Gson().toJson(args[1]));
        System.out.println("Game server on 127.0.0.1:" + args[0] + ": " + status);
        new GameServer(new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress()), status).run();
    }

    @Override
    public void run() {
        while (!this.socket.isClosed()) {
            try (Socket client = this.socket.accept()) {
                DataInputStream in = new DataInputStream(client.getInputStream());
                byte[] handshake = packet(in);
                // Login handshakes are just closed, where a real server starts login.
                if (handshake[0] != 0 || handshake[handshake.length - 1] != 1 || !Arrays.equals(packet(in), new byte[] {0}))
                    continue;
                byte[] json = this.status.getBytes(StandardCharsets.UTF_8);
                ByteArrayOutputStream response = new ByteArrayOutputStream();
                response.write(0);
                writeVarInt(response, json.length);
                response.write(json);
                OutputStream out = client.getOutputStream();
                writeVarInt(out, response.size());
                // The socket then closes, so the follow-up ping never gets the pong a real server
                // sends.
                response.writeTo(out);
            } catch (IOException e) {
                System.out.println("Ping failed: " + e);
            }
        }
    }

    private static byte[] packet(DataInputStream in) throws IOException {
        byte[] packet = new byte[varInt(in)];
        in.readFully(packet);
        return packet;
    }

    private static int varInt(DataInputStream in) throws IOException {
        int result = 0;
        for (int read = 0, b = 0x80; (b & 0x80) != 0 && read < 5; read++)
            result |= ((b = in.readUnsignedByte()) & 0x7F) << (7 * read);
        return result;
    }

    private static void writeVarInt(OutputStream out, int value) throws IOException {
        for (; (value & ~0x7F) != 0; value >>>= 7)
            out.write(value & 0x7F | 0x80);
        out.write(value);
    }
}
