package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.Fail;
import static backend.Backend.map;
import static backend.Backend.ok;

/**
 * Message area of the backend replacement: the personal messages that the other areas leave when
 * someone follows a user, likes a photo or comments on it (types 23, 24, 32 and 33 of
 * MsgGroupType), their pull by time and by page, read marks, and the push switches. Public
 * (operator) messages have no content here.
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
    private final Map<String, Map<String, Object>> switches = new LinkedHashMap<>();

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
        b.on("GET", "msg/remote-push-switch", c -> ok(switchesOf(c.requireUser())));
        b.on("PUT", "msg/remote-push-switch", c -> {
            Map<String, Object> s = switchesOf(c.requireUser());
            for (String key : new String[]{"msgValue", "eventMsgSwitch", "pxBeeMsgValue"}) {
                if (c.params.containsKey(key)) {
                    s.put(key, c.intParam(key, 0));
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
    }

    private static int groupOf(int type) {
        switch (type) {
            case 23: return 2;
            case 24: return 3;
            case 32: case 33: return 7;
            default: return 1;
        }
    }

    private Map<String, Object> switchesOf(Accounts.User user) {
        return switches.computeIfAbsent(user.uid, k -> map("msgValue", 1, "eventMsgSwitch", 1, "pxBeeMsgValue", 1));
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
        return map("id", m.id, "createdTime", m.createdTime, "title", "", "content", m.content,
                "imageUrl", imageOf(m), "imgId", m.imgId, "type", m.type, "target", "", "uid", m.uid,
                "isMsgRead", m.read, "showType", 0, "photographerFlag", false,
                "author", map("uid", from.uid, "avatar", from.avatar, "nickName", from.nickname,
                        "photographerFlag", false, "role", 0),
                "msgGroupType", groupOf(m.type));
    }
}
