package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static backend.Backend.Fail;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.Backend.page;

/**
 * Store and app-resource area of the backend replacement: the resource store's modules, packs,
 * pack details, products and downloads (store and download hosts), the home banners, and the
 * version checks, which compare the app's version with the latest published one. The catalogue
 * is a handful of packs whose art is plain placeholders.
 */
final class Store {

    static final String DOWNLOAD_HOST = "dl.photoeditor.example/store/v1/";

    private static final class Pack {
        long id;
        String name;
        String type;
        int isPro;
        long createTime = System.currentTimeMillis();
    }

    private final Backend backend;
    private final Map<Long, Pack> packs = new LinkedHashMap<>();
    /** Module type → its name: the PluginType numbers of stickers, fonts and backgrounds. */
    private final Map<String, String> modules = new LinkedHashMap<>();
    /** The latest published version of the app, its notes and its apk's address; null until one is. */
    private String latest;
    private String notes;
    private String apkUrl;

    Store(Backend b) {
        backend = b;
        modules.put("3", "sticker");
        modules.put("6", "font");
        modules.put("12", "background");
        int colour = 0x4CAF50;
        for (String type : modules.keySet()) {
            for (int pro = 0; pro < 2; pro++) {
                Pack pack = new Pack();
                pack.id = b.newId();
                pack.type = type;
                pack.isPro = pro;
                pack.name = modules.get(type) + (pro == 1 ? " pro" : " free");
                packs.put(pack.id, pack);
                b.placeholder(DOWNLOAD_HOST + "cover/" + pack.id + ".png", colour);
                b.files.put(DOWNLOAD_HOST + "pack/" + pack.id + ".zip", zip(pack));
                colour += 0x202020;
            }
        }

        b.on("GET", "ShopSupport/modulesAndResources", c -> {
            List<Object> moduleList = new ArrayList<>();
            for (Map.Entry<String, String> m : modules.entrySet()) {
                moduleList.add(map("moduleName", m.getValue(), "type", m.getKey(),
                        "tags", Arrays.asList(map("name", "全部", "id", "0", "type", m.getKey())),
                        "ratio", 1.0f, "column", 2));
            }
            List<Object> resources = new ArrayList<>();
            Map<String, Object> builtIn = new LinkedHashMap<>();
            for (Pack pack : packs.values()) {
                resources.add(map("needForceUpdate", false, "createTime", pack.createTime,
                        "pkgCover", "cover/" + pack.id + ".png", "type", pack.type, "downloadUrl", "pack/" + pack.id + ".zip",
                        "productId", "", "versionCode", 1, "id", pack.id, "tid", pack.id, "shopEnable", true,
                        "sceneColor", "", "isPro", pack.isPro, "enable", true));
                @SuppressWarnings("unchecked")
                List<Object> ofType = (List<Object>) builtIn.computeIfAbsent(modules.get(pack.type), k -> new ArrayList<>());
                ofType.add(bean(pack));
            }
            return ok(map("builtInResources", builtIn, "modules", moduleList, "resources", resources));
        });
        b.on("GET", "ShopSupport/resourcePkgByType", c -> {
            List<Object> list = new ArrayList<>();
            for (Pack pack : packs.values()) {
                if (pack.type.equals(c.param("type"))) {
                    list.add(bean(pack));
                }
            }
            Map<String, Object> page = page(list, c.intParam("pageInfo.index", 1), c.intParam("pageInfo.size", 20));
            Map<String, Object> resp = ok(page.get("data"));
            resp.put("pageinfo", map("num", list.size()));
            return resp;
        });
        b.on("GET", "ShopSupport/resourcePkgById", c -> {
            Pack pack = null;
            try {
                pack = packs.get(Long.parseLong(c.param("resourceId")));
            } catch (NumberFormatException e) {
                // an id that is no number names no pack
            }
            if (pack == null) {
                throw new Fail("404", "no such pack");
            }
            return ok(bean(pack));
        });
        b.on("GET", "ShopSupport/api/productInfo", c -> {
            List<Object> products = new ArrayList<>();
            for (Payments.Plan plan : b.payments.plans) {
                products.add(map("id", b.payments.plans.indexOf(plan) + 1, "proType", 1, "productId", plan.name,
                        "compareProductId", "", "isChecked", plan.days == 365,
                        "subscribeProductTemplates", Arrays.asList(map("id", 1, "buttonText", "立即开通",
                                "regularText", plan.title, "priceText", "¥" + plan.price, "priceTextType", 0,
                                "productDesc", plan.title, "recoBanner", "", "recoBannerType", 0, "price", plan.price))));
            }
            return ok(map("products", products, "bannerInfo", map("photoUrl", "", "title", "VIP会员", "desc", ""),
                    "rollInfos", new ArrayList<>()));
        });
        b.on("GET", "ShopSupport/api/promote-product", c -> {
            throw new Fail("404", "no such promotion");
        });

        // Home banners and version checks.
        b.on("GET", "ShopSupport/fetchBannerInfo", c -> ok(new ArrayList<>()));
        Backend.Handler updateInfo = c -> {
            boolean update = newer(c);
            return ok(map("agreementVersion", 1, "forceUpdateInfo", map("isUpdate", update, "force", 0, "title", "",
                    "updateContent", update ? notes : "", "appVersion", update ? latest : "", "appCode", 0), "rateInfo", ""));
        };
        b.on("GET", "ShopSupport/fetchForceUpdateInfo", updateInfo);
        b.on("POST", "app/latestAppInfo", updateInfo);
        b.on("GET", "api/v1/operation/app/mobile/app/upgrade/versions/needToUpgrade", c -> {
            boolean update = newer(c);
            return ok(map("needToUpgrade", update, "type", "normal", "version", update ? latest : "", "subject", "",
                    "description", update ? notes : "", "downloadUrl", update ? apkUrl : ""));
        });
    }

    /** A new version of the app published to its users: its notes, and its apk on the download host. */
    void publish(String version, String notes, byte[] apk) {
        latest = version;
        this.notes = notes;
        apkUrl = backend.putFile(DOWNLOAD_HOST + "app/" + version + ".apk", apk);
    }

    /** Whether the published version is newer than the app's, which its User-Agent names ("lansheji/7.0.0 (…)"). */
    private boolean newer(Backend.Call c) {
        Matcher own = Pattern.compile("/(\\d+(\\.\\d+)*)").matcher(String.valueOf(c.header("User-Agent")));
        if (latest == null || !own.find()) {
            return false;
        }
        String[] mine = own.group(1).split("\\."), theirs = latest.split("\\.");
        for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
            int a = i < theirs.length ? Integer.parseInt(theirs[i]) : 0;
            int b = i < mine.length ? Integer.parseInt(mine[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    /** fotorsdk.store.v2.bean.Store2ListBean. */
    private Map<String, Object> bean(Pack pack) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", pack.id);
        m.put("tid", pack.id);
        m.put("createTime", pack.createTime);
        m.put("name", pack.name);
        m.put("url", "cover/" + pack.id + ".png");
        m.put("count", 1);
        m.put("isPro", pack.isPro);
        m.put("productId", "");
        m.put("pkgName", pack.name);
        m.put("downloadUrl", "pack/" + pack.id + ".zip");
        m.put("type", pack.type);
        m.put("subType", "");
        m.put("versionCode", 1);
        m.put("htmlVersion", 1);
        m.put("pkgCover", "cover/" + pack.id + ".png");
        m.put("sceneColor", "");
        m.put("isNewResouce", false);
        m.put("builtInEnable", 1);
        m.put("builtInOrder", 0);
        m.put("targetUri", "");
        return m;
    }

    /**
     * A pack's download: its config.json in the shape its feature reads (stickers, fonts,
     * backgrounds), the files the config names (placeholder pictures; the font is the app's own
     * copy of a machine font) and its cover.
     */
    private byte[] zip(Pack pack) {
        byte[] picture = backend.files.get(DOWNLOAD_HOST + "cover/" + pack.id + ".png");
        Map<String, byte[]> entries = new LinkedHashMap<>();
        Object config;
        if (pack.type.equals("3")) {
            List<Object> stickers = new ArrayList<>();
            for (String name : Arrays.asList("sticker1", "sticker2")) {
                stickers.add(map("resName", name, "defaultColor", "", "enableColor", "0"));
                for (String prefix : Arrays.asList("", "m_", "s_")) {
                    entries.put(prefix + name + ".png", picture);
                }
            }
            config = map("version", "1", "package_key", "pack" + pack.id, "title", pack.name,
                    "background_color", "#FFFFFF", "classes", stickers);
        } else if (pack.type.equals("6")) {
            config = map("title", pack.name, "version", "1", "classes", Arrays.asList(map("title", pack.name,
                    "normal", "font.ttf", "italic", "font.ttf", "bold", "font.ttf", "boldItalic", "font.ttf",
                    "language", "en")));
            File font = new File("src/main/assets/fonts_res/Roboto_Regular.ttf");
            try {
                entries.put("font.ttf", font.exists() ? Files.readAllBytes(font.toPath()) : new byte[0]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        } else {
            List<Object> backgrounds = new ArrayList<>();
            for (String name : Arrays.asList("bg1", "bg2")) {
                backgrounds.add(map("type", 1, "name", name, "color", "0xFF4CAF50", "resName", name + ".png"));
                for (String prefix : Arrays.asList("", "m_", "s_")) {
                    entries.put(prefix + name + ".png", picture);
                }
            }
            config = map("title", pack.name, "classes", backgrounds);
        }
        entries.put("config.json", backend.gson.toJson(config).getBytes(StandardCharsets.UTF_8));
        entries.put("cover.png", picture);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(entry.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
