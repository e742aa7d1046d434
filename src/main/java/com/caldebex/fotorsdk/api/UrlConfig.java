/*
 * Holds host names and path fragments for the app's servers and composes regional host names from
 * them. Base host constants carry no scheme, so callers prepend HTTPS_SCHEME or HTTP_SCHEME and
 * append a path, as the terms and privacy getters do. The prefixed-domain helpers ask
 * ChinaEnvDetector.isChinaMainland on each call, so their result follows that check at call time.
 */
package com.caldebex.fotorsdk.api;

public class UrlConfig {
    public static final String BASE_URL_TEST = "test-www.mainland-site.example/"; // 测试站
    public static final String BASE_URL = "www.mainland-site.example/";
    public static final String PXBEE_URL_TEST_URL = "uat.test-host.example/adservice-154/";
    public static final String PXBEE_URL_RELEASE_URL = "api.adservice.example/";

    public static final String PXBEE_PRE_URL = "pre-release.example:50102/";
    public static final String BASE_PRE_CONTEST_URL = "pre-contest.example/";

    private static final String STORE_TEST = "test-store.global-site.example/ShopSupport/";
    public static final String STORE_PRD = "store.global-site.example/ShopSupport/";
    public static final String STORE_BASE_URL = "store.global-site.example/ShopSupport/";

    public static final String FULL_AD = "api/ad";
    public static final String SWITCH_PUSH = "api/push/push-switch"; //是否显示push

    public static final String AD_DATAMODEL_URL = "ad/getAdvertisements";            // 全屏广告
    public static final String BUSINESS_CARD_URL = "api/user/share-unique-uri/new"; // 名片信息接口

    public static final String PIXBE_AD_URL = "ad/diversion";            //广告模块
    public static final String PIXBE_AD_ANALY_URL =  "api/analytics-fotor";   //广告统计信息
    public static final String VALIDATE_GOOGLE_SUBSCRIBE_RECEIPT = "validateGoogleSubscribeReceipt";


    public static final String APPLOVIN_NATIVE_AD_URL = "a.applovin.com/ad";
    public static final String FETCH_SUBSCRIBE_PRODUCT = "fetchSubscribeProducts";
    public static final  String FETCH_USER_SUBSCRIBE_STATE = "subscribe-status";

    public static final  String PAID_RESOURCES_URL = "fetchGoogleSubscribeResources";
    
    public static final String CHINA_PAY_OLDER = "api/vip/order";
    public static final String CHINA_PAY_VALIDATE_OLDER = "pay/validateOrder";
    /**
     * Each %s here and in getPaymentOrderPath is a slot for one formatted value.
     */
    public static final String PAYMENT_ORDER_RESULT_URL = "payment/order/%s";

    public static final String PHOTO_SERVER_ADDRESS = "s/%s";
    public static final String REFRESH_TOKEN_URL = "api/user/token/refresh";
    public static final String ACCOUNT_PROFILE = "res/user/home"; //个人主页

    public static final String SAVE_PLACE_CONFIG_URL = "res/photos/save-place-config";

    public static final String HTTPS_SCHEME = "https://";
    public static final String HTTP_SCHEME = "http://";


    public static String getLansejiBaseUrl() {
        return BASE_URL;
    }

    public static String getLanshejiWebHost() {
        return "mobile.mainland-site.example/";
    }

    public static String getLanshejiImageHost(){

        return UrlBuilder.getHttpUrl("static.mainland-site.example", "");
    }

    public static String getTermofserviceUrl() {
        // Joins scheme, base host and path directly; BASE_URL already ends in a slash, so no
        // separator is added.
        return HTTPS_SCHEME + BASE_URL + "company/services";
    }

    public static String getPrivacyPolicy() {
        return HTTPS_SCHEME + BASE_URL + "company/privacy/index.html";
    }

    public static String getPaymentOrderPath() {
        return "pay/service/payment/order/%s";
    }

    /**
     * Returns the release constant on every call, with no environment switch.
     */
    public static final String getPxBeeUrl() {
        return PXBEE_URL_RELEASE_URL;
    }

    public static final String getPxBeeAdUrl() {
        return getFotorDomain("message");
    }

    public static final String getShareBaseUrl() {
        return getFotorDomain("s");
    }

    public static final String getMyBaseUrl() {
        return getFotorDomain("my");
    }

    public static final String getAdBaseUrl() {
        return getFotorDomain("pubcontest");
    }

    public static final String getSavePlaceConfigUrl() {
        return getFotorDomain("contest");
    }

    public static String getStoreUrl() {
        return STORE_PRD;
    }

    /**
     * Builds prefix + "." + regional domain: mainland environments get the mainland domain and all
     * others the default, so getMyBaseUrl yields "my." followed by that domain, trailing slash
     * included.
     */
    public static final String getFotorDomain(String prefix) {
        String domain = "mobile-site.example/";
        if (ChinaEnvDetector.isChinaMainland()) {
            domain = "mainland-site.example/";
        }
        return prefix + "." + domain;
    }


    /**
     * Same switch as getFotorDomain, but with a different default for non-mainland environments;
     * the mainland branch is identical.
     */
    public static final String getFotorComDomain(String prefix) {
        String comDomain = "global-site.example/";
        if (ChinaEnvDetector.isChinaMainland()) {
            comDomain = "mainland-site.example/";
        }
        return prefix + "." + comDomain;
    }
}
