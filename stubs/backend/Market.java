package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.Fail;
import static backend.Backend.fields;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.Backend.page;

/**
 * Picture market (PxBee host) area of the backend replacement: offering photos for sale and their
 * review state, the contributor's contact information and its SMS check, the personal domain,
 * the honour wall, the wallet with its cash-out account, and model releases (portrait rights)
 * with their association to photos. Sales and reviews are made by people this replacement does
 * not stand in for: offered photos and contributors stay in review until a test reviews them as
 * an editor would (Backend.reviewMarketPhoto, reviewContributor), and a photo on sale earns its
 * contributor an income only when a test sells it as the market site would (Backend.sellMarketPhoto).
 */
final class Market {

    static final String DOMAIN = "https://www.stockphotos.example/photographer/";
    static final String LOW_BALANCE = "705";
    /** The contact pages' codes for a wrong SMS code: when checked alone, and on submitting. */
    static final String VERIFY_CODE_WRONG = "995";
    static final String SUBMIT_CODE_WRONG = "100";

    private static final class Release {
        int id;
        String uid;
        int type;
        String licenseFee;
        String licenseFeeType;
        String remark;
        int photoId;
        int status;
        long createTime = System.currentTimeMillis();
        Map<String, String> signed = new LinkedHashMap<>();
    }

    private final Backend backend;
    final Map<String, String> uniqueUri = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> audits = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> bankAccounts = new LinkedHashMap<>();
    private final Map<Integer, Release> releases = new LinkedHashMap<>();
    /** uid → AccountWithDrawInfo records, oldest first; each is pending (dealStatus 0). */
    private final Map<String, List<Map<String, Object>>> withdrawals = new LinkedHashMap<>();
    /** uid → AccountIncomeInfo records, oldest first. */
    private final Map<String, List<Map<String, Object>>> incomes = new LinkedHashMap<>();
    /** Association id → {photo id, release id}. */
    private final Map<Integer, int[]> associations = new LinkedHashMap<>();

    Market(Backend b) {
        backend = b;
        // Offering photos for sale (contest host).
        b.on("POST", "res/photo/pxbee/add-photo-to-pxbee", c -> {
            Accounts.User user = c.requireUser();
            for (String id : c.param("photoIds").split(",")) {
                Contests.Photo p = b.contests.own(user, Integer.parseInt(id.trim()));
                p.sellingRight = true;
                if (p.marketStatus < 0) {
                    p.marketStatus = 0;
                }
            }
            return ok(null);
        });
        b.on("GET", "res/photo/pxbee/market-photo", c -> {
            Accounts.User user = c.requireUser();
            List<String> statuses = codes(c.param("photoStatus"));
            List<String> releases = codes(c.param("photoReleaseStatus"));
            List<Object> list = new ArrayList<>();
            for (Contests.Photo p : b.contests.photosOf(user.uid)) {
                if (p.marketStatus >= 0 && (statuses.isEmpty() || statuses.contains(String.valueOf(filterCode(p))))
                        && (releases.isEmpty() || releases.contains(String.valueOf(releaseCode(p))))) {
                    list.add(marketView(p));
                }
            }
            return ok(page(list, c.intParam("page", 1), c.intParam("pageSize", 12)));
        });
        b.on("PUT", "res/photo/pxbee/photo-detail", c -> {
            Contests.Photo p = b.contests.own(c.requireUser(), c.intParam("id", 0));
            p.tags = Contests.splitTags(c.param("tags"));
            p.title = c.param("title");
            p.describe = c.param("describe");
            p.position = c.param("position");
            p.positionDesc = c.param("positionDesc");
            p.sellingRight = c.param("sellingRight").equals("1");
            if (p.sellingRight && p.marketStatus < 0) {
                p.marketStatus = 0;
            } else if (!p.sellingRight && p.marketStatus == 0) {
                // Withdrawn before its review.
                p.marketStatus = -1;
            }
            return ok(marketView(p));
        });
        b.on("GET", "res/photo/pxbee/photo-status", c -> {
            Contests.Photo p = b.contests.photo(c.intParam("photoId", 0));
            return ok(map("status", Math.max(p.marketStatus, 0), "relatedStatus", releaseStatus(p), "failedReasonRemark", "",
                    "failedReason", "", "duplicatePhotoId", "", "closeSellStatus", p.closeSellStatus,
                    "closeSellFailedReason", p.closeReason, "sellTime", p.sellTime));
        });
        b.on("POST", "api/photo/apply-colse-sell", c -> {
            Contests.Photo p = b.contests.own(c.requireUser(), c.intParam("photoId", 0));
            if (p.marketStatus != 1) {
                throw new Fail("400", "not on sale");
            }
            if (p.closeSellStatus == 0) {
                throw new Fail("117", "closing already asked for");
            }
            p.closeSellStatus = 0;
            p.closeReason = c.param("reason");
            return ok(marketView(p));
        });
        b.on("GET", "api/user/honor-wall", c -> {
            List<Object> list = new ArrayList<>();
            for (Contests.Photo p : b.contests.photosOf(c.param("uid"))) {
                if (p.marketStatus == 1) {
                    Accounts.User u = b.accounts.users.get(p.uid);
                    list.add(map("id", p.id, "photoUri", p.url, "nickname", u.nickname, "headerUrl", u.avatar,
                            "uid", u.uid, "uploadTime", p.uploadTime, "photoWidth", p.width, "photoHeight", p.height,
                            "photoMedium", p.url, "photo640", p.url, "photo480", p.url, "photo", p.url,
                            "location", p.positionDesc));
                }
            }
            return ok(map("sellPhotoList", list, "sellPhotoCount", list.size()));
        });

        // The personal domain.
        b.on("GET", "api/user/unique-uri", c -> {
            Accounts.User user = c.requireUser();
            return ok(map("uniqueUri", uniqueUriOf(user), "domainName", DOMAIN,
                    "isSetUniqueUri", uniqueUri.containsKey(user.uid) ? 1 : 0));
        });
        b.on("PUT", "api/user/unique-uri", c -> {
            Accounts.User user = c.requireUser();
            String uri = c.param("uniqueUri");
            if (uri.isEmpty()) {
                throw new Fail("101", "domain required");
            }
            if (!uri.matches("[A-Za-z0-9_-]{4,30}")) {
                throw new Fail("109", "domain format");
            }
            for (Map.Entry<String, String> e : uniqueUri.entrySet()) {
                if (e.getValue().equalsIgnoreCase(uri) && !e.getKey().equals(user.uid)) {
                    throw new Fail("114", "domain taken");
                }
            }
            uniqueUri.put(user.uid, uri);
            return ok(null);
        });

        // Contributor contact information.
        b.on("GET", "api/user/contact-info", c -> ok(audits.get(c.requireUser().uid)));
        Backend.Handler saveAudit = c -> {
            Accounts.User user = c.requireUser();
            String key = "contact " + c.param("mobile");
            if (!c.param("smsCode").equals(b.accounts.latestCode(key))) {
                throw new Fail(SUBMIT_CODE_WRONG, "wrong code");
            }
            Map<String, Object> audit = audits.computeIfAbsent(user.uid, k -> map("id", b.newId(),
                    "isCongratulationTips", 0, "isVerifyEmail", 0));
            for (String field : new String[]{"userCountry", "lastName", "firstName", "callingCode", "mobile", "email",
                    "address", "idName", "idNumber", "idImageFront", "idImageBack", "manuscriptUrls", "workLink"}) {
                audit.put(field, c.param(field));
            }
            // The photos are served at their own addresses, which are also the addresses the
            // pages show them by.
            audit.put("idImageFrontSign", c.param("idImageFront"));
            audit.put("idImageBackSign", c.param("idImageBack"));
            audit.put("title", c.intParam("title", 0));
            audit.put("idType", c.intParam("idType", 0));
            audit.put("checkStatus", 0);
            audit.put("checkStatusRemark", "in review");
            audit.put("isSetUniqueUri", uniqueUri.containsKey(user.uid) ? 1 : 0);
            return ok(null);
        };
        b.on("POST", "api/user/contact-info", saveAudit);
        b.on("PUT", "api/user/contact-info", saveAudit);
        // The contact page sends its number as "<calling code>:<number>", e.g. "86:13800000000";
        // the saved contact information holds the number alone.
        b.on("GET", "api/user/contact-info/send-sms", c -> {
            c.requireUser();
            String number = contactNumber(c.param("mobile"));
            String callingCode = c.param("mobile").contains(":") ? c.param("mobile").split(":")[0] : "86";
            b.accounts.sendCode(callingCode, number);
            b.accounts.remember("contact " + number, b.accounts.latestCode(number));
            return ok(null);
        });
        b.on("GET", "api/user/contact-info/verify-sms", c -> {
            c.requireUser();
            if (!c.param("smsCode").equals(b.accounts.latestCode("contact " + contactNumber(c.param("mobile"))))) {
                throw new Fail(VERIFY_CODE_WRONG, "wrong code");
            }
            return ok(null);
        });
        b.on("POST", "api/user/contact-info/send-verify-email", c -> {
            Accounts.User user = c.requireUser();
            b.tell("mail.txt", "verification mail to " + c.param("email") + " for " + user.uid);
            return ok(null);
        });
        b.on("POST", "api/user/contact-info/work-data", c -> {
            Map<String, Object> audit = audits.get(c.requireUser().uid);
            if (audit == null) {
                throw new Fail("404", "no contact information");
            }
            audit.put("manuscriptUrls", c.param("manuscriptUrls"));
            audit.put("workLink", c.param("workLink"));
            return ok(null);
        });
        b.on("PUT", "api/user/contact-info/tips", c -> {
            Map<String, Object> audit = audits.get(c.requireUser().uid);
            if (audit != null) {
                audit.put("isCongratulationTips", 1);
            }
            return ok(null);
        });
        b.on("POST", "api/user/contact-info/upload-img", c -> ok(keep(c, "contact")));
        b.on("POST", "api/user/model-release/upload-img", c -> ok(keep(c, "release")));

        // The wallet: each sale of a photo on sale is an income of its contributor.
        b.on("GET", "api/wallet/my-wallet", c -> {
            Accounts.User user = c.requireUser();
            double all = earned(user.uid);
            Map<String, Object> audit = audits.get(user.uid);
            // Withdrawals stay pending: still in the money, and in the withdrawing part of it.
            // isChina: the contributor's country, as the contact information gave it.
            return ok(map("walletInfo", map("uid", user.uid, "money", all, "withdrawingMoney", withdrawn(user.uid),
                    "estimateMoney", all, "allMoney", all, "isChina",
                    audit != null && "CN".equals(audit.get("userCountry")) ? 1 : 0, "latestMoney", all),
                    "accountInfo", bankAccounts.get(user.uid)));
        });
        Backend.Handler saveAccount = c -> {
            Accounts.User user = c.requireUser();
            Map<String, Object> account = bankAccounts.computeIfAbsent(user.uid, k -> map("id", b.newId(), "uid", user.uid,
                    "createTime", System.currentTimeMillis()));
            account.put("type", c.intParam("type", 2));
            account.put("account", c.param("account"));
            account.put("accountName", c.param("accountName"));
            account.put("bankType", c.param("bankType"));
            account.put("bankDetail", c.param("bankDetail"));
            account.put(c.intParam("type", 2) == 1 ? "alipayAccount" : "bankAccount", c.param("account"));
            account.put("updateTime", System.currentTimeMillis());
            return ok(account);
        };
        b.on("POST", "api/wallet/cashout-account", saveAccount);
        b.on("PUT", "api/wallet/cashout-account", saveAccount);
        b.on("POST", "api/wallet/apply-withdraw-cash", c -> {
            Accounts.User user = c.requireUser();
            Map<String, Object> account = bankAccounts.get(user.uid);
            double money = Double.parseDouble(c.param("withdrawMoney"));
            double balance = earned(user.uid) - withdrawn(user.uid);
            if (account == null) {
                throw new Fail("404", "no cash-out account");
            }
            if (money <= 0 || money > balance) {
                throw new Fail(LOW_BALANCE, "balance too low");
            }
            int id = backend.newId();
            withdrawals.computeIfAbsent(user.uid, k -> new ArrayList<>()).add(map("id", id, "withdrawMoney", money,
                    "dealStatus", 0, "withdrawAccountType", account.get("type"), "withdrawAccount", account.get("account"),
                    "serialNumber", "W" + id, "createTime", System.currentTimeMillis() / 1000));
            return ok(null);
        });
        b.on("GET", "api/wallet/my-income-record", c -> {
            List<Map<String, Object>> newestFirst = new ArrayList<>(incomesOf(c.requireUser().uid));
            java.util.Collections.reverse(newestFirst);
            return ok(page(newestFirst, c.intParam("page", 1), c.intParam("pageSize", 20)));
        });
        b.on("GET", "api/wallet/withdraw-cash-record", c -> {
            List<Map<String, Object>> newestFirst =
                    new ArrayList<>(withdrawals.getOrDefault(c.requireUser().uid, new ArrayList<>()));
            java.util.Collections.reverse(newestFirst);
            return ok(page(newestFirst, c.intParam("page", 1), c.intParam("pageSize", 20)));
        });

        Backend.Handler noRecord = c -> {
            c.requireUser();
            throw new Fail("404", "no such record");
        };
        b.on("GET", "api/wallet/my-income-record/*/*", c -> {
            for (Map<String, Object> income : incomesOf(c.requireUser().uid)) {
                if (String.valueOf(income.get("recordType")).equals(c.vars.get(0))
                        && String.valueOf(income.get("id")).equals(c.vars.get(1))) {
                    return ok(income);
                }
            }
            return noRecord.handle(c);
        });
        b.on("GET", "api/wallet/withdraw-cash-record/*", c -> {
            for (Map<String, Object> withdrawal : withdrawals.getOrDefault(c.requireUser().uid, new ArrayList<>())) {
                if (String.valueOf(withdrawal.get("id")).equals(c.vars.get(0))) {
                    return ok(withdrawal);
                }
            }
            return noRecord.handle(c);
        });

        // Model releases.
        b.on("GET", "api/user/model-release/preview-url", c -> {
            c.requireUser();
            return ok(backend.url() + "/media.stockphotos.example/release/preview?type=" + c.param("type"));
        });
        b.on("POST", "api/user/model-release", c -> {
            Accounts.User user = c.requireUser();
            Release r = new Release();
            r.id = b.newId();
            r.uid = user.uid;
            r.type = c.intParam("type", 0);
            r.licenseFee = c.param("licenseFee");
            r.licenseFeeType = c.param("licenseFeeType");
            r.remark = c.param("modelReleaseRemark");
            r.photoId = c.intParam("photoId", 0);
            releases.put(r.id, r);
            if (c.intParam("oldReleaseId", 0) > 0) {
                own(user, c.intParam("oldReleaseId", 0)).status = 3;
            }
            return ok(basic(r));
        });
        b.on("GET", "api/user/model-release", c -> {
            Map<String, Object> page = page(list(c.requireUser(), c), c.intParam("page", 1), 20);
            return ok(map("data", page.get("data"), "totalPage", page.get("totalPage"), "currentPage", page.get("currentPage")));
        });
        b.on("GET", "api/user/model-release-batch", c -> {
            Map<String, Object> m = fields();
            m.put("data", list(c.requireUser(), c));
            m.put("totalPage", 1);
            m.put("currentPage", 1);
            return m;
        });
        b.on("GET", "api/user/model-release/*/share-url", c -> {
            Release r = own(c.requireUser(), c.var(0));
            return ok(map("shareUrl", shareUrl(r), "modelReleaseId", r.id, "modelReleaseNumber", number(r)));
        });
        b.on("GET", "api/user/model-release/*/preview-url", c -> {
            Map<String, Object> m = basic(own(c.requireUser(), c.var(0)));
            m.put("checkFailedReasonRemark", "");
            m.put("checkFailedReason", 0);
            return ok(m);
        });
        b.on("GET", "api/user/model-release/*", c -> {
            Release r = own(c.requireUser(), c.var(0));
            Accounts.User user = b.accounts.users.get(r.uid);
            Map<String, Object> info = map("id", r.id, "type", r.type, "userFirstName", user.nickname,
                    "userAddress", "", "userMobile", user.mobile, "userIdType", "", "userIdNumber", "",
                    "licenseFee", r.licenseFee, "licenseFeeType", r.licenseFeeType, "userSign", "");
            info.putAll(r.signed);
            return ok(map("headerUrl", user.avatar, "modelReleaseInfo", info));
        });
        b.on("PUT", "api/user/model-release/*", c -> {
            Release r = releases.get(c.var(0));
            if (r == null) {
                throw new Fail("704", "no such release");
            }
            if (r.status != 0) {
                throw new Fail("102", "already signed");
            }
            r.signed.putAll(c.params);
            r.status = 1;
            return ok(null);
        });
        b.on("DELETE", "api/user/model-release/*", c -> {
            Release r = own(c.requireUser(), c.var(0));
            releases.remove(r.id);
            associations.values().removeIf(a -> a[1] == r.id);
            return ok(null);
        });
        b.on("GET", "api/photo/*/model-release", c -> {
            Contests.Photo p = b.contests.own(c.requireUser(), c.var(0));
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, int[]> a : associations.entrySet()) {
                Release r = releases.get(a.getValue()[1]);
                if (a.getValue()[0] == p.id && r != null) {
                    list.add(map("modelReleaseRemark", r.remark, "modelFirstName", r.signed.getOrDefault("modelFirstName", ""),
                            "relationStatus", r.status, "createTime", r.createTime, "checkFailedReasonRemark", "",
                            "relationStatusRemark", "", "modelReleaseId", r.id, "modelReleaseNumber", number(r),
                            "photoReleaseId", a.getKey(), "checkFailedReason", 0,
                            "modelImage", r.signed.getOrDefault("modelImage", "")));
                }
            }
            return ok(map("imageStatus", Math.max(p.marketStatus, 0), "data", list, "imageStatusRemark", "",
                    "imageUrl", p.url));
        });
        b.on("POST", "api/user/photo-release", c -> {
            Accounts.User user = c.requireUser();
            Contests.Photo p = b.contests.own(user, c.intParam("photoId", 0));
            Release r = own(user, c.intParam("releaseId", 0));
            int old = c.intParam("unReleaseId", 0);
            associations.values().removeIf(a -> a[0] == p.id && a[1] == old);
            associations.put(b.newId(), new int[]{p.id, r.id});
            return ok(null);
        });
        b.on("DELETE", "api/user/photo-release/*", c -> {
            Accounts.User user = c.requireUser();
            int[] a = associations.get(c.var(0));
            if (a == null) {
                throw new Fail("404", "no such association");
            }
            b.contests.own(user, a[0]);
            associations.remove(c.var(0));
            return ok(null);
        });
    }

    /** An editor's review of a photo offered for sale: it goes on sale, or is refused. */
    void reviewPhoto(int photoId, boolean pass) {
        Contests.Photo p = backend.contests.photo(photoId);
        if (p.marketStatus != 0) {
            throw new IllegalStateException("photo " + photoId + " is not in review");
        }
        p.marketStatus = pass ? 1 : 2;
        p.sellTime = pass ? System.currentTimeMillis() : 0;
    }

    /**
     * A buyer's licence of a photo on sale: its contributor earns money, still to be settled.
     * licenceType is 0 or 1 for the lifetime licences (specs: the size), 2 for a plan (specs such
     * as "Y1" or "M1", with its points). Returns the income record's id.
     */
    int sellPhoto(int photoId, int licenceType, String specs, int points, double money) {
        Contests.Photo p = backend.contests.photo(photoId);
        if (p.marketStatus != 1) {
            throw new IllegalStateException("photo " + photoId + " is not on sale");
        }
        int id = backend.newId();
        incomesOf(p.uid).add(map("id", id, "recordType", licenceType, "productSpecs", specs, "points", points,
                "photoUrl", p.url, "estimateMoney", money, "status", 0, "goodsSn", "P" + p.id,
                "orderSn", "SO" + id, "createTime", System.currentTimeMillis() / 1000));
        return id;
    }

    private double earned(String uid) {
        double sum = 0;
        for (Map<String, Object> income : incomesOf(uid)) {
            sum += (Double) income.get("estimateMoney");
        }
        return sum;
    }

    private double withdrawn(String uid) {
        double sum = 0;
        for (Map<String, Object> withdrawal : withdrawals.getOrDefault(uid, new ArrayList<>())) {
            sum += (Double) withdrawal.get("withdrawMoney");
        }
        return sum;
    }

    private List<Map<String, Object>> incomesOf(String uid) {
        return incomes.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    /** An editor's review of a contributor's contact information. */
    void reviewContributor(Accounts.User user, boolean pass) {
        Map<String, Object> audit = audits.get(user.uid);
        if (audit == null) {
            throw new IllegalStateException("no contact information of " + user.uid);
        }
        audit.put("checkStatus", pass ? 1 : 2);
        audit.put("checkStatusRemark", pass ? "passed" : "refused: ");
        audit.put("checkFailedReasonRemark", pass ? "" : "the identity document can't be read");
    }

    private static String contactNumber(String mobile) {
        return mobile.substring(mobile.indexOf(':') + 1);
    }

    private static List<String> codes(String list) {
        List<String> codes = new ArrayList<>();
        for (String code : list.split(",")) {
            if (!code.trim().isEmpty()) {
                codes.add(code.trim());
            }
        }
        return codes;
    }

    /** The photo's state as the market filter names it: 0 in review, 1 selling, 2 refused, 3 closing. */
    private static int filterCode(Contests.Photo p) {
        return p.marketStatus == 1 && p.closeSellStatus == 0 ? 3 : p.marketStatus;
    }

    /** The photo's model releases: -2 none is needed, 1 one is not signed yet, 2 all are signed. */
    private int releaseStatus(Contests.Photo p) {
        int status = -2;
        for (int[] a : associations.values()) {
            Release r = releases.get(a[1]);
            if (a[0] == p.id && r != null) {
                if (r.status < 1) {
                    return 1;
                }
                status = 2;
            }
        }
        return status;
    }

    /** The portrait filter's codes: 0 no release needed, 1 not complete, 2 complete. */
    private int releaseCode(Contests.Photo p) {
        int status = releaseStatus(p);
        return status == -2 ? 0 : status;
    }

    /** A photo as the market pages read it, with its model releases' state. */
    private Map<String, Object> marketView(Contests.Photo p) {
        Map<String, Object> m = backend.contests.view(p);
        m.put("photoReleaseStatus", releaseStatus(p));
        return m;
    }

    /** photographerFlag: the user's contributor information passed its review, as contactInfoStatus 1 says. */
    boolean photographer(String uid) {
        Map<String, Object> audit = audits.get(uid);
        return audit != null && Integer.valueOf(1).equals(audit.get("checkStatus"));
    }

    String uniqueUriOf(Accounts.User user) {
        return uniqueUri.getOrDefault(user.uid, user.uid);
    }

    private String keep(Backend.Call c, String kind) {
        Accounts.User user = c.requireUser();
        byte[] file = c.parts.get("file");
        if (file == null) {
            throw new Fail("999", "no file");
        }
        return backend.putFile("img.photo-cdn.example/" + kind + "/" + user.uid + "/" + backend.newId() + ".jpg", file);
    }

    private Release own(Accounts.User user, int id) {
        Release r = releases.get(id);
        if (r == null || !r.uid.equals(user.uid)) {
            // The app's code for a release that is gone.
            throw new Fail("704", "no such release");
        }
        return r;
    }

    private static String number(Release r) {
        return "MR" + r.id;
    }

    private String shareUrl(Release r) {
        return backend.url() + "/media.stockphotos.example/release/" + number(r);
    }

    /** BasicPortraitRightEntity. */
    private Map<String, Object> basic(Release r) {
        return map("modelReleaseRemark", r.remark, "modelFirstName", r.signed.getOrDefault("modelFirstName", ""),
                "modelLastName", "", "createTime", r.createTime, "statusRemark", "", "shareUrl", shareUrl(r),
                "modelReleaseId", r.id, "modelReleaseNumber", number(r), "status", r.status,
                "modelImage", r.signed.getOrDefault("modelImage", ""));
    }

    /** PortraitRightEntity rows of the user's releases, by the ids and status asked for. */
    private List<Object> list(Accounts.User user, Backend.Call c) {
        List<String> ids = Arrays.asList(c.param("releaseIds").split(","));
        boolean anyId = c.param("releaseIds").isEmpty() || c.param("releaseIds").equals("null");
        List<Object> list = new ArrayList<>();
        for (Release r : releases.values()) {
            boolean statusOk = c.param("status").isEmpty() || codes(c.param("status")).contains(String.valueOf(r.status));
            if (r.uid.equals(user.uid) && statusOk && (anyId || ids.contains(String.valueOf(r.id)))) {
                Map<String, Object> m = basic(r);
                boolean associated = false;
                for (int[] a : associations.values()) {
                    associated |= a[1] == r.id;
                }
                m.put("isAssociated", associated ? 1 : 0);
                m.put("checkFailedReasonRemark", "");
                m.put("checkFailedReason", "");
                list.add(0, m);
            }
        }
        return list;
    }
}
