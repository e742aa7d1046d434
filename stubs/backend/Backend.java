package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * A small working replacement for the app's own servers, which can't be had here.
 *
 * One HTTP server on this machine (the JDK's HttpServer) answers the endpoints that the app's
 * clients call: Retrofit's fotor.net.ApiService and the Volley/OkHttp requests of ApiCenter. It
 * keeps its users, sessions, SMS codes, profiles, follows, photos, contests, comments, messages,
 * coupons and orders in memory, and answers from that state in the JSON shapes that the app's
 * entity classes parse. Each area is its own file: Accounts, Profiles, Contests, Feeds, Comments,
 * Messages, Store, Payments, Market, Editor (trail resources) and StandIns (ads, analytics, push
 * and uploads).
 *
 * The setting: start() sets the system property backend.url, and the app's URL builders
 * (UrlBuilder.getAbsoluteUrl, which NetClient and UrlConfig use too) then turn
 * https://host/path into backend.url/host/path, so each original host keeps its own path prefix.
 * A root-relative path (Retrofit's "/api/...") arrives with no host prefix.
 *
 * SMS codes: each is printed and appended to target/backend/sms-codes.txt; smsCode(mobile) returns
 * the latest one. Orders stay unpaid until a test calls markPaid(orderId).
 */
public final class Backend {

    public static final String PROPERTY = "backend.url";
    private static Backend running;

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Handler> hostRoutes = new LinkedHashMap<>();
    /** Uploaded and served files, keyed by "host/path". */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    private int nextId = 1000;

    final Accounts accounts;
    final Profiles profiles;
    final Contests contests;
    final Feeds feeds;
    final Comments comments;
    final Messages messages;
    final Store store;
    final Payments payments;
    final Market market;

    /** Starts the server once per process and points backend.url at it. */
    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException("backend: cannot listen", e);
            }
            System.setProperty(PROPERTY, running.url());
            System.out.println("[backend] serving on " + running.url());
        }
        return running;
    }

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        accounts = new Accounts(this);
        profiles = new Profiles(this);
        contests = new Contests(this);
        feeds = new Feeds(this);
        comments = new Comments(this);
        messages = new Messages(this);
        store = new Store(this);
        payments = new Payments(this);
        market = new Market(this);
        new Editor(this);
        new StandIns(this);
        server.createContext("/", this::serve);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The latest SMS code sent to this mobile number, or null. */
    public synchronized String smsCode(String mobile) {
        return accounts.latestCode(mobile);
    }

    /** A payment that the test itself makes: the order becomes paid and its product is granted. */
    public synchronized void markPaid(String orderId) {
        payments.markPaid(orderId);
    }

    /** An editor's review of a photo offered for sale: on sale when it passes, else refused. */
    public synchronized void reviewMarketPhoto(int photoId, boolean pass) {
        market.reviewPhoto(photoId, pass);
    }

    /** A buyer's licence of a photo on sale, as the market site records it; returns the income's id. */
    public synchronized int sellMarketPhoto(int photoId, int licenceType, String specs, int points, double money) {
        return market.sellPhoto(photoId, licenceType, specs, points, money);
    }

    /** A new version of the app, as its makers publish it: its number ("7.1.0"), notes and apk. */
    public synchronized void publishAppVersion(String version, String notes, byte[] apk) {
        store.publish(version, notes, apk);
    }

    /** An editor's review of the contributor information of the user of this mobile number. */
    public synchronized void reviewContributor(String mobile, boolean pass) {
        market.reviewContributor(accounts.byMobile(mobile), pass);
    }

    /** Hands a coupon to the user of this mobile number, as an operator would; returns its code. */
    public synchronized String grantCoupon(String mobile, String model, int value, String planId) {
        return payments.grant(accounts.byMobile(mobile), model, value, planId);
    }

    /** Adds a design project owned by the user of this mobile number, as the web editor would. */
    public synchronized String addProject(String mobile, String picUrl, boolean share) {
        return profiles.addProject(accounts.byMobile(mobile), picUrl, share);
    }

    // ---- routing ----

    interface Handler {
        Object handle(Call call) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    /** Registers a handler; "*" in the path stands for one path segment, "*" as method for any. */
    void on(String method, String path, Handler handler) {
        String regex = Pattern.quote(path).replace("*", "\\E([^/]+)\\Q");
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    /** Registers a handler for every request to a host whose name contains hostPart. */
    void onHost(String hostPart, Handler handler) {
        hostRoutes.put(hostPart, handler);
    }

    /** Thrown by a handler to answer with an error code in the app's envelope. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The common envelope: BaseModel's status/code/msg and BaseResponse's code/msg/data. */
    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = fields();
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    static Map<String, Object> fields() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", true);
        m.put("code", "000");
        m.put("msg", "success");
        return m;
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** A page in the shape the app's lists parse: totalPage, currentPage and data. */
    static Map<String, Object> page(List<?> all, int page, int pageSize) {
        int size = Math.max(pageSize, 1);
        int from = Math.min(Math.max(page - 1, 0) * size, all.size());
        return map("totalPage", (all.size() + size - 1) / size, "currentPage", page,
                "tag", 0, "data", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
    }

    synchronized int newId() {
        return nextId++;
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String randomToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** Keeps a file and returns the URL it is served at. */
    String putFile(String hostAndPath, byte[] data) {
        files.put(hostAndPath, data);
        return url() + "/" + hostAndPath;
    }

    /** A plain placeholder picture: one solid colour, served as a PNG. */
    String placeholder(String hostAndPath, int rgb) {
        return placeholder(hostAndPath, rgb, 64, 64);
    }

    /** A plain placeholder picture of this size: one solid colour, served as a PNG. */
    String placeholder(String hostAndPath, int rgb, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, new Color(rgb).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return putFile(hostAndPath, out.toByteArray());
    }

    /** Appends a line to a file under target/backend, where a run reads what the server tells it. */
    void tell(String file, String line) {
        System.out.println("[backend] " + line);
        File dir = new File(System.getProperty("backend.dir", "target/backend"));
        try {
            Files.createDirectories(dir.toPath());
            Files.write(new File(dir, file).toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.out.println("[backend] cannot write " + file + ": " + e);
        }
    }

    // ---- serving ----

    private void serve(HttpExchange exchange) throws IOException {
        Object result;
        int status = 200;
        try {
            Call call = new Call(this, exchange);
            synchronized (this) {
                result = dispatch(call);
            }
            if (result == null) {
                status = 404;
                result = map("status", false, "code", "404", "msg", "no such endpoint: " + call.path);
            }
        } catch (Fail f) {
            result = map("status", false, "code", f.code, "msg", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            result = map("status", false, "code", "999", "msg", String.valueOf(e));
        }
        byte[] body;
        String type;
        if (result instanceof byte[]) {
            body = (byte[]) result;
            type = "application/octet-stream";
        } else {
            body = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object dispatch(Call call) throws IOException {
        for (Map.Entry<String, Handler> host : hostRoutes.entrySet()) {
            if (call.host.contains(host.getKey()) && !call.method.equals("GET")) {
                return host.getValue().handle(call);
            }
        }
        for (Route route : routes) {
            if (!route.method.equals("*") && !route.method.equals(call.method)) {
                continue;
            }
            Matcher m = route.pattern.matcher(call.path);
            if (m.matches()) {
                for (int i = 1; i <= m.groupCount(); i++) {
                    call.vars.add(m.group(i));
                }
                return route.handler.handle(call);
            }
        }
        if (call.method.equals("GET")) {
            return files.get(call.host + "/" + call.path);
        }
        return null;
    }

    /** One request: its host prefix, path, parameters (query, form, JSON or multipart) and user. */
    static final class Call {
        final Backend backend;
        final String method;
        final String host;
        final String path;
        final List<String> vars = new ArrayList<>();
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> parts = new LinkedHashMap<>();
        final byte[] body;
        private final HttpExchange exchange;

        Call(Backend backend, HttpExchange exchange) throws IOException {
            this.backend = backend;
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            String raw = exchange.getRequestURI().getRawPath().substring(1);
            int slash = raw.indexOf('/');
            String first = slash < 0 ? raw : raw.substring(0, slash);
            if (first.contains(".")) {
                host = first;
                raw = slash < 0 ? "" : raw.substring(slash + 1);
            } else {
                host = "";
            }
            path = URLDecoder.decode(raw, StandardCharsets.UTF_8.name());
            parseForm(exchange.getRequestURI().getRawQuery());
            body = exchange.getRequestBody().readAllBytes();
            // All Content-Type values: Retrofit's header interceptor adds a JSON one after the body's.
            String type = String.valueOf(exchange.getRequestHeaders().get("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.contains("multipart/")) {
                Matcher boundary = Pattern.compile("boundary=\"?([^\";,\\]]+)").matcher(type);
                if (boundary.find()) {
                    parseMultipart(boundary.group(1));
                }
            } else if (type.contains("x-www-form-urlencoded")) {
                parseForm(text);
            } else if (type.contains("json") && text.trim().startsWith("{")) {
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive()
                            ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8.name()),
                        URLDecoder.decode(value, StandardCharsets.UTF_8.name()));
            }
        }

        private void parseMultipart(String boundary) {
            // ISO-8859-1 maps each byte to one char, so file bytes survive the split.
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, headerEnd));
                if (!name.find()) {
                    continue;
                }
                String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, headerEnd).contains("filename=")) {
                    parts.put(name.group(1), bytes);
                } else {
                    params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        void responseHeader(String name, String value) {
            exchange.getResponseHeaders().set(name, value);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        int intParam(String name, int otherwise) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return otherwise;
            }
        }

        int var(int index) {
            try {
                return Integer.parseInt(vars.get(index));
            } catch (NumberFormatException e) {
                throw new Fail("400", "not a number: " + vars.get(index));
            }
        }

        /** The access token of the Authorization header ("bearer token" or the bare token). */
        String token() {
            String auth = header("Authorization");
            if (auth == null || auth.trim().isEmpty()) {
                return null;
            }
            auth = auth.trim();
            int space = auth.indexOf(' ');
            return space < 0 ? auth : auth.substring(space + 1).trim();
        }

        /** The signed-in user, or null. */
        Accounts.User user() {
            return backend.accounts.userOf(token());
        }

        /** The signed-in user; an unknown or missing token is refused with 401. */
        Accounts.User requireUser() {
            Accounts.User user = user();
            if (user == null) {
                throw new Fail("401", "not signed in");
            }
            return user;
        }
    }
}
