package backend;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import static backend.Backend.Fail;
import static backend.Backend.map;
import static backend.Backend.ok;

/**
 * Plain stand-ins of the backend replacement for the collectors and services around the app's
 * own API: the ad endpoints (no ads are booked), the analytics collectors (events are taken and
 * dropped), push and device registration, the socket address, and file uploads: the avatar's
 * signed PUT, and S3 (with its identity service) or Qiniu uploads of photos, whose files are then
 * served from the image host.
 */
final class StandIns {

    private final Backend backend;
    private final Map<String, String> pushTokens = new LinkedHashMap<>();
    private final Map<String, String> lastAvatar = new LinkedHashMap<>();
    /** Cognito identity → the token last handed out for it. */
    private final Map<String, String> cognitoTokens = new LinkedHashMap<>();
    /** Qiniu upload tokens handed out: access key, signature and the upload policy (URL-safe Base64 JSON). */
    private final Set<String> qiniuTokens = new HashSet<>();

    StandIns(Backend b) {
        backend = b;
        // Ads.
        b.on("GET", "a8s/api/v1/fotor/a8s", c -> ok(map("advertises", new ArrayList<>())));
        b.on("GET", "ShopSupport/fetchLaunchAdsInfo", c -> ok(map("advertises", new ArrayList<>())));
        b.on("POST", "ad/recommend", c -> ok(new ArrayList<>()));

        // Analytics: the app's own collector answers with a plain string, the SDK's with nothing.
        b.on("POST", "api/analytics-fotor", c -> "000");
        b.on("*", "sa", c -> new byte[0]);

        // Push, device and socket registration.
        b.on("POST", "device/register", c -> {
            pushTokens.put(c.param("pushToken"), c.param("uid"));
            return ok(null);
        });
        b.on("POST", "device/unregister", c -> {
            pushTokens.remove(c.param("pushToken"));
            return ok(null);
        });
        b.on("POST", "res/user/token", c -> {
            pushTokens.put(c.param("token"), c.requireUser().uid);
            return ok(null);
        });
        b.on("POST", "device/report", c -> ok(null));
        b.on("POST", "effect/list", c -> ok(null));
        b.on("GET", "getServerIP", c -> ok(b.messages.socketAddress()));

        // The avatar: a signed address to PUT the picture to, then a refresh that adopts it.
        b.on("GET", "api/user/avatar_sign", c -> {
            Accounts.User user = c.requireUser();
            String path = "static.photo-app.example/avatar/" + user.uid + "/" + b.newId() + ".jpg";
            lastAvatar.put(user.uid, path);
            return ok(b.url() + "/" + path);
        });
        b.on("PUT", "avatar/*/*", c -> {
            String path = c.host + "/" + c.path;
            if (!lastAvatar.containsValue(path) || c.body.length == 0) {
                throw new Fail("403", "not a signed address");
            }
            b.putFile(path, c.body);
            return ok(null);
        });
        b.on("POST", "api/user/avatar/refresh", c -> {
            Accounts.User user = c.requireUser();
            String path = lastAvatar.get(user.uid);
            if (path == null || !b.files.containsKey(path)) {
                throw new Fail("404", "no picture uploaded");
            }
            user.avatar = b.url() + "/" + path;
            return ok(map("avatar", user.avatar, "createBy", user.uid, "createTime", user.createTime,
                    "emailVerified", false, "gender", user.gender, "language", "zh_CN",
                    "mobile", user.mobile == null ? "" : user.mobile, "nickname", user.nickname, "salt", "",
                    "status", 1, "uid", user.uid, "updateTime", System.currentTimeMillis()));
        });

        // Photo uploads: tokens for the storage services, and the services' own upload calls.
        b.on("POST", "res/cogtoken", c -> {
            Accounts.User user = c.requireUser();
            String identity = c.param("identityId").isEmpty() ? "us-east-1:" + user.uid : c.param("identityId");
            String token = b.randomToken();
            cognitoTokens.put(identity, token);
            return ok(map("identityId", identity, "token", token));
        });
        // The identity service: the token handed out above buys short-lived storage credentials.
        b.onHost("cognito-identity", c -> {
            String identity = c.param("IdentityId");
            String logins = c.param("Logins");
            String token = cognitoTokens.get(identity);
            // Any Logins value that contains the token is accepted here, while Cognito itself
            // validates the login token it is given.
            if (token == null || !logins.contains(token)) {
                throw new Fail("NotAuthorizedException", "unknown identity or token");
            }
            return map("IdentityId", identity, "Credentials", map("AccessKeyId", "ASIA" + b.randomDigits(16),
                    "SecretKey", b.randomToken(), "SessionToken", b.randomToken(),
                    "Expiration", System.currentTimeMillis() / 1000 + 3600));
        });
        b.on("POST", "image/qnyToken", c -> {
            String policy = "{\"scope\":\"photos\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600)
                    + ",\"endUser\":\"" + c.requireUser().uid + "\"}";
            String token = "upload:" + b.randomToken() + ":" + Base64.getUrlEncoder().encodeToString(
                    policy.getBytes(StandardCharsets.UTF_8));
            qiniuTokens.add(token);
            return ok(token);
        });
        b.onHost("s3", c -> {
            // Path style: the first segment is the bucket; the rest is the key.
            String key = c.host.startsWith("s3") ? c.path.substring(c.path.indexOf('/') + 1) : c.path;
            // A signed streaming upload sends its file in chunks, each with its signature.
            byte[] file = String.valueOf(c.header("x-amz-content-sha256")).startsWith("STREAMING-")
                    ? unchunk(c.body) : c.body;
            b.putFile(Contests.IMAGE_HOST + key, file);
            c.responseHeader("ETag", "\"" + md5(file) + "\"");
            return new byte[0];
        });
        // The design side's object storage: the main screen's bridge PUTs a picture to the signed
        // address that its page handed over (uploadPicToServer); it is served back from there.
        b.onHost("oss", c -> {
            if (!c.method.equals("PUT")) {
                throw new Fail("405", "objects are put");
            }
            b.putFile(c.host + "/" + c.path, c.body);
            return new byte[0];
        });
        b.onHost("qiniu", c -> {
            byte[] file = c.parts.get("file");
            // Only whether the token was handed out is checked. Its policy deadline is never read,
            // while Qiniu refuses an upload whose deadline has passed.
            if (file == null || !qiniuTokens.contains(c.param("token"))) {
                throw new Fail("401", "no upload token");
            }
            b.putFile(Contests.IMAGE_HOST + c.param("key"), file);
            return map("key", c.param("key"), "hash", md5(file));
        });
    }

    /** The data of an aws-chunked body: chunks of "hex-size;chunk-signature=...\r\n", data, "\r\n". */
    private static byte[] unchunk(byte[] body) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int pos = 0;
        while (pos < body.length) {
            int lineEnd = pos;
            while (lineEnd + 1 < body.length && !(body[lineEnd] == '\r' && body[lineEnd + 1] == '\n')) {
                lineEnd++;
            }
            String header = new String(body, pos, lineEnd - pos, java.nio.charset.StandardCharsets.US_ASCII);
            // The chunk-signature after the semicolon is never compared, while S3 rejects a chunk
            // whose signature does not match.
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) {
                break;
            }
            out.write(body, lineEnd + 2, size);
            pos = lineEnd + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
