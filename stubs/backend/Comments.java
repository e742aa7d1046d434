/*
 * Keeps photo comments in memory and answers the comment routes it registers with the Backend.
 * Posting creates a top-level comment (type 0) or a reply (type 1) and notifies the photo owner or
 * the reply's target through Messages, unless that is the poster. Likes are kept per comment as a
 * map from uid to time. Top-level comments are listed newest first and replies oldest first, paged
 * by a cursor that is a comment id. Hot comments are up to three top-level comments with at least
 * three likes, most liked first.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.Fail;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.Backend.page;

/**
 * Comment area of the backend replacement: comments and replies on photos, paged newest first by
 * cursor (nextId), comment likes, and the hot comments (the most liked).
 */
final class Comments {

    private static final int HOT_LIKES = 3;

    private static final class Comment {
        int id;
        int photoId;
        String fromUid;
        String toUid = "";
        String content;
        String unique;
        int type;
        int parentId;
        int replyId;
        Integer replyType;
        long createTime = System.currentTimeMillis();
        final Map<String, Long> likes = new LinkedHashMap<>();
    }

    private final Backend backend;
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();

    Comments(Backend b) {
        backend = b;
        b.on("POST", "res/comment/favorite", c -> {
            Accounts.User user = c.requireUser();
            List<Object> success = new ArrayList<>();
            List<Object> failure = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(c.param("content")).getAsJsonArray()) {
                JsonObject op = e.getAsJsonObject();
                Comment comment = comments.get(op.get("commentId").getAsInt());
                boolean like = op.get("operation").getAsString().equals("favorite");
                long now = System.currentTimeMillis();
                Map<String, Object> info = map("uid", user.uid, "commentId", op.get("commentId").getAsInt(),
                        "time", now, "likeStatus", like ? 1 : 0, "likeFromSource", 0);
                if (comment == null) {
                    failure.add(info);
                    continue;
                }
                if (like) {
                    comment.likes.put(user.uid, now);
                } else {
                    comment.likes.remove(user.uid);
                }
                success.add(info);
            }
            return ok(map("success", success, "failure", failure));
        });
        b.on("GET", "res/comment/user-comment-ids", c -> {
            Accounts.User user = c.requireUser();
            List<Object> list = new ArrayList<>();
            for (Comment comment : comments.values()) {
                Long time = comment.likes.get(user.uid);
                if (time != null) {
                    list.add(map("uid", user.uid, "commentId", comment.id, "time", time, "likeStatus", 1,
                            "likeFromSource", 0));
                }
            }
            return ok(list);
        });
        b.on("GET", "res/comment/favorite/*", c -> {
            Comment comment = comment(c.var(0));
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Long> like : comment.likes.entrySet()) {
                Accounts.User u = b.accounts.users.get(like.getKey());
                list.add(0, map("headerUrl", u.avatar, "nickname", u.nickname,
                        "photographerFlag", b.market.photographer(u.uid),
                        "uid", u.uid, "favoriteTimestamp", like.getValue(), "role", 0));
            }
            return ok(page(list, c.intParam("page", 1), c.intParam("pageSize", 12)));
        });
        b.on("GET", "res/comment/*/0", c -> {
            Contests.Photo photo = b.contests.photo(c.var(0));
            List<Comment> top = new ArrayList<>();
            for (Comment comment : comments.values()) {
                if (comment.photoId == photo.id && comment.type == 0) {
                    top.add(0, comment);
                }
            }
            List<Object> hot = new ArrayList<>();
            List<Comment> liked = new ArrayList<>(top);
            liked.removeIf(x -> x.likes.size() < HOT_LIKES);
            liked.sort((x, y) -> y.likes.size() - x.likes.size());
            for (Comment comment : liked.subList(0, Math.min(3, liked.size()))) {
                hot.add(group(comment));
            }
            Map<String, Object> data = map("photoInfo", b.contests.view(photo), "hotComment", hot);
            List<Object> items = new ArrayList<>();
            int next = cursorPage(top, c.intParam("pageFlag", 0), c.intParam("pageSize", 12), items, true);
            data.put("comment", map("data", items, "nextId", next, "total", top.size()));
            return ok(data);
        });
        b.on("GET", "res/comment/*/1", c -> {
            Comment parent = comment(c.intParam("parentId", 0));
            List<Comment> replies = replies(parent.id);
            List<Object> items = new ArrayList<>();
            int next = cursorPage(replies, c.intParam("pageFlag", 0), c.intParam("pageSize", 12), items, false);
            return ok(map("firstComment", info(parent), "secondComment",
                    map("nextId", next, "total", replies.size(), "data", items)));
        });
        b.on("POST", "res/comment/*", c -> {
            Accounts.User user = c.requireUser();
            Contests.Photo photo = b.contests.photo(c.var(0));
            if (c.param("content").trim().isEmpty()) {
                throw new Fail("400", "empty comment");
            }
            Comment comment = new Comment();
            comment.id = b.newId();
            comment.photoId = photo.id;
            comment.fromUid = user.uid;
            comment.content = c.param("content");
            comment.unique = c.param("commentUnique");
            comment.type = c.intParam("commentType", 0);
            if (comment.type == 1) {
                comment.parentId = comment(c.intParam("parentId", 0)).id;
                comment.replyId = c.intParam("replyId", comment.parentId);
                comment.replyType = c.intParam("replyType", 0);
                comment.toUid = c.param("toUid");
            }
            comments.put(comment.id, comment);
            String to = comment.type == 1 ? comment.toUid : photo.uid;
            if (!to.equals(user.uid)) {
                b.messages.notify(to, user, comment.type == 1 ? 33 : 32, comment.content, photo.id);
            }
            return ok(info(comment));
        });
    }

    /** ContestPhotoData's commentCount and comments: the photo's comments, its newest three. */
    void addTo(Map<String, Object> view, int photoId) {
        List<Object> newest = new ArrayList<>();
        for (Comment comment : comments.values()) {
            if (comment.photoId == photoId && comment.type == 0) {
                newest.add(0, info(comment));
            }
        }
        view.put("commentCount", newest.size());
        view.put("comments", new ArrayList<>(newest.subList(0, Math.min(3, newest.size()))));
    }

    private Comment comment(int id) {
        Comment comment = comments.get(id);
        if (comment == null) {
            throw new Fail("404", "no such comment");
        }
        return comment;
    }

    private List<Comment> replies(int parentId) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : comments.values()) {
            if (comment.type == 1 && comment.parentId == parentId) {
                list.add(comment);
            }
        }
        return list;
    }

    /** Adds the page that starts at the cursor (an id; 0 is the start); returns the next cursor. */
    private int cursorPage(List<Comment> list, int cursor, int size, List<Object> out, boolean grouped) {
        boolean started = cursor == 0;
        for (Comment comment : list) {
            started |= comment.id == cursor;
            if (!started) {
                continue;
            }
            if (out.size() == size) {
                return comment.id;
            }
            out.add(grouped ? group(comment) : info(comment));
        }
        return 0;
    }

    /** CommentItemData: a comment with its first two replies. */
    private Map<String, Object> group(Comment comment) {
        List<Comment> replies = replies(comment.id);
        List<Object> first = new ArrayList<>();
        for (Comment reply : replies.subList(0, Math.min(2, replies.size()))) {
            first.add(info(reply));
        }
        int next = replies.size() > 2 ? replies.get(2).id : 0;
        return map("firstComment", info(comment), "secondComment",
                map("nextId", next, "total", replies.size(), "data", first));
    }

    /** fotorsdk.comment.entity.CommentInfo. */
    private Map<String, Object> info(Comment comment) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", comment.id);
        m.put("fromUid", comment.fromUid);
        m.put("toUid", comment.toUid);
        m.put("photoId", comment.photoId);
        m.put("content", comment.content);
        m.put("replyId", comment.replyId);
        m.put("replyType", comment.replyType);
        m.put("parentId", comment.parentId);
        m.put("createTime", comment.createTime);
        m.put("composeType", "text");
        m.put("commentUnique", comment.unique);
        m.put("commentType", comment.type);
        m.put("fromAuthor", author(comment.fromUid));
        m.put("toAuthor", comment.toUid.isEmpty() ? null : author(comment.toUid));
        m.put("likedCount", comment.likes.size());
        m.put("showType", comment.type == 0 ? 1 : 2);
        return m;
    }

    private Map<String, Object> author(String uid) {
        Accounts.User u = backend.accounts.users.get(uid);
        if (u == null) {
            return null;
        }
        return map("nickName", u.nickname, "headerUrl", u.avatar, "uid", u.uid,
                "photographerFlag", backend.market.photographer(u.uid), "role", 0);
    }
}
