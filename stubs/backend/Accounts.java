package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.Fail;
import static backend.Backend.fields;
import static backend.Backend.map;
import static backend.Backend.ok;

/**
 * Account and session area of the backend replacement: sign-up and log-in (SMS code, password,
 * WeChat, Weibo, and the legacy account host), mobile binding, password reset, third-party binds,
 * tokens and their refresh. The error codes are those of fotor.account.utils.AccountErrorCodes.
 */
final class Accounts {

    static final String CODE_WRONG = "203";
    static final String CODE_MISSING = "205";
    static final String PHONE_FORMAT = "207";
    static final String PHONE_BOUND = "209";
    static final String PHONE_UNREGISTERED = "210";
    static final String PASSWORD_WRONG = "211";
    static final String LOGIN_FAILED = "212";
    static final String ACCOUNT_BOUND = "213";
    static final String THIRD_PARTY_LAST = "214";
    static final String AUTH_FAILED = "215";
    static final String USER_NOT_EXIST = "216";
    static final long TOKEN_LIFE = 30L * 24 * 3600 * 1000;

    static final class User {
        final String uid;
        final long createTime = System.currentTimeMillis();
        String areaCode = "86";
        String mobile;
        /** For the app's own log-in: the lower-case MD5 the client sends; legacy log-in: as sent. */
        String password;
        String email = "";
        String nickname;
        String avatar = "";
        String main = "";
        String platform = "mobile";
        String wechat;
        String weibo;
        String thirdParty;
        int gender;
        long vipExpire;
        String vipProduct = "";

        User(String uid) {
            this.uid = uid;
        }

        boolean vip() {
            return vipExpire > System.currentTimeMillis();
        }
    }

    private static final class Token {
        final String uid;
        final String refresh;
        final long expires = System.currentTimeMillis() + TOKEN_LIFE;
        boolean revoked;

        Token(String uid, String refresh) {
            this.uid = uid;
            this.refresh = refresh;
        }
    }

    private final Backend backend;
    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new LinkedHashMap<>();
    /** The outstanding SMS code of each "areaCode mobile". */
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final Map<String, String> latest = new LinkedHashMap<>();

    Accounts(Backend b) {
        backend = b;
        // The app's own account API (Retrofit, www host).
        b.on("POST", "api/user/smsCode/v2/getCode", c -> {
            sendCode(c.param("areaCode"), c.param("mobile"));
            return ok(null);
        });
        b.on("POST", "api/user/smsLogin/lansheji/login", c -> {
            useCode(c.param("areaCode"), c.param("mobile"), c.param("code"));
            User user = byMobile(c.param("mobile"));
            boolean registered = user == null;
            if (registered) {
                user = create(c.param("areaCode"), c.param("mobile"));
            }
            user.platform = "mobile";
            return ok(loginInfo(user, issue(user), registered));
        });
        b.on("POST", "api/user/login/v2/lansheji", c -> {
            User user = byMobile(c.param("username"));
            if (user == null) {
                throw new Fail(PHONE_UNREGISTERED, "mobile not registered");
            }
            if (user.password == null) {
                throw new Fail(LOGIN_FAILED, "no password set");
            }
            if (!user.password.equals(c.param("password"))) {
                throw new Fail(PASSWORD_WRONG, "wrong password");
            }
            user.platform = "mobile";
            return ok(loginInfo(user, issue(user), false));
        });
        b.on("POST", "api/user/mobile/lansheji/login", c -> {
            // One-click log-in tokens come from the carrier's service, which this replacement
            // does not stand in for: none is known here.
            throw new Fail(AUTH_FAILED, "unknown one-click token");
        });
        b.on("POST", "api/user/wechat/lansheji/login", c -> thirdPartyLogin("weixin", c.param("code")));
        b.on("POST", "api/user/weibo/lansheji/login", c -> thirdPartyLogin("weibo", c.param("wbUid")));
        b.on("POST", "api/user/wechat/lansheji/bind", c -> bind(c.requireUser(), "weixin", c.param("code")));
        b.on("POST", "api/user/weibo/bind", c -> bind(c.requireUser(), "weibo", c.param("wbUid")));
        b.on("POST", "api/user/wechat/unbind", c -> unbind(c.requireUser(), "weixin"));
        b.on("POST", "api/user/weibo/unbind", c -> unbind(c.requireUser(), "weibo"));
        b.on("GET", "api/user/binds", c -> {
            User user = c.requireUser();
            List<Object> binds = new ArrayList<>();
            if (user.mobile != null) {
                binds.add(map("identityType", "mobile", "identifier", user.mobile, "nickName", user.nickname));
            }
            if (user.wechat != null) {
                binds.add(map("identityType", "weixin", "identifier", user.wechat, "nickName", user.nickname));
            }
            if (user.weibo != null) {
                binds.add(map("identityType", "weibo", "identifier", user.weibo, "nickName", user.nickname));
            }
            return ok(binds);
        });
        b.on("GET", "api/user/userinfo", c -> ok(loginInfo(c.requireUser(), c.token(), false)));
        b.on("POST", "api/user/fotor-logout", c -> {
            c.requireUser();
            tokens.get(c.token()).revoked = true;
            return ok(null);
        });
        b.on("POST", "api/user/mobile/lansheji/v2/sendCodeToMobile", c -> {
            c.requireUser();
            User owner = byMobile(c.param("mobile"));
            if (owner != null) {
                throw new Fail(PHONE_BOUND, "mobile already bound");
            }
            sendCode(c.param("areaCode"), c.param("mobile"));
            return ok(null);
        });
        b.on("POST", "api/user/mobile/lansheji/bindMobile", c -> {
            User user = c.requireUser();
            if (byMobile(c.param("mobile")) != null) {
                throw new Fail(PHONE_BOUND, "mobile already bound");
            }
            useCode(c.param("areaCode"), c.param("mobile"), c.param("code"));
            user.areaCode = c.param("areaCode");
            user.mobile = c.param("mobile");
            return ok(null);
        });
        b.on("POST", "api/user/mobile/lansheji/v2/sendCodeForUserMobile", c -> {
            User user = c.requireUser();
            if (user.mobile == null) {
                throw new Fail(PHONE_UNREGISTERED, "no mobile bound");
            }
            sendCode(user.areaCode, user.mobile);
            return ok(null);
        });
        b.on("POST", "api/user/mobile/lansheji/validateUserMobile", c -> {
            User user = c.requireUser();
            if (user.mobile == null) {
                throw new Fail(PHONE_UNREGISTERED, "no mobile bound");
            }
            useCode(user.areaCode, user.mobile, c.param("code"));
            return ok(null);
        });
        b.on("GET", "api/user/mobile/v2/getResetPasswordCode", c -> {
            if (byMobile(c.param("mobile")) == null) {
                throw new Fail(PHONE_UNREGISTERED, "mobile not registered");
            }
            sendCode(c.param("areaCode"), c.param("mobile"));
            return ok(null);
        });
        b.on("POST", "api/user/mobile/lansheji/validateSmsCode", c -> {
            String expected = codes.get(key(c.param("areaCode"), c.param("mobile")));
            if (expected == null) {
                throw new Fail(CODE_MISSING, "no code sent");
            }
            if (!expected.equals(c.param("code"))) {
                throw new Fail(CODE_WRONG, "wrong code");
            }
            return ok(null);
        });
        b.on("POST", "api/user/mobile/resetPassword", c -> {
            User user = byMobile(c.param("mobile"));
            if (user == null) {
                throw new Fail(PHONE_UNREGISTERED, "mobile not registered");
            }
            useCode(c.param("areaCode"), c.param("mobile"), c.param("smsCode"));
            user.password = c.param("password");
            return ok(null);
        });
        b.on("POST", "api/user/gender/update", c -> {
            c.requireUser().gender = c.intParam("gender", 0);
            return ok(null);
        });
        b.on("POST", "api/user/nikename/update", c -> {
            c.requireUser().nickname = c.param("nickName");
            return ok(null);
        });
        // Token refresh (www.mainland-site host): the client sends its refresh token as "token",
        // or only its access token in the Authorization header.
        b.on("GET", "api/user/token/refresh", c -> {
            Token old = null;
            for (Token t : tokens.values()) {
                if (!t.revoked && t.refresh.equals(c.param("token"))) {
                    old = t;
                }
            }
            User user = old != null ? users.get(old.uid) : c.requireUser();
            String access = issue(user);
            Token fresh = tokens.get(access);
            return ok(map("access_token", access, "refresh_token", fresh.refresh,
                    "expires", TOKEN_LIFE / 1000, "sid", access));
        });

        // The legacy account host: e-mail accounts and their third-party log-ins.
        b.on("POST", "account/register", c -> {
            if (c.param("email").isEmpty() || byEmail(c.param("email")) != null) {
                throw new Fail(ACCOUNT_BOUND, "e-mail already registered");
            }
            User user = new User(String.valueOf(backend.newId()));
            user.email = c.param("email");
            user.password = c.param("password");
            user.nickname = user.email.split("@")[0];
            user.platform = "email";
            users.put(user.uid, user);
            return legacyLogin(user);
        });
        b.on("POST", "account/fotorLogin", c -> {
            User user = byEmail(c.param("username"));
            if (user == null) {
                throw new Fail(USER_NOT_EXIST, "no such account");
            }
            if (!c.param("password").equals(user.password)) {
                throw new Fail(PASSWORD_WRONG, "wrong password");
            }
            return legacyLogin(user);
        });
        b.on("POST", "weixin/login", c -> legacyThirdParty("weixin:" + c.param("code")));
        b.on("POST", "google/fotorLogin", c -> legacyThirdParty("google:" + c.param("authCode")));
        b.on("POST", "facebook/fotorLogin", c -> legacyThirdParty(c.param("username")));
        b.on("POST", "account/logout", c -> {
            c.requireUser();
            tokens.get(c.token()).revoked = true;
            return ok(null);
        });
        b.on("POST", "account/validatePassword", c -> {
            User user = byEmail(c.param("username"));
            if (user == null) {
                user = byMobile(c.param("username"));
            }
            return ok(user != null && c.param("password").equals(user.password));
        });
        b.on("POST", "user/forgetPwd", c -> {
            User user = byEmail(c.param("email"));
            if (user == null) {
                throw new Fail(USER_NOT_EXIST, "no such e-mail");
            }
            // No e-mail is sent here, where the real service would mail the user. The line is only
            // printed and appended to mail.txt.
            backend.tell("mail.txt", "password reset mail to " + user.email);
            return ok(null);
        });
        b.on("POST", "user/findemail", c -> {
            if (byEmail(c.param("email")) == null) {
                throw new Fail(USER_NOT_EXIST, "no such e-mail");
            }
            return ok(null);
        });
        b.on("POST", "res/user/editpwd", c -> {
            User user = c.requireUser();
            if (!c.param("oldPwd").equals(user.password)) {
                throw new Fail(PASSWORD_WRONG, "wrong password");
            }
            user.password = c.param("newPwd");
            return ok(null);
        });
    }

    // ---- state ----

    private static String key(String areaCode, String mobile) {
        return areaCode.replace("+", "") + " " + mobile;
    }

    void sendCode(String areaCode, String mobile) {
        String area = areaCode.replace("+", "");
        boolean valid = area.equals("86") ? mobile.matches("1\\d{10}") : mobile.matches("\\d{5,15}");
        if (!valid) {
            throw new Fail(PHONE_FORMAT, "wrong mobile format");
        }
        String code = backend.randomDigits(6);
        codes.put(key(areaCode, mobile), code);
        latest.put(mobile, code);
        backend.tell("sms-codes.txt", "+" + area + " " + mobile + " " + code);
    }

    /** Checks and spends the code last sent to this number. */
    private void useCode(String areaCode, String mobile, String code) {
        String expected = codes.get(key(areaCode, mobile));
        if (expected == null || !expected.equals(code)) {
            throw new Fail(CODE_WRONG, "wrong code");
        }
        codes.remove(key(areaCode, mobile));
    }

    String latestCode(String mobile) {
        return latest.get(mobile);
    }

    void remember(String key, String code) {
        latest.put(key, code);
    }

    User byMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile != null && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private User byEmail(String email) {
        for (User u : users.values()) {
            if (!email.isEmpty() && email.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    private User create(String areaCode, String mobile) {
        User user = new User(String.valueOf(backend.newId()));
        user.areaCode = areaCode.replace("+", "");
        user.mobile = mobile;
        user.nickname = "用户" + (mobile.length() > 4 ? mobile.substring(mobile.length() - 4) : mobile);
        users.put(user.uid, user);
        return user;
    }

    User userOf(String token) {
        Token t = token == null ? null : tokens.get(token);
        if (t == null || t.revoked || t.expires < System.currentTimeMillis()) {
            return null;
        }
        return users.get(t.uid);
    }

    private String issue(User user) {
        String access = backend.randomToken();
        tokens.put(access, new Token(user.uid, backend.randomToken()));
        return access;
    }

    /** The account in the shape of fotor.api.pojo.LoginInfo. */
    Map<String, Object> loginInfo(User user, String access, boolean registered) {
        Token token = tokens.get(access);
        long now = System.currentTimeMillis();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("accessToken", access);
        info.put("accountInfo", map("balance", 0, "createTime", user.createTime, "status", 1, "updateTime", now));
        info.put("email", user.email);
        info.put("expiretime", String.valueOf(token.expires));
        info.put("fotorToken", user.uid);
        info.put("gender", String.valueOf(user.gender));
        info.put("headerUrl", user.avatar);
        info.put("id", user.uid);
        info.put("isActive", 1);
        info.put("isolduser", 0);
        info.put("nickName", user.nickname);
        info.put("platform", user.platform);
        info.put("productName", "lansheji");
        info.put("receiveFotorEmail", "0");
        info.put("receiveFotorNews", "0");
        info.put("registerState", registered);
        info.put("roles", "");
        info.put("superFotor", false);
        info.put("isBindMobile", user.mobile != null);
        info.put("userSubscript", map("id", user.vip() ? 1 : 0, "status", user.vip() ? 1 : 0,
                "paid", user.vip() ? 1 : 0, "createTime", (int) (user.createTime / 1000),
                "expireWarning", "", "paymentTimes", 0, "price", 0, "subscriptName", user.vipProduct));
        info.put("vipStatus", user.vip() ? 1 : 0);
        info.put("sid", access);
        info.put("main", user.main);
        return info;
    }

    private Object thirdPartyLogin(String type, String identity) {
        if (identity.isEmpty()) {
            throw new Fail(AUTH_FAILED, "no authorisation");
        }
        User user = null;
        for (User u : users.values()) {
            if (identity.equals(type.equals("weixin") ? u.wechat : u.weibo)) {
                user = u;
            }
        }
        boolean registered = user == null;
        if (registered) {
            user = new User(String.valueOf(backend.newId()));
            user.nickname = type + "_" + user.uid;
            if (type.equals("weixin")) {
                user.wechat = identity;
            } else {
                user.weibo = identity;
            }
            users.put(user.uid, user);
        }
        user.platform = type;
        return ok(loginInfo(user, issue(user), registered));
    }

    private Object bind(User user, String type, String identity) {
        for (User u : users.values()) {
            if (u != user && identity.equals(type.equals("weixin") ? u.wechat : u.weibo)) {
                throw new Fail(ACCOUNT_BOUND, "bound to another account");
            }
        }
        if (type.equals("weixin")) {
            user.wechat = identity;
        } else {
            user.weibo = identity;
        }
        return ok(null);
    }

    private Object unbind(User user, String type) {
        boolean other = user.mobile != null || (type.equals("weixin") ? user.weibo : user.wechat) != null;
        if (!other) {
            throw new Fail(THIRD_PARTY_LAST, "the last way to log in");
        }
        if (type.equals("weixin")) {
            user.wechat = null;
        } else {
            user.weibo = null;
        }
        return ok(null);
    }

    /** fotorsdk.account.LoginResp: the token fields stand beside code and msg. */
    private Object legacyLogin(User user) {
        String access = issue(user);
        Map<String, Object> m = fields();
        m.put("access_token", access);
        m.put("scope", "all");
        m.put("token_type", "bearer");
        m.put("refresh_token", tokens.get(access).refresh);
        m.put("expires_in", TOKEN_LIFE / 1000);
        m.put("uid", user.uid);
        m.put("resvip", user.vip());
        return m;
    }

    private Object legacyThirdParty(String identity) {
        if (identity.endsWith(":") || identity.isEmpty()) {
            throw new Fail(AUTH_FAILED, "no authorisation");
        }
        for (User u : users.values()) {
            if (identity.equals(u.thirdParty)) {
                return legacyLogin(u);
            }
        }
        User user = new User(String.valueOf(backend.newId()));
        user.thirdParty = identity;
        user.nickname = "user_" + user.uid;
        users.put(user.uid, user);
        return legacyLogin(user);
    }
}
