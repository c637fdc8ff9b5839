/*
 * Asks a Minecraft server for its status over TCP and turns the JSON answer into a ServerStatus.
 * fetchServerData opens a fresh socket per call, frames a handshake and a status request with
 * writeVarInt, then reads the reply with readVarInt; Gson fills ServerStatus and Players by field
 * name, and getMotd flattens the description to plain text.
 */
package de.zalvavia.signsystem.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class ServerPing {

    private final String host;
    private final int port;
    private final int timeout;

    public ServerPing(String host, int port, int timeout) {
        this.host = host;
        this.port = port;
        this.timeout = timeout;
    }

    /* Server list ping: handshake with next state 1, status request, status response as JSON */
    public ServerStatus fetchServerData() throws IOException {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(this.host, this.port), this.timeout);
            // Without the read timeout a server that accepts but never answers would block
            // readVarInt forever; with it the read fails with an IOException.
            socket.setSoTimeout(this.timeout);

            ByteArrayOutputStream handshake = new ByteArrayOutputStream();
            DataOutputStream packet = new DataOutputStream(handshake);
            writeVarInt(packet, 0);
            writeVarInt(packet, 47);
            byte[] host = this.host.getBytes(StandardCharsets.UTF_8);
            writeVarInt(packet, host.length);
            packet.write(host);
            packet.writeShort(this.port);
            writeVarInt(packet, 1);

            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            // Every packet is prefixed with its length as a VarInt, so the handshake body is built
            // in a buffer first to learn its size.
            writeVarInt(out, handshake.size());
            out.write(handshake.toByteArray());
            writeVarInt(out, 1);
            writeVarInt(out, 0);

            DataInputStream in = new DataInputStream(socket.getInputStream());
            // The reply's total length is read and dropped; the packet id and the JSON's own
            // length prefix follow.
            readVarInt(in);
            if (readVarInt(in) != 0)
                throw new IOException("Keine Statusantwort");
            byte[] json = new byte[readVarInt(in)];
            in.readFully(json);
            return new Gson().fromJson(new String(json, StandardCharsets.UTF_8), ServerStatus.class);
        }
    }

    private static void writeVarInt(DataOutputStream out, int value) throws IOException {
        // Seven bits per byte, low bits first, high bit set while more follow: 300 becomes 0xAC
        // 0x02. The unsigned shift lets a negative value end after five bytes.
        while ((value & ~0x7F) != 0) {
            out.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.writeByte(value);
    }

    private static int readVarInt(DataInputStream in) throws IOException {
        int value = 0;
        // b starts at 0x80 so at least one byte is read; reading 0xAC 0x02 gives 44 | 2 << 7 =
        // 300.
        for (int shift = 0, b = 0x80; (b & 0x80) != 0; shift += 7)
            value |= ((b = in.readUnsignedByte()) & 0x7F) << shift;
        return value;
    }

    public static class ServerStatus {

        private JsonElement description;
        private Players players;

        public String getMotd() {
            return text(this.description);
        }

        /**
         * A bare string component is returned as is; an object gives its text, or empty, followed
         * by each extra component's text in order, so {text:"",
         * extra:[{extra:["INGAME#"]},{text:"Map2"}]} gives "INGAME#Map2".
         */
        private static String text(JsonElement component) {
            if (!component.isJsonObject())
                return component.getAsString();
            JsonObject object = component.getAsJsonObject();
            String text = object.has("text") ? object.get("text").getAsString() : "";
            if (object.has("extra"))
                for (JsonElement extra : object.getAsJsonArray("extra"))
                    text += text(extra);
            return text;
        }

        public Players getPlayers() {
            return this.players;
        }
    }

    public static class Players {

        private int online;
        private int max;

        public int getOnline() {
            return this.online;
        }

        public int getMax() {
            return this.max;
        }
    }
}
