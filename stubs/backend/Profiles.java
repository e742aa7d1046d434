package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static backend.Backend.Fail;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.Backend.page;

/**
 * Profile and follow area of the backend replacement: home pages and their statistics, profile
 * edits and pictures, follows and fans, the profession survey, the business card, and the design
 * projects that the QR scanner and the download share page look up.
 */
final class Profiles {

    private final Backend backend;
    /** uid → (followed uid → time followed). */
    private final Map<String, Map<String, Long>> follows = new LinkedHashMap<>();
    /** uid → the industry chosen in the profession survey, as IndustryBean. */
    private final Map<String, Object> professions = new LinkedHashMap<>();
    private final Map<String, Project> projects = new LinkedHashMap<>();
    /** uid → the message push switch of the settings: 1 on, 0 off. */
    private final Map<String, Integer> pushSwitches = new LinkedHashMap<>();
    private final List<Object> industries = new ArrayList<>();

    private static final class Project {
        String id;
        String uid;
        String picUrl;
        boolean share;
        int downloads;
    }

    Profiles(Backend b) {
        backend = b;
        industries.add(industry("DESIGN", "设计", "平面设计师", "UI设计师", "插画师"));
        industries.add(industry("MARKETING", "市场营销", "新媒体运营", "市场推广", "品牌策划"));
        industries.add(industry("EDUCATION", "教育", "教师", "学生", "培训讲师"));

        b.on("POST", "res/user/home", c -> ok(userInfo(c.requireUser())));
        b.on("POST", "homepage", c -> {
            Accounts.User user = b.accounts.users.get(c.param("uid"));
            if (user == null) {
                // The guest home page reads 410 as a user who is gone.
                throw new Fail("410", "no such user");
            }
            Map<String, Object> info = userInfo(user);
            // GuestUserInfo.GuestProfile.follow: whether the asking user follows this one.
            @SuppressWarnings("unchecked")
            Map<String, Object> profile = (Map<String, Object>) info.get("profile");
            profile.put("follow", follows(c.user(), user.uid));
            return ok(info);
        });
        b.on("POST", "homepage/contestImg", c -> ok(photoPage(c.param("uid"), c)));
        b.on("POST", "res/user/myphoto", c -> ok(photoPage(c.requireUser().uid, c)));
        b.on("POST", "contest/userRelatedStatistics", c -> ok(statistics(c.param("uid"))));
        b.on("POST", "res/user/editNickname", c -> {
            c.requireUser().nickname = c.param("nickname");
            return ok(null);
        });
        b.on("POST", "res/user/editInfo", c -> {
            Accounts.User user = c.requireUser();
            if (!c.param("nickname").isEmpty()) {
                user.nickname = c.param("nickname");
            }
            if (!c.param("uri").isEmpty()) {
                b.market.uniqueUri.put(user.uid, c.param("uri"));
            }
            return ok(null);
        });
        b.on("POST", "res/user/uploadImg", c -> {
            Accounts.User user = c.requireUser();
            byte[] file = c.parts.get("file");
            if (file == null) {
                throw new Fail("110", "no picture");
            }
            String url = b.putFile("static.photo-app.example/user/" + user.uid + "/" + c.param("key")
                    + "-" + b.newId() + ".jpg", file);
            if (c.param("key").equals("portrait")) {
                user.avatar = url;
            } else {
                banners.put(user.uid, url);
            }
            return ok(url);
        });

        // Follows (contest host).
        b.on("POST", "res/follow", c -> {
            follow(c.requireUser(), c.param("uid"), c.param("type").equals("1"));
            return ok(null);
        });
        b.on("POST", "res/followBatch", c -> {
            Accounts.User user = c.requireUser();
            for (String uid : c.param("uids").split(",")) {
                if (!uid.trim().isEmpty()) {
                    follow(user, uid.trim(), c.param("type").equals("1"));
                }
            }
            return ok(null);
        });
        b.on("POST", "res/*/follows/uids", c -> {
            c.requireUser();
            return ok(new ArrayList<>(following(c.vars.get(0)).keySet()));
        });
        b.on("POST", "res/follow/myfollows", c -> ok(followList(c.requireUser().uid, false, c)));
        b.on("POST", "res/follow/myfans", c -> ok(followList(c.requireUser().uid, true, c)));
        b.on("POST", "follow/userfollows", c -> ok(followList(c.param("uid"), false, c)));
        b.on("POST", "follow/userfans", c -> ok(followList(c.param("uid"), true, c)));

        // The profession survey (www host).
        b.on("GET", "api/user/collect/configs/profile", c -> ok(map("name", "profile",
                "title", map("zh_CN", "职业"), "desc", map("zh_CN", "选择你的行业和职业"), "childs", industries)));
        b.on("GET", "api/user/collect/mb/profile", c -> {
            Object chosen = professions.get(c.requireUser().uid);
            List<Object> list = new ArrayList<>();
            if (chosen != null) {
                list.add(chosen);
            }
            return ok(list);
        });
        b.on("POST", "api/user/collect", c -> {
            Accounts.User user = c.requireUser();
            JsonObject body = JsonParser.parseString(new String(c.body, java.nio.charset.StandardCharsets.UTF_8))
                    .getAsJsonObject();
            for (JsonElement info : body.getAsJsonArray("infos")) {
                for (JsonElement chosen : info.getAsJsonObject().getAsJsonArray("values")) {
                    professions.put(user.uid, chosenIndustry(chosen.getAsJsonObject()));
                }
            }
            return ok(null);
        });
        b.on("POST", "api/app/download/addUserMain", c -> {
            c.requireUser().main = c.param("main");
            return ok(null);
        });

        // The message push switch of the settings (contest host).
        b.on("GET", "msg/remote-push-switch", c -> ok(map("msgValue", pushSwitches.getOrDefault(c.requireUser().uid, 1))));
        b.on("PUT", "msg/remote-push-switch", c -> {
            pushSwitches.put(c.requireUser().uid, c.intParam("msgValue", 1));
            return ok(null);
        });

        // Design projects, looked up by the QR scanner and the download share page.
        b.on("POST", "api/app/download/judgeCurrentProjectUser", c -> {
            Project p = projects.get(c.param("projectId"));
            if (p == null || !p.uid.equals(c.requireUser().uid)) {
                throw new Fail("747", "not your project");
            }
            return ok(map("status", true));
        });
        b.on("GET", "api/app/download/getShare", c -> {
            Project p = project(c.param("projectId"));
            Accounts.User user = c.user();
            return ok(map("flagType", p.downloads > 0 ? 1 : 0, "flag", user != null && user.uid.equals(p.uid),
                    "picUrl", p.picUrl, "qrUrl", backend.url() + "/www.photo-app.example/design/" + p.id,
                    "share", p.share, "content", "作品 " + p.id));
        });
        b.on("GET", "api/app/download/downloadShareOperation", c -> {
            c.requireUser();
            Project p = project(c.param("projectId"));
            if (!p.share) {
                throw new Fail("748", "sharing is off");
            }
            p.downloads++;
            return ok(null);
        });

        // The business card shown on share cards (PxBee host), drawn on a plain template picture
        // 1080 wide (the card's watermark sits at x 994) with the fields it shows placed as
        // ElePositionInfo reads them; a user without an avatar gets a plain one.
        String template = b.placeholder("static.photo-app.example/card/template.png", 0xFAF6EE, 1080, 360);
        String noAvatar = b.placeholder("static.photo-app.example/card/avatar.png", 0x8FA3B8);
        String positions = b.gson.toJson(map("headerUrl", box(60, 60, 160, 160, 0),
                "nickName", box(260, 90, 540, 60, 44), "uniqueUri", box(840, 60, 180, 180, 0),
                "beCollected", box(60, 270, 960, 40, 28), "fans", box(60, 270, 960, 40, 28),
                "photoCount", box(60, 270, 960, 40, 28)));
        b.on("GET", "api/user/share-unique-uri/new", c -> {
            Accounts.User user = b.accounts.users.get(c.param("uid"));
            if (user == null) {
                throw new Fail(Accounts.USER_NOT_EXIST, "no such user");
            }
            Map<String, Object> stats = statistics(user.uid);
            String avatar = user.avatar.isEmpty() ? noAvatar : user.avatar;
            return ok(map("photographerFlag", b.market.photographer(user.uid), "type", c.intParam("fromType", 0),
                    "nickName", user.nickname, "fans", stats.get("fans"),
                    "beCollected", stats.get("befavoritedcount"), "photoCount", stats.get("photoCount"),
                    "headerUrl", avatar, "uniqueUri", b.market.uniqueUriOf(user),
                    "picUrl", avatar, "templetUrl", template, "description", "", "elementPosition", positions));
        });
    }

    /** ElePositionItemInfo: one field's box on the card template, with its font size. */
    private static Map<String, Object> box(int x, int y, int width, int height, int fontSize) {
        return map("x", x, "y", y, "width", width, "height", height, "fontSize", fontSize);
    }

    private final Map<String, String> banners = new LinkedHashMap<>();

    /** fotorsdk.account.pojo.UserInfo.Profile. */
    Map<String, Object> profile(Accounts.User user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", user.uid);
        m.put("nickname", user.nickname);
        m.put("email", user.email);
        m.put("gender", String.valueOf(user.gender));
        m.put("headerUrl", user.avatar);
        m.put("bgbanner", banners.getOrDefault(user.uid, ""));
        m.put("homePage", Market.DOMAIN + backend.market.uniqueUriOf(user));
        Map<String, Object> audit = backend.market.audits.get(user.uid);
        m.put("isHaveContactInfo", audit != null ? 1 : 0);
        m.put("contactInfoStatus", audit != null ? audit.get("checkStatus") : 0);
        m.put("role", 0);
        m.put("main", user.main);
        m.put("vipStatus", user.vip() ? 1 : 0);
        return m;
    }

    /** UserInfo (and GuestUserInfo): the profile with the first page of photos. */
    private Map<String, Object> userInfo(Accounts.User user) {
        List<Object> photos = new ArrayList<>();
        for (Contests.Photo p : backend.contests.photosOf(user.uid)) {
            photos.add(backend.contests.view(p));
        }
        Map<String, Object> page = page(photos, 1, 20);
        return map("profile", profile(user), "photos", map("totalPage", String.valueOf(page.get("totalPage")),
                "currentPage", "1", "data", page.get("data")));
    }

    private Map<String, Object> photoPage(String uid, Backend.Call c) {
        List<Object> photos = new ArrayList<>();
        for (Contests.Photo p : backend.contests.photosOf(uid)) {
            photos.add(backend.contests.view(p));
        }
        return page(photos, c.intParam("page", 1), c.intParam("pageSize", 20));
    }

    /** fotor.api.pojo.UserStatistics. */
    Map<String, Object> statistics(String uid) {
        int fans = 0;
        for (Map<String, Long> f : follows.values()) {
            fans += f.containsKey(uid) ? 1 : 0;
        }
        return map("follows", following(uid).size(), "fans", fans,
                "photoCount", backend.contests.photosOf(uid).size(),
                "favoritecount", backend.contests.likesGiven(uid), "forwardCount", backend.feeds.forwardsOf(uid).size(),
                "befavoritedcount", backend.contests.likesReceived(uid));
    }

    Map<String, Long> following(String uid) {
        return follows.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    /** The follow flag of a user row: whether the asking user (none when signed out) follows uid. */
    boolean follows(Accounts.User viewer, String uid) {
        return viewer != null && following(viewer.uid).containsKey(uid);
    }

    private void follow(Accounts.User user, String uid, boolean on) {
        if (backend.accounts.users.get(uid) == null || uid.equals(user.uid)) {
            throw new Fail(Accounts.USER_NOT_EXIST, "no such user");
        }
        if (on && !following(user.uid).containsKey(uid)) {
            following(user.uid).put(uid, System.currentTimeMillis());
            backend.messages.notify(uid, user, 23, user.nickname + " 关注了你", 0);
        } else if (!on) {
            following(user.uid).remove(uid);
        }
    }

    /** FollowUsersResp: FollowUser rows, newest first, older than lastItemTime when one is given. */
    private List<Object> followList(String uid, boolean fans, Backend.Call c) {
        Accounts.User viewer = c.user();
        List<Object[]> rows = new ArrayList<>();
        if (fans) {
            for (Map.Entry<String, Map<String, Long>> f : follows.entrySet()) {
                Long time = f.getValue().get(uid);
                if (time != null) {
                    rows.add(new Object[]{f.getKey(), time});
                }
            }
        } else {
            for (Map.Entry<String, Long> f : following(uid).entrySet()) {
                rows.add(new Object[]{f.getKey(), f.getValue()});
            }
        }
        rows.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
        long before = c.params.containsKey("lastItemTime") ? Long.parseLong(c.param("lastItemTime")) : 0;
        List<Object> list = new ArrayList<>();
        for (Object[] row : rows) {
            Accounts.User u = backend.accounts.users.get((String) row[0]);
            if ((before > 0 && (Long) row[1] >= before) || list.size() >= c.intParam("pageSize", 20)) {
                continue;
            }
            list.add(map("uid", u.uid, "avatar", u.avatar, "headerUrl", u.avatar, "time", row[1],
                    "nickname", u.nickname, "photographerFlag", backend.market.photographer(u.uid), "role", 0,
                    "follow", follows(viewer, u.uid)));
        }
        return list;
    }

    private static Map<String, Object> industry(String name, String title, String... jobs) {
        List<Object> childs = new ArrayList<>();
        for (int i = 0; i < jobs.length; i++) {
            childs.add(map("type", 0, "name", name + "_" + i, "title", map("zh_CN", jobs[i])));
        }
        return map("name", name, "icon", "", "title", map("zh_CN", title), "childs", childs);
    }

    /** The survey's {"name": industry, "values": [professions]} as IndustryBean. */
    @SuppressWarnings("unchecked")
    private Object chosenIndustry(JsonObject chosen) {
        String name = chosen.get("name").getAsString();
        for (Object o : industries) {
            Map<String, Object> industry = (Map<String, Object>) o;
            if (!industry.get("name").equals(name)) {
                continue;
            }
            List<Object> picked = new ArrayList<>();
            JsonArray values = chosen.getAsJsonArray("values");
            for (JsonElement v : values) {
                String job = v.getAsJsonObject().get("name").getAsString();
                // The profession page adds its own "OTHER" row, whose typed text comes as value.
                if (job.equals("OTHER")) {
                    picked.add(map("type", 1, "name", job, "title", map("zh_CN", ""),
                            "value", v.getAsJsonObject().get("value").getAsString()));
                    continue;
                }
                for (Object p : (List<Object>) industry.get("childs")) {
                    Map<String, Object> profession = (Map<String, Object>) p;
                    if (profession.get("name").equals(job)) {
                        Map<String, Object> copy = new LinkedHashMap<>(profession);
                        if (v.getAsJsonObject().has("value")) {
                            copy.put("value", v.getAsJsonObject().get("value").getAsString());
                        }
                        picked.add(copy);
                    }
                }
            }
            return map("name", name, "icon", "", "title", industry.get("title"), "childs", picked);
        }
        throw new Fail("400", "no such industry: " + name);
    }

    String addProject(Accounts.User owner, String picUrl, boolean share) {
        Project p = new Project();
        p.id = String.valueOf(backend.newId());
        p.uid = owner.uid;
        p.picUrl = picUrl;
        p.share = share;
        projects.put(p.id, p);
        return p.id;
    }

    private Project project(String id) {
        Project p = projects.get(id);
        if (p == null) {
            throw new Fail("404", "no such project");
        }
        return p;
    }
}
