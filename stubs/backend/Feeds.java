package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.Backend.page;

/**
 * Feed area of the backend replacement: the public, followed and personal timelines built from
 * uploads and forwards, discover (hot photos and tags), topics, latest photos, recommended users,
 * forwards, search (PxBee host), and the official pages (inspirations of contest sections,
 * topics of hot tags).
 */
final class Feeds {

    private final Backend backend;
    /** Forwards in order: {uid, photo id, time}. */
    private final List<Object[]> forwards = new ArrayList<>();

    Feeds(Backend b) {
        backend = b;
        b.on("POST", "feeds/public", c -> ok(timeline(items(null, false), c)));
        b.on("POST", "feeds/personal", c -> ok(timeline(items(c.requireUser().uid, true), c)));
        b.on("POST", "feeds/img", c -> ok(timeline(items(c.requireUser().uid, false), c)));
        b.on("GET", "feeds/discover", c -> {
            List<Object> list = new ArrayList<>();
            for (Contests.Photo p : hot()) {
                list.add(item(p, 203, p.uid, p.uploadTime));
            }
            for (Object[] row : inspirations().subList(0, Math.min(1, inspirations().size()))) {
                list.add(row[1]);
            }
            for (Object[] row : topics().subList(0, Math.min(2, topics().size()))) {
                list.add(row[1]);
            }
            List<Object> tags = new ArrayList<>();
            for (String tag : hotTags()) {
                tags.add(map("tagName", tag, "tagImgUrl", ""));
            }
            return ok(map("hotTags", tags, "list", list, "pageFlag", ""));
        });
        b.on("POST", "feeds/image/topics", c -> {
            List<Contests.Photo> tagged = new ArrayList<>();
            for (Contests.Photo p : b.contests.live()) {
                if (p.tags.contains(c.param("topicId"))) {
                    tagged.add(p);
                }
            }
            Map<String, Object> page = b.contests.photoPage(tagged, c.intParam("pageIndex", 1), c.intParam("pageSize", 20));
            return ok(map("hasMore", (int) page.get("currentPage") < (int) page.get("totalPage"), "list", page.get("data")));
        });
        // Official pages: inspirations (201) and topics (202), the header naming both; any other
        // type asks for the first. "noinspire" is the topics without a header.
        b.on("GET", "feeds/pgc/*", c -> {
            String key = c.vars.get(0);
            int type = key.equals("noinspire") || key.equals("202") ? 202 : 201;
            List<Object> header = new ArrayList<>();
            if ("1".equals(c.param("headerFlag"))) {
                header.add(map("type", 201, "typeKey", "inspire", "typeDesc", "灵感"));
                header.add(map("type", 202, "typeKey", "topic", "typeDesc", "专题"));
            }
            Map<String, Object> page = timeline(type == 201 ? inspirations() : topics(), c);
            page.put("pgcType", type);
            page.put("header", header);
            return ok(page);
        });
        b.on("GET", "res/photos/latest-photo", c -> {
            List<Contests.Photo> all = b.contests.live();
            int next = c.intParam("nextId", 0);
            List<Object> list = new ArrayList<>();
            int nextId = 0;
            for (Contests.Photo p : all) {
                if (next > 0 && p.id >= next) {
                    continue;
                }
                if (list.size() == c.intParam("pageSize", 20)) {
                    nextId = p.id;
                    break;
                }
                list.add(b.contests.view(p));
            }
            return ok(map("data", list, "nextId", nextId, "total", all.size()));
        });
        b.on("POST", "recommend/users", c -> {
            Accounts.User viewer = c.user();
            List<Accounts.User> users = new ArrayList<>(b.accounts.users.values());
            users.sort((x, y) -> b.contests.likesReceived(y.uid) - b.contests.likesReceived(x.uid));
            List<Object[]> rows = new ArrayList<>();
            for (Accounts.User u : users) {
                boolean followed = b.profiles.follows(viewer, u.uid);
                List<Contests.Photo> photos = b.contests.photosOf(u.uid);
                if (followed || photos.isEmpty() || (viewer != null && viewer.uid.equals(u.uid))) {
                    continue;
                }
                List<Object> latest = new ArrayList<>();
                for (Contests.Photo p : photos.subList(0, Math.min(3, photos.size()))) {
                    latest.add(b.contests.view(p));
                }
                Map<String, Object> stats = b.profiles.statistics(u.uid);
                rows.add(new Object[]{0L, map("user", map("headerUrl", u.avatar, "nickname", u.nickname, "uid", u.uid,
                        "fansCount", stats.get("fans"), "follow", false,
                        "beCollectedCount", stats.get("befavoritedcount"),
                        "photographerFlag", b.market.photographer(u.uid), "role", 0),
                        "photos", latest)});
            }
            // Paged as the timelines are: pageFlag is the position of the next page.
            Map<String, Object> page = timeline(rows, c);
            page.put("sessionId", c.param("sessionId"));
            return ok(page);
        });
        b.on("POST", "res/forward", c -> {
            Accounts.User user = c.requireUser();
            Contests.Photo p = b.contests.photo(c.intParam("photoId", 0));
            forwards.add(new Object[]{user.uid, p.id, System.currentTimeMillis()});
            return ok(null);
        });
        b.on("GET", "res/forward-list", c -> {
            List<Contests.Photo> list = new ArrayList<>();
            for (Object[] f : forwardsOf(c.param("uid"))) {
                Contests.Photo p = b.contests.photos.get((Integer) f[1]);
                if (!p.deleted) {
                    list.add(p);
                }
            }
            return ok(b.contests.photoPage(list, c.intParam("page", 1), c.intParam("pageSize", 12)));
        });

        // Search (PxBee host).
        b.on("GET", "api/fotor/search/images", c -> {
            String term = c.param("searchTerm").toLowerCase();
            List<Contests.Photo> found = new ArrayList<>();
            for (Contests.Photo p : b.contests.live()) {
                boolean tagged = false;
                for (String t : p.tags) {
                    tagged |= t.toLowerCase().contains(term);
                }
                if (tagged || p.title.toLowerCase().contains(term)) {
                    found.add(p);
                }
            }
            Map<String, Object> page = b.contests.photoPage(found, c.intParam("page", 1), c.intParam("pageSize", 20));
            page.put("totalRecord", found.size());
            return ok(page);
        });
        b.on("GET", "api/fotor/search/tags", c -> {
            Map<String, Integer> counts = tagCounts();
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                if (e.getKey().toLowerCase().contains(c.param("searchTerm").toLowerCase())) {
                    list.add(map("tag", e.getKey(), "photoCount", e.getValue()));
                }
            }
            return ok(page(list, c.intParam("page", 1), c.intParam("pageSize", 20)));
        });
        b.on("POST", "api/user/basic-info/search", c -> {
            List<Object> list = new ArrayList<>();
            for (Accounts.User u : b.accounts.users.values()) {
                if (u.nickname.toLowerCase().contains(c.param("searchTerm").toLowerCase())) {
                    list.add(map("uid", u.uid, "nickName", u.nickname, "nickname", u.nickname,
                            "headerUrl", u.avatar, "photographerFlag", b.market.photographer(u.uid), "role", 0));
                }
            }
            return ok(page(list, c.intParam("page", 1), c.intParam("pageSize", 20)));
        });
        b.on("GET", "api/fotor/search/recommend-tag", c -> {
            List<Object> list = new ArrayList<>();
            for (String tag : hotTags()) {
                list.add(map("value", tag));
            }
            return ok(list);
        });
    }

    List<Object[]> forwardsOf(String uid) {
        List<Object[]> list = new ArrayList<>();
        for (Object[] f : forwards) {
            if (f[0].equals(uid)) {
                list.add(0, f);
            }
        }
        return list;
    }

    private List<Contests.Photo> hot() {
        List<Contests.Photo> hot = new ArrayList<>(backend.contests.live());
        hot.removeIf(p -> p.likes.isEmpty());
        hot.sort((x, y) -> y.likes.size() - x.likes.size());
        return hot;
    }

    private Map<String, Integer> tagCounts() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Contests.Photo p : backend.contests.live()) {
            for (String t : p.tags) {
                counts.merge(t, 1, Integer::sum);
            }
        }
        return counts;
    }

    private List<String> hotTags() {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(tagCounts().entrySet());
        entries.sort((x, y) -> y.getValue() - x.getValue());
        List<String> tags = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries.subList(0, Math.min(10, entries.size()))) {
            tags.add(e.getKey());
        }
        return tags;
    }

    /**
     * Timeline items, newest first: uploads (content type 101) and, for a personal timeline,
     * forwards (104), of the followed users and the user (uid given) or of everyone (uid null).
     */
    private List<Object[]> items(String uid, boolean withForwards) {
        List<Object[]> rows = new ArrayList<>();
        for (Contests.Photo p : backend.contests.live()) {
            if (uid == null || p.uid.equals(uid) || backend.profiles.following(uid).containsKey(p.uid)) {
                rows.add(new Object[]{p.uploadTime, p, 101, p.uid});
            }
        }
        if (withForwards) {
            for (Object[] f : forwards) {
                Contests.Photo p = backend.contests.photos.get((Integer) f[1]);
                String by = (String) f[0];
                if (!p.deleted && (by.equals(uid) || backend.profiles.following(uid).containsKey(by))) {
                    rows.add(new Object[]{f[2], p, 104, by});
                }
            }
        }
        rows.sort((x, y) -> Long.compare((Long) y[0], (Long) x[0]));
        return rows;
    }

    /**
     * Official inspirations, {time, item}: a contest section with photos is one, newest first; its
     * photos the most liked first, each carrying the section's share as image/inspires gives it.
     */
    private List<Object[]> inspirations() {
        Map<Integer, List<Map<String, Object>>> sections = new LinkedHashMap<>();
        Map<Integer, Long> times = new LinkedHashMap<>();
        List<Contests.Photo> photos = backend.contests.live();
        photos.sort((x, y) -> y.likes.size() - x.likes.size());
        for (Contests.Photo p : photos) {
            for (int contestId : p.contestIds) {
                int sectionId = contestId * 1000 + p.section;
                Map<String, Object> view = backend.contests.view(p);
                view.put("share", map("section", p.section, "sectionId", sectionId));
                sections.computeIfAbsent(sectionId, k -> new ArrayList<>()).add(view);
                times.merge(sectionId, p.uploadTime, Math::max);
            }
        }
        List<Object[]> rows = new ArrayList<>();
        for (Map.Entry<Integer, List<Map<String, Object>>> e : sections.entrySet()) {
            Map<String, Object> first = e.getValue().get(0);
            rows.add(new Object[]{times.get(e.getKey()), map("id", "201-" + e.getKey(), "type", "feed",
                    "createdTime", times.get(e.getKey()), "content", map("type", 201,
                            "typeDesc", first.get("contestName"), "title", first.get("contestName") + " 第" + (e.getKey() % 1000) + "期",
                            "photos", e.getValue()))});
        }
        rows.sort((x, y) -> Long.compare((Long) y[0], (Long) x[0]));
        return rows;
    }

    /** Official topics, {time, item}: one a hot tag, with its newest photos; topicId is the tag. */
    private List<Object[]> topics() {
        List<Object[]> rows = new ArrayList<>();
        for (String tag : hotTags()) {
            List<Object> photos = new ArrayList<>();
            long time = 0;
            for (Contests.Photo p : backend.contests.live()) {
                if (p.tags.contains(tag) && photos.size() < 3) {
                    photos.add(backend.contests.view(p));
                    time = Math.max(time, p.uploadTime);
                }
            }
            rows.add(new Object[]{time, map("id", "202-" + tag, "type", "feed", "createdTime", time,
                    "content", map("type", 202, "topicId", tag, "typeDesc", tag, "title", tag, "photos", photos))});
        }
        return rows;
    }

    /**
     * FeedResponseData: pageFlag is the position of the next page, empty at the end. Rows are
     * timeline rows or {time, item}.
     */
    private Map<String, Object> timeline(List<Object[]> rows, Backend.Call c) {
        int from = c.intParam("pageFlag", 0);
        int size = c.intParam("pageSize", 20);
        List<Object> list = new ArrayList<>();
        for (Object[] row : rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))) {
            list.add(row.length == 2 ? row[1] : item((Contests.Photo) row[1], (Integer) row[2], (String) row[3], (Long) row[0]));
        }
        String next = from + size < rows.size() ? String.valueOf(from + size) : "";
        return map("list", list, "pageFlag", next);
    }

    /** A feed item in FeedAuthorEntity's shape. */
    private Map<String, Object> item(Contests.Photo p, int contentType, String by, long time) {
        Accounts.User author = backend.accounts.users.get(by);
        List<Object> photos = new ArrayList<>();
        photos.add(backend.contests.view(p));
        return map("id", contentType + "-" + p.id + "-" + by, "type", "feed", "createdTime", time,
                "content", map("type", contentType, "title", p.title,
                        "author", map("uid", author.uid, "headerUrl", author.avatar, "nickname", author.nickname,
                                "photographerFlag", backend.market.photographer(author.uid), "role", 0),
                        "photos", photos));
    }
}
