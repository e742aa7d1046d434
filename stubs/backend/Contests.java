/*
 * Keeps contests and photos in in-memory maps and registers request handlers on the Backend that
 * read call parameters, look up or change those maps, and return results through ok and page. The
 * constructor seeds two contests, one of type 0 and one of type 1. Upload callbacks create photos,
 * while deletion only sets a flag, and live() filters flagged photos out, returning the rest with
 * the most recently added first. Likes are a per-photo map from uid to like time; byLikes orders
 * photos by like count, then by newest upload. A contest section is each 30-day span since the
 * contest's start. view assembles a photo's response map from the photo, its contests, the liking
 * users from accounts, backend.market and backend.comments.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.Fail;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.Backend.page;

/**
 * Contest and photo area of the backend replacement: contests and their photos, uploads'
 * callbacks, likes ("favorites"), hot photos, reports, tags, the photo detail look-ups and the
 * place search of the location picker (the places of uploaded photos). Photo
 * files themselves go to the upload stand-in (StandIns) and are served from the image host.
 */
final class Contests {

    static final String IMAGE_HOST = "img.photo-cdn.example/";
    private static final int HOT_LIKES = 3;
    private static final long MONTH = 30L * 24 * 3600 * 1000;

    static final class Photo {
        int id;
        String uid;
        String url;
        int width = 1;
        int height = 1;
        String title = "";
        String describe = "";
        List<String> tags = new ArrayList<>();
        String position = "";
        String positionDesc = "";
        long uploadTime = System.currentTimeMillis();
        final List<Integer> contestIds = new ArrayList<>();
        int section = 1;
        /** uid → time liked. */
        final Map<String, Long> likes = new LinkedHashMap<>();
        boolean copyright;
        boolean sellingRight;
        boolean deleted;
        int reports;
        /** Picture market: -1 not offered, 0 in review, 1 selling, 2 refused, 3 closed. */
        int marketStatus = -1;
        /** 1 selling as usual, 0 the contributor asked to close the sale. */
        int closeSellStatus = 1;
        String closeReason = "";
        long sellTime;
    }

    static final class Contest {
        int id;
        String name;
        int contestType;
        long startTime = System.currentTimeMillis();
        long endTime = startTime + MONTH;
        final List<Integer> winners = new ArrayList<>();

        int section() {
            return (int) ((System.currentTimeMillis() - startTime) / MONTH) + 1;
        }
    }

    private final Backend backend;
    final Map<Integer, Photo> photos = new LinkedHashMap<>();
    private final Map<Integer, Contest> contests = new LinkedHashMap<>();

    Contests(Backend b) {
        backend = b;
        addContest("每月摄影大赛", 0);
        addContest("长期主题赛", 1);

        b.on("POST", "contest/list", c -> {
            List<Object> list = new ArrayList<>();
            for (Contest contest : contests.values()) {
                if (contest.contestType == c.intParam("contestType", contest.contestType)) {
                    list.add(contestData(contest));
                }
            }
            return ok(page(list, c.intParam("page", 1), c.intParam("pageSize", 21)));
        });
        b.on("GET", "contest/all", c -> {
            List<Object> list = new ArrayList<>();
            for (Contest contest : contests.values()) {
                if (contest.endTime > System.currentTimeMillis()) {
                    list.add(contestData(contest));
                }
            }
            return ok(page(list, c.intParam("page", 1), 21));
        });
        b.on("POST", "contest/detail", c -> ok(contestData(contest(c.intParam("id", 0)))));
        b.on("GET", "contest/getTerm", c -> {
            Contest contest = contest(c.intParam("contestId", 0));
            return ok(map("contestId", contest.id, "title", contest.name, "sellingRight", true, "hasCopyright", true,
                    "items", Arrays.asList(map("key", "copyright", "content", "我拥有该作品的版权", "required", true))));
        });
        b.on("POST", "contest/photo/list", c -> {
            Contest contest = contest(c.intParam("id", 0));
            List<Photo> list = inContest(contest.id, -1);
            if (c.param("hot").equals("true")) {
                list.sort(byLikes());
            }
            return ok(photoPage(list, c.intParam("page", 1), c.intParam("pageSize", 21)));
        });
        b.on("POST", "contest/photo/winners", c -> {
            List<Object> list = new ArrayList<>();
            for (int id : contest(c.intParam("id", 0)).winners) {
                list.add(view(photos.get(id)));
            }
            return ok(list);
        });
        b.on("POST", "contest/editorChoice", c -> {
            Contest contest = contest(c.intParam("id", 0));
            // The first page asks for section 0: the current one.
            int section = c.intParam("section", 0);
            List<Photo> hot = inContest(contest.id, section > 0 ? section : contest.section());
            hot.sort(byLikes());
            List<Object> hotViews = new ArrayList<>();
            for (Photo p : hot.subList(0, Math.min(hot.size(), 9))) {
                hotViews.add(view(p));
            }
            List<Object> winners = new ArrayList<>();
            for (int id : contest.winners) {
                winners.add(view(photos.get(id)));
            }
            return ok(map("hot", hotViews, "winner", winners));
        });
        b.on("POST", "contest/editorChoice/more", c -> {
            Contest contest = contest(c.intParam("id", 0));
            List<Photo> list = inContest(contest.id, c.intParam("section", contest.section()));
            list.sort(byLikes());
            return ok(photoPage(list, c.intParam("page", 1), c.intParam("pageSize", 21)));
        });
        // A contest's suggested tags: those its photos carry.
        b.on("POST", "contest/tags", c -> {
            Contest contest = contest(c.intParam("id", 0));
            java.util.Set<String> tags = new java.util.LinkedHashSet<>();
            for (Photo p : live()) {
                if (p.contestIds.contains(contest.id)) {
                    tags.addAll(p.tags);
                }
            }
            return ok(new ArrayList<>(tags));
        });
        // Inspiration: a contest section's photos, the most liked first. A section is a month of
        // a contest; its id is contestId * 1000 + section. The first call (currentSection=1)
        // asks for the given section, or the newest one of the long-term contest; later calls
        // for the one before.
        b.on("POST", "image/inspires", c -> {
            int sectionId = c.intParam("sectionId", -1);
            Contest contest = null;
            int section;
            if (sectionId <= 0) {
                for (Contest each : contests.values()) {
                    if (each.contestType == 1) {
                        contest = each;
                    }
                }
                section = contest == null ? 0 : contest.section();
            } else {
                contest = contests.get(sectionId / 1000);
                section = sectionId % 1000 - (c.param("currentSection").equals("1") ? 0 : 1);
            }
            List<Object> list = new ArrayList<>();
            if (contest == null || section < 1) {
                return ok(list);
            }
            List<Photo> photos = inContest(contest.id, section);
            photos.sort(byLikes());
            java.util.Calendar month = java.util.Calendar.getInstance();
            month.setTimeInMillis(contest.startTime + (section - 1) * MONTH);
            Map<String, Object> share = map("section", section, "month", month.get(java.util.Calendar.MONTH) + 1,
                    "sectionId", contest.id * 1000 + section,
                    "url", backend.url() + "/share/contest/" + contest.id + "/" + section);
            for (Photo p : photos) {
                Map<String, Object> view = view(p);
                view.put("share", share);
                list.add(view);
            }
            return ok(list);
        });
        b.on("POST", "image/findHotImgs", c -> {
            List<Photo> hot = new ArrayList<>();
            for (Photo p : live()) {
                if (p.likes.size() >= HOT_LIKES) {
                    hot.add(p);
                }
            }
            hot.sort(byLikes());
            Map<String, Object> page = photoPage(hot, c.intParam("page", 1), c.intParam("pageSize", 36));
            page.put("inspirePic", "");
            page.put("section", 0);
            page.put("month", 0);
            return ok(page);
        });
        b.on("POST", "image/cover", c -> {
            List<Object> list = new ArrayList<>();
            for (String id : c.param("imgIds").split(",")) {
                Photo p = id.trim().isEmpty() ? null : photos.get(Integer.parseInt(id.trim()));
                if (p != null && !p.deleted) {
                    Accounts.User u = b.accounts.users.get(p.uid);
                    list.add(map("imageId", p.id, "imageUri", p.url, "uid", p.uid, "avatar", u.avatar,
                            "nickName", u.nickname, "status", 0));
                }
            }
            return ok(list);
        });
        b.on("POST", "image/detailById", c -> ok(views(c.param("ids"))));
        b.on("POST", "res/photo/getFavoriteImgs", c -> ok(views(c.param("imgIds"))));
        b.on("POST", "photo/getFavoriteImgs", c -> ok(views(c.param("imgIds"))));
        b.on("POST", "image/report", c -> {
            photo(c.intParam("id", 0)).reports++;
            return ok(null);
        });
        b.on("POST", "image/tag/update", c -> {
            Photo p = own(c.requireUser(), c.intParam("id", 0));
            p.tags = splitTags(c.param("tags"));
            return ok(null);
        });

        // Uploads: the file went to the upload stand-in under its key; the callback makes the photo.
        b.on("POST", "res/uploadcallback", c -> ok(view(upload(c.requireUser(), c, c.intParam("id", 0)))));
        b.on("POST", "res/upload-photo-callback", c -> ok(view(upload(c.requireUser(), c, 0))));
        b.on("POST", "res/add-photos-to-contest", c -> {
            Accounts.User user = c.requireUser();
            Contest contest = contest(c.intParam("contestId", 0));
            for (String id : c.param("photoIds").split(",")) {
                Photo p = own(user, Integer.parseInt(id.trim()));
                if (!p.contestIds.contains(contest.id)) {
                    p.contestIds.add(contest.id);
                }
            }
            return ok(null);
        });
        b.on("POST", "res/image/delete", c -> {
            own(c.requireUser(), c.intParam("id", 0)).deleted = true;
            return ok(null);
        });
        b.on("POST", "res/contest/myphotos", c -> {
            Accounts.User user = c.requireUser();
            List<Object> list = new ArrayList<>();
            List<Photo> mine = new ArrayList<>();
            for (Photo p : inContest(c.intParam("id", 0), -1)) {
                if (p.uid.equals(user.uid)) {
                    mine.add(p);
                }
            }
            int next = c.intParam("nextImgId", 0);
            int nextId = 0;
            for (Photo p : mine) {
                if (next > 0 && p.id >= next) {
                    continue;
                }
                if (list.size() == c.intParam("pageSize", 21)) {
                    nextId = p.id;
                    break;
                }
                list.add(view(p));
            }
            return ok(map("data", list, "nextId", nextId, "total", mine.size()));
        });
        b.on("POST", "res/user/filter-myphotos", c -> {
            Accounts.User user = c.requireUser();
            List<Photo> list = new ArrayList<>();
            for (Photo p : photosOf(user.uid)) {
                boolean inContest = p.contestIds.contains(c.intParam("contestId", -1));
                if (c.intParam("filterType", 0) != 1 || !inContest) {
                    list.add(p);
                }
            }
            return ok(photoPage(list, c.intParam("page", 1), 20));
        });

        // Likes.
        b.on("POST", "res/photo/favorite", c -> {
            Accounts.User user = c.requireUser();
            List<Object> success = new ArrayList<>();
            List<Object> failure = new ArrayList<>();
            String json = c.param("json");
            for (JsonElement e : JsonParser.parseString(json.isEmpty() ? "[]" : json).getAsJsonArray()) {
                JsonObject op = e.getAsJsonObject();
                Photo p = photos.get(op.get("imgId").getAsInt());
                long now = System.currentTimeMillis();
                if (p == null || p.deleted) {
                    failure.add(map("imgId", op.get("imgId").getAsInt(), "time", now));
                    continue;
                }
                if (op.get("operation").getAsString().equals("favorite")) {
                    if (!p.likes.containsKey(user.uid) && !p.uid.equals(user.uid)) {
                        b.messages.notify(p.uid, user, 24, user.nickname + " 喜欢了你的照片", p.id);
                    }
                    p.likes.put(user.uid, now);
                } else {
                    p.likes.remove(user.uid);
                }
                success.add(map("imgId", p.id, "time", now));
            }
            return ok(map("success", success, "failure", failure));
        });
        b.on("POST", "res/photo/getFavoriteImgIds", c -> ok(likedIds(c.requireUser().uid)));
        b.on("POST", "user/userFavids", c -> ok(likedIds(c.param("uid"))));
        b.on("GET", "user/getFavoriteImgsByPage", c -> {
            String uid = c.params.containsKey("uid") ? c.param("uid") : c.requireUser().uid;
            List<Photo> liked = new ArrayList<>();
            for (Photo p : live()) {
                if (p.likes.containsKey(uid)) {
                    liked.add(p);
                }
            }
            liked.sort(Comparator.comparing((Photo p) -> -p.likes.get(uid)));
            return ok(photoPage(liked, c.intParam("page", 1), c.intParam("pageSize", 20)));
        });
        // The place search of the photo location picker (the venue search service, reached
        // through backend.url): the places of the uploaded photos near the point, by keyword.
        b.on("GET", "v2/venues/search", c -> {
            String[] ll = c.param("ll").split(",");
            if (ll.length != 2) {
                throw new Fail("400", "ll must be lat,lng");
            }
            double lat = Double.parseDouble(ll[0]);
            double lng = Double.parseDouble(ll[1]);
            String query = c.param("query").toLowerCase();
            Map<String, Object> venues = new LinkedHashMap<>();
            for (Photo p : live()) {
                String[] pos = p.position.split(",");
                if (p.positionDesc.isEmpty() || pos.length != 2 || venues.containsKey(p.positionDesc)
                        || !p.positionDesc.toLowerCase().contains(query)) {
                    continue;
                }
                double vLat = Double.parseDouble(pos[0]);
                double vLng = Double.parseDouble(pos[1]);
                double distance = distanceMetres(lat, lng, vLat, vLng);
                if (distance <= c.intParam("radius", 5000) && venues.size() < c.intParam("limit", 20)) {
                    venues.put(p.positionDesc, map("id", "v" + Integer.toHexString(p.positionDesc.hashCode()),
                            "name", p.positionDesc, "location", map("lat", vLat, "lng", vLng, "distance", (int) distance)));
                }
            }
            return map("meta", map("code", 200), "response", map("venues", new ArrayList<>(venues.values())));
        });
        b.on("POST", "image/getFavoriteUsersByImgId", c -> {
            Photo p = photo(c.intParam("imgId", 0));
            return ok(page(fans(p), c.intParam("page", 1), c.intParam("pageSize", 20)));
        });
    }

    private int addContest(String name, int contestType) {
        Contest contest = new Contest();
        contest.id = backend.newId();
        contest.name = name;
        contest.contestType = contestType;
        contests.put(contest.id, contest);
        backend.placeholder(IMAGE_HOST + "contest/" + contest.id + ".png", 0x3F7FBF);
        return contest.id;
    }

    private Contest contest(int id) {
        Contest contest = contests.get(id);
        if (contest == null) {
            throw new Fail("404", "no such contest");
        }
        return contest;
    }

    Photo photo(int id) {
        Photo p = photos.get(id);
        if (p == null || p.deleted) {
            throw new Fail("404", "no such photo");
        }
        return p;
    }

    Photo own(Accounts.User user, int id) {
        Photo p = photo(id);
        if (!p.uid.equals(user.uid)) {
            throw new Fail("403", "not your photo");
        }
        return p;
    }

    List<Photo> live() {
        List<Photo> list = new ArrayList<>();
        for (Photo p : photos.values()) {
            if (!p.deleted) {
                list.add(0, p);
            }
        }
        return list;
    }

    /** A user's photos, newest first. */
    List<Photo> photosOf(String uid) {
        List<Photo> list = new ArrayList<>();
        for (Photo p : live()) {
            if (p.uid.equals(uid)) {
                list.add(p);
            }
        }
        return list;
    }

    private List<Photo> inContest(int contestId, int section) {
        List<Photo> list = new ArrayList<>();
        for (Photo p : live()) {
            if (p.contestIds.contains(contestId) && (section < 0 || p.section == section)) {
                list.add(p);
            }
        }
        return list;
    }

    private static Comparator<Photo> byLikes() {
        return Comparator.comparing((Photo p) -> -p.likes.size()).thenComparing(p -> -p.uploadTime);
    }

    int likesGiven(String uid) {
        int n = 0;
        for (Photo p : live()) {
            n += p.likes.containsKey(uid) ? 1 : 0;
        }
        return n;
    }

    int likesReceived(String uid) {
        int n = 0;
        for (Photo p : photosOf(uid)) {
            n += p.likes.size();
        }
        return n;
    }

    private List<Object> likedIds(String uid) {
        List<Object> list = new ArrayList<>();
        for (Photo p : live()) {
            if (p.likes.containsKey(uid)) {
                list.add(map("imgId", p.id, "time", p.likes.get(uid)));
            }
        }
        return list;
    }

    private List<Object> views(String ids) {
        List<Object> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            Photo p = id.trim().isEmpty() ? null : photos.get(Integer.parseInt(id.trim()));
            if (p != null && !p.deleted) {
                list.add(view(p));
            }
        }
        return list;
    }

    Map<String, Object> photoPage(List<Photo> list, int page, int pageSize) {
        List<Object> views = new ArrayList<>();
        for (Photo p : list) {
            views.add(view(p));
        }
        return page(views, page, pageSize);
    }

    static List<String> splitTags(String tags) {
        List<String> list = new ArrayList<>();
        for (String t : tags.split(",")) {
            if (!t.trim().isEmpty()) {
                list.add(t.trim());
            }
        }
        return list;
    }

    private Photo upload(Accounts.User user, Backend.Call c, int contestId) {
        if (c.param("url").isEmpty()) {
            throw new Fail("993", "no file key");
        }
        Photo p = new Photo();
        p.id = backend.newId();
        p.uid = user.uid;
        p.url = backend.url() + "/" + IMAGE_HOST + c.param("url");
        p.width = c.intParam("width", 1);
        p.height = c.intParam("height", 1);
        p.copyright = c.param("copyright").equals("1");
        p.sellingRight = c.param("sellingRight").equals("1");
        if (p.sellingRight) {
            p.marketStatus = 0;
        }
        p.tags = splitTags(c.param("tags"));
        p.title = c.param("title");
        p.describe = c.param("describe");
        p.position = c.param("position");
        p.positionDesc = c.param("positionDesc");
        if (contestId > 0) {
            p.contestIds.add(contestId);
            p.section = contest(contestId).section();
        }
        photos.put(p.id, p);
        return p;
    }

    private static double distanceMetres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** FansData rows of a photo's likers, newest first. */
    private List<Object> fans(Photo p) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Long> like : p.likes.entrySet()) {
            Accounts.User u = backend.accounts.users.get(like.getKey());
            list.add(0, map("uid", u.uid, "headerUrl", u.avatar, "nickname", u.nickname,
                    "favoriteTimestamp", like.getValue(),
                    "photographerFlag", backend.market.photographer(u.uid), "role", 0));
        }
        return list;
    }

    /** ContestJsonObjects.ContestData. */
    private Map<String, Object> contestData(Contest contest) {
        Map<String, Object> m = new LinkedHashMap<>();
        String banner = backend.url() + "/" + IMAGE_HOST + "contest/" + contest.id + ".png";
        m.put("id", contest.id);
        m.put("contestName", contest.name);
        m.put("contestBanner", banner);
        m.put("detailBanner", banner);
        // The app reads these times in seconds.
        m.put("startTime", contest.startTime / 1000);
        m.put("endTime", contest.endTime / 1000);
        m.put("detail", contest.name);
        m.put("maxPhotoCount", 10);
        m.put("photoSuffix", "jpg,jpeg,png");
        m.put("totalPhotoCount", inContest(contest.id, -1).size());
        m.put("state", contest.endTime > System.currentTimeMillis() ? 2 : 5);
        m.put("maxPhotoWidth", 8000);
        m.put("maxPhotoHeight", 8000);
        m.put("maxPhotoSize", 20L * 1024 * 1024);
        m.put("unlock", true);
        m.put("contestType", contest.contestType);
        m.put("contestSectionDesc", "第" + contest.section() + "期");
        m.put("customStatus", 0);
        m.put("ext", new ArrayList<>());
        return m;
    }

    /** fotorsdk.account.pojo.ContestPhotoData (with the PhotoBean and WinnerPhotoData extras). */
    Map<String, Object> view(Photo p) {
        Accounts.User u = backend.accounts.users.get(p.uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("photoUri", p.url);
        m.put("photoMedium", p.url);
        m.put("photo480", p.url);
        m.put("photo640", p.url);
        m.put("nickname", u.nickname);
        m.put("headerUrl", u.avatar);
        m.put("hotState", p.likes.size() >= HOT_LIKES);
        m.put("winnerState", false);
        List<Object> contestsOf = new ArrayList<>();
        for (int id : p.contestIds) {
            Contest contest = contests.get(id);
            contestsOf.add(map("contestId", id, "contestName", contest.name));
            m.put("contestId", id);
            m.put("contestName", contest.name);
            m.put("contestType", contest.contestType);
            m.put("winnerState", contest.winners.contains(p.id));
        }
        m.put("uid", p.uid);
        m.put("uploadTime", p.uploadTime / 1000);
        m.put("photoWidth", p.width);
        m.put("photoHeight", p.height);
        m.put("favoriteTimes", p.likes.size());
        List<Object> fans = fans(p);
        m.put("favoriteUsers", fans.subList(0, Math.min(fans.size(), 5)));
        m.put("tags", p.tags);
        m.put("title", p.title);
        m.put("describe", p.describe);
        // The photo screens read status as the market review state: 0 in review, 1 on sale, 2 refused.
        m.put("status", Math.max(p.marketStatus, 0));
        m.put("photoReleaseStatus", 0);
        m.put("position", p.position);
        m.put("positionDesc", p.positionDesc);
        m.put("contests", contestsOf);
        m.put("contestSection", p.section);
        m.put("isNewPhotoTable", 1);
        m.put("sellingRight", p.sellingRight);
        m.put("photographerFlag", backend.market.photographer(p.uid));
        m.put("role", 0);
        m.put("closeSellStatus", p.closeSellStatus);
        m.put("closeSellFailedReason", p.closeReason);
        backend.comments.addTo(m, p.id);
        return m;
    }
}
