/*
 * Assembles the headers, query parameters and signature that go with each backend request.
 * buildCommonHeaders and buildCommonParams each fill the map they are handed, or a new one when
 * given null, and return that same map. Callers can therefore put request-specific entries first
 * and have the shared ones added on top; shared keys overwrite same-named caller entries, except
 * appVersion. buildUserAgent combines the short version name, OS release, cached locale string,
 * device model, current network type and screen size. sign reduces a finished parameter map, the
 * access token and a timestamp to a lowercase MD5 hex digest.
 */
package com.caldebex.fotorsdk.api;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.caldebex.fotorsdk.AppHost;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.connectivity.NetworkManager;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.libcge.CGEVersion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.openudid.OpenUDID_manager;

public class ApiCommonParams {

    public static final String APP_NAME = "fotor";

    public static final String REQUEST_PARAM_UID = "uid";
    public static final String REQUEST_PARAM_TIDS = "tids";
    public static final String REQUEST_PARAM_IDS = "ids";
    public static final String REQUEST_PARAM_PAGEINFO_INDEX = "pageInfo.index";
    public static final String REQUEST_PARAM_PAGEINFO_SIZE = "pageInfo.size";

    public static final String REQUEST_PARAM_PAGE = "page";
    public static final String REQUEST_PARAM_PAGE_SIZE = "pageSize";

    public static final String REQUEST_PARAM_ID = "id";
    public static final String REQUEST_PARAM_VALUE = "value";
    public static final String REQUEST_PARAM_TYPE = "type";
    public static final String REQUEST_PARAM_APPKEY = "appkey";
    public static final String REQUEST_PARAM_DATA = "data";

	public static final String REQUEST_PARAM_LANGUAGE = "language";
    public static final String REQUEST_PARAM_COUNTRY = "country";
    public static final String REQUEST_PARAM_PLATFORM = "platform";
    public static final String REQUEST_PARAM_UDID = "udid";
    public static final String REQUEST_PARAM_VERSION = "version";
    public static final String REQUEST_PARAM_VERSIONCODE = "versionCode";
    public static final String REQUEST_PARAM_DATETIME = "datetime";
    public static final String REQUEST_PARAMS_FROMTYPE = "fromType";
    public static final String REQUEST_PARAMS_SMS_CODE = "smsCode";
    public static final String REQUEST_PARAM_DEVICE_NAME = "deviceName";
    public static final String REQUEST_PARAM_APP_NAME = "appName";
    public static final String REQUEST_PARAM_APP_VERSION = "appVersion";
    public static final String REQUEST_PARAM_OS_VERSION = "osVersion";
    public static final String TIMESTAMP = "timestamp";
    public static final String TIMEZONE = "timezone";
    /**
     * The key text is channel; buildCommonParams sends it with the value google or china depending
     * on the manifest channel.
     */
    public static final String IS_CHINA = "channel";
    public static final String SIGNATURE = "signature";

    private static final String REQUEST_PARAM_CGE_VERSION = "cgeVersion";
    public static final String REQUEST_PARAM_SUPPORT_GCM = "support_gcm";
    public static final int SEARCH_ANALYTICS_KEY_PHOTO_DETAIL = 12;
    public static final int SEARCH_ANALYTICS_KEY_SEARCH_LIST = 11;


    /**
     * Sent as the string 1 in the platform parameter.
     */
    public static final int API_PLATFORM = 1;

    /**
     * 头文件Authorization
     */
    public static final String HEADER_PARAM_AUTHORIZATION = "Authorization";

    /**
     * 动态接口参数keepUsers
     */
    public static final String REQUEST_PARAM_DYNAMIC_KEEP_USERS = "keepUsers";

    /** 设备型号 */
    private static String DEVICE_NAME;
    /** 本地语言国家 */
	private static String LANGUAGE_COUNTRY;
	/** 屏幕分辨率 */
	private static String SCREEN;

    /**
     * The Authorization header is set only when Session yields a non-empty token, so anonymous
     * requests go out without it. Every other header is always put, replacing any value the caller
     * supplied under the same name.
     */
    public static Map<String, String> buildCommonHeaders(Map<String, String> headers, AppHost appHost) {
        if (headers == null) {
            headers = new HashMap<>();
        }

        if (!TextUtils.isEmpty(Session.tryToGetAccessToken())) {
            headers.put(HEADER_PARAM_AUTHORIZATION, generateBearerAuthorization(Session.tryToGetAccessToken()));
        }

        String distinctId = PreferenceUtils.getSensorsId(appHost.getContext());

        headers.put("PBClientID", OpenUDID_manager.getOpenUDID());
        headers.put("User-Agent", buildUserAgent());
        headers.put("x-app-id", "YOUR_APP_ID");
        // These are fixed values whatever the device locale is; the device's own language is sent
        // separately as the language query parameter.
        headers.put("language", "zh_CN");
        headers.put("x-fotor-sa-distinct_id", distinctId);
        headers.put("x-fotor-app-channel", PreferenceUtils.getAppChannel(appHost.getContext()));
        return headers;
    }

    public static Map<String, String> buildCommonParams(Map<String, String> params, AppHost appHost) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Read once so that country, language and language tag all come from the same default
        // locale.
        Locale locale = Locale.getDefault();
        params.put(REQUEST_PARAM_COUNTRY, locale.getCountry());
        String lang = locale.getLanguage();
        // Indonesian为"in"
        if (!TextUtils.isEmpty(lang) && lang.equalsIgnoreCase("in")) {
            // Java reports Indonesian with the legacy code in, so the server gets id instead;
            // locale in_ID yields language=id and country=ID.
            lang = "id";
        } else if (TextUtils.equals(lang, "zh")) {
            // 当系统解析为zh-Hant时，需要重新处理一下
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Only a tag containing zh-Hant, such as zh-Hant-TW, becomes zh-Hant; zh-CN stays
                // zh, as does every zh locale below API 21, where toLanguageTag is unavailable.
                String languageTag = locale.toLanguageTag();
                if (!TextUtils.isEmpty(languageTag) && languageTag.contains("zh-Hant")) {
                    lang = "zh-Hant";
                }
            }
        }
        params.put(REQUEST_PARAM_LANGUAGE, lang);
        params.put(REQUEST_PARAM_PLATFORM, String.valueOf(API_PLATFORM));
        // An appVersion supplied by the caller wins; otherwise the host's channel value fills it.
        if (!params.containsKey(REQUEST_PARAM_APP_VERSION)) {
            params.put(REQUEST_PARAM_APP_VERSION, appHost.getChannel());
        }
        params.put(REQUEST_PARAM_OS_VERSION, String.valueOf(Build.VERSION.SDK_INT));
        params.put(REQUEST_PARAM_DEVICE_NAME, Build.MODEL);
        params.put(REQUEST_PARAM_APP_NAME, APP_NAME);
        // Sent as 1 or 0 according to the subscription manager's payment support check.
        params.put(REQUEST_PARAM_SUPPORT_GCM, SubscribeManager.getInstance().isPaymentSupported() ? "1" : "0");
        params.put(REQUEST_PARAM_CGE_VERSION, String.valueOf(CGEVersion.getVersion()));
        // 时区信息
        params.put(TIMEZONE, TimeZone.getDefault().getID());
        try {
            // 加入渠道信息
            ApplicationInfo ai = appHost.getContext().getPackageManager().getApplicationInfo(appHost.getContext().getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null) {
                String channel = ai.metaData.getString("UMENG_CHANNEL");
                // Only an exact match on the one compared channel name sends google; any other
                // value, null included, sends china.
                params.put(IS_CHINA, TextUtils.equals(channel, "GooglePlay") ? "google" : "china");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public static String buildUserAgent() {
        String os = Build.VERSION.RELEASE;
        // Any mobile connection is labelled 4G, and every status other than Wi-Fi or mobile,
        // including no connection, is labelled NONE. The screen size below is read fresh rather
        // than through the getScreen cache.
        NetworkManager.NetworkStatus networkStatus = NetworkManager.getInstance().getNetworkStatus();
        String network;
        if (networkStatus == NetworkManager.NetworkStatus.WIFI) {
            network = "WIFI";
        } else if (networkStatus == NetworkManager.NetworkStatus.MOBILE) {
            network = "4G";
        } else {
            network = "NONE";
        }
        return String.format("lansheji/%s (Android; %s; %s; %s; network=%s; screen=%s)",
                getShortAppVersionName(),
                os,
                getLanguageCountry(),
                Build.BRAND + " " + Build.MODEL,
                network,
                ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight());
    }

    /**
     * 获取缩短后的版本名称
     * <br />如：`1.1.0.15`将缩短为`1.1.0`
     * @return 返回缩短后的版本名称
     */
    public static String getShortAppVersionName() {
        String ver = com.blankj.utilcode.util.AppUtils.getAppVersionName();
        if (ver.split("\\.").length > 3) {
            return ver.substring(0, ver.lastIndexOf("."));
        }
        return ver;
    }

    public static String generateBearerAuthorization(String accessToken) {
        // Lowercase bearer, one space, then the raw token; token abc gives bearer abc.
        return "bearer " + accessToken;
    }

    /**
     * 设备名称(格式：品牌 型号)
     * @return 返回设备名称
     */
    public static final String getDeviceName() {
	    // Built once per process, since the Build fields it reads are fixed for the life of the
	    // process.
	    if (DEVICE_NAME == null) {
	        DEVICE_NAME = Build.BRAND + " " + Build.MODEL;
        }
	    return DEVICE_NAME;
    }

	/**
	 * 获取本地语言和国家
	 * @return 返回语言和国家
	 */
	public static final String getLanguageCountry() {
		// Cached on the first call, so a later change of system locale is not reflected until the
		// process restarts. in_ID gives id_ID, en_us gives en_US, and a locale with no country
		// gives just the language, such as en. Unlike buildCommonParams, this method does not tell
		// zh-Hant apart.
		if (LANGUAGE_COUNTRY == null) {
			Locale locale = Locale.getDefault();
			String lang = locale.getLanguage();
			// Indonesian为"in"
			if (!TextUtils.isEmpty(lang) && lang.equalsIgnoreCase("in")) {
				lang = "id";
			}
			LANGUAGE_COUNTRY = !TextUtils.isEmpty(locale.getCountry()) ? (lang + "_" + locale.getCountry().toUpperCase()) : lang;
		}

		return LANGUAGE_COUNTRY;
	}

	/**
	 * 屏幕分辨率
	 * @return 返回屏幕分辨率
	 */
	public static final String getScreen() {
		// Cached only once both dimensions are positive; until then each call returns null and
		// tries again.
		if (SCREEN == null && ScreenUtils.getScreenWidth() > 0 && ScreenUtils.getScreenHeight() > 0) {
		    SCREEN = (ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight());
        }
		return SCREEN;
	}

    /**
     * Keys are sorted in natural String order (case-sensitive, uppercase before lowercase), so the
     * digest does not depend on the map's iteration order. Each entry is written as key=value&,
     * with a null value written as null; the token part is added only when non-empty, and the
     * timestamp and secret close the string. Params {b=2, a=1} with token t and timestamp 9 give
     * a=1&b=2&token=t&timestamp=9&secret= followed by the secret. queryParameters must not be
     * null.
     */
    public static String sign(String accessToken, Map<String, String> queryParameters, String timestamp) {
        List<String> keys = new ArrayList<>(queryParameters.keySet());
        Collections.sort(keys);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = queryParameters.get(key);
            sb.append(key).append("=").append(value).append("&");
        }
        if (!TextUtils.isEmpty(accessToken)) {
            sb.append("token=").append(accessToken).append("&");
        }
        sb.append(TIMESTAMP).append("=").append(timestamp).append("&").append("secret=").append("YOUR_API_SECRET");

        // The hex digest is lowercased so the signature's case does not depend on the helper's
        // output.
        return com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(sb.toString()).toLowerCase();
    }
}
