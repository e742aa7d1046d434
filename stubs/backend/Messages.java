package backend;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static backend.Backend.Fail;
import static backend.Backend.map;
import static backend.Backend.ok;

/**
 * Message area of the backend replacement: the personal messages that the other areas leave when
 * someone follows a user, likes a photo or comments on it (types 23, 24, 32 and 33 of
 * MsgGroupType), their pull by time and by page, and read marks. Public
 * (operator) messages have no content here. Each new personal message is also pushed over the
 * message socket (a websocket on a port of its own, which getServerIP names) to every connected
 * client, as the app's socket reads it: a JSON array of PersonalMessage JSON strings.
 */
final class Messages {

    private static final class Msg {
        int id;
        String uid;
        String fromUid;
        int type;
        String content;
        int imgId;
        long createdTime = System.currentTimeMillis();
        boolean read;
    }

    private final Backend backend;
    private final Map<Integer, Msg> messages = new LinkedHashMap<>();
    private final List<OutputStream> sockets = new CopyOnWriteArrayList<>();
    private ServerSocket socketServer;

    Messages(Backend b) {
        backend = b;
        b.on("POST", "res/msg/mymsg", c -> {
            Accounts.User user = c.requireUser();
            long since = Long.parseLong(c.params.getOrDefault("myMsgTimestamp", "0"));
            List<Object> person = new ArrayList<>();
            for (Msg m : messages.values()) {
                if (m.uid.equals(user.uid) && m.createdTime > since) {
                    person.add(pushed(m));
                }
            }
            return ok(map("interval", 60, "person", person, "pubMsg", new ArrayList<>(), "uid", user.uid));
        });
        b.on("POST", "msg/pubmsg", c -> ok(map("interval", 60, "person", new ArrayList<>(),
                "pubMsg", new ArrayList<>(), "uid", "")));
        b.on("POST", "msg/personal", c -> {
            Accounts.User user = c.requireUser();
            int before = c.intParam("pageId", 0);
            int group = c.intParam("groupType", 0);
            List<Object> list = new ArrayList<>();
            List<Msg> mine = new ArrayList<>(messages.values());
            for (int i = mine.size() - 1; i >= 0 && list.size() < c.intParam("pageSize", 10); i--) {
                Msg m = mine.get(i);
                if (m.uid.equals(user.uid) && groupOf(m.type) == group && (before == 0 || m.id < before)) {
                    list.add(personal(m));
                }
            }
            return ok(list);
        });
        b.on("POST", "msg/personal/*", c -> {
            Msg m = messages.get(c.var(0));
            if (m == null || !m.uid.equals(c.requireUser().uid)) {
                throw new Fail("404", "no such message");
            }
            return ok(personal(m));
        });
        b.on("POST", "res/msg/read", c -> {
            Accounts.User user = c.requireUser();
            for (String id : c.param("id").split(",")) {
                Msg m = id.trim().isEmpty() ? null : messages.get(Integer.parseInt(id.trim()));
                if (m != null && m.uid.equals(user.uid)) {
                    m.read = true;
                }
            }
            return ok(null);
        });
    }

    /** Leaves a personal message for uid from the user who acted. */
    void notify(String uid, Accounts.User from, int type, String content, int imgId) {
        Msg m = new Msg();
        m.id = backend.newId();
        m.uid = uid;
        m.fromUid = from.uid;
        m.type = type;
        m.content = content;
        m.imgId = imgId;
        messages.put(m.id, m);
        String pushed = backend.gson.toJson(map("msgId", m.id, "type", m.type, "personalMsgType", m.type));
        byte[] text = backend.gson.toJson(List.of(pushed)).getBytes(StandardCharsets.UTF_8);
        for (OutputStream out : sockets) {
            try {
                writeFrame(out, 0x81, text);
            } catch (IOException e) {
                sockets.remove(out);
            }
        }
    }

    /** host:port/path of the message socket, which starts listening on first use. */
    synchronized String socketAddress() throws IOException {
        if (socketServer == null) {
            socketServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread acceptor = new Thread(() -> {
                while (true) {
                    try {
                        Socket socket = socketServer.accept();
                        Thread t = new Thread(() -> serveSocket(socket));
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            acceptor.setDaemon(true);
            acceptor.start();
        }
        return "127.0.0.1:" + socketServer.getLocalPort() + "/sr.socket";
    }

    /** One websocket client: the opening handshake, then its frames until it closes. */
    private void serveSocket(Socket socket) {
        OutputStream out = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            BufferedReader head = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
            String key = null;
            for (String line = head.readLine(); line != null && !line.isEmpty(); line = head.readLine()) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            out = s.getOutputStream();
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            sockets.add(out);
            while (true) {
                int first = in.read();
                if (first < 0) {
                    break;
                }
                int second = in.readUnsignedByte();
                long length = second & 0x7F;
                if (length == 126) {
                    length = in.readUnsignedShort();
                } else if (length == 127) {
                    length = in.readLong();
                }
                byte[] mask = new byte[(second & 0x80) != 0 ? 4 : 0];
                in.readFully(mask);
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length && mask.length > 0; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = first & 0x0F;
                if (opcode == 8) {
                    writeFrame(out, 0x88, payload);
                    break;
                } else if (opcode == 9) {
                    writeFrame(out, 0x8A, payload);
                }
            }
        } catch (Exception e) {
            // The client went away.
        } finally {
            if (out != null) {
                sockets.remove(out);
            }
        }
    }

    /** One unmasked server frame: its first byte (FIN and opcode), its length and payload. */
    private static void writeFrame(OutputStream out, int first, byte[] payload) throws IOException {
        synchronized (out) {
            out.write(first);
            if (payload.length < 126) {
                out.write(payload.length);
            } else {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xFF);
            }
            out.write(payload);
            out.flush();
        }
    }

    private static int groupOf(int type) {
        switch (type) {
            case 23: return 2;
            case 24: return 3;
            case 32: case 33: return 7;
            default: return 1;
        }
    }

    private String imageOf(Msg m) {
        Contests.Photo p = backend.contests.photos.get(m.imgId);
        return p == null ? "" : p.url;
    }

    /** fotor.msgbox.entities.PersonalMsg, as the pull returns it. */
    private Map<String, Object> pushed(Msg m) {
        return map("id", m.id, "title", "", "content", m.content, "img", imageOf(m), "target", "",
                "numberOfLines", 2, "msgRead", m.read, "styleType", 0, "msgType", 0, "pubTime", m.createdTime,
                "expire", 0, "isDeleted", false, "uid", m.uid, "type", m.type);
    }

    /** fotor.message.entities.PersonalMsg. */
    private Map<String, Object> personal(Msg m) {
        Accounts.User from = backend.accounts.users.get(m.fromUid);
        boolean photographer = backend.market.photographer(from.uid);
        return map("id", m.id, "createdTime", m.createdTime, "title", "", "content", m.content,
                "imageUrl", imageOf(m), "imgId", m.imgId, "type", m.type, "target", "", "uid", m.uid,
                "isMsgRead", m.read, "showType", 0, "photographerFlag", photographer,
                "author", map("uid", from.uid, "avatar", from.avatar, "nickName", from.nickname,
                        "photographerFlag", photographer, "role", 0),
                "msgGroupType", groupOf(m.type));
    }
}
