package com.caldebex.fotorsdk.api;

import java.util.Locale;

public class ApiUrls extends UrlBuilder {

    public static String getShareUniqueUriUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/user/share-unique-uri/new", false);
    }

    public static String getPlaceOrderUrl() {
        return getHttpsUrl(UrlConfig.getLansejiBaseUrl(), "api/app/payment/place-order", true);
    }

    public static String getPaymentOrderUrl(String orderId) {
        // The built URL is itself used as the String.format pattern, and orderId fills its
        // placeholder; getShareUrl works the same way with the id.
        return String.format(getHttpUrl(UrlConfig.getLansejiBaseUrl(), UrlConfig.getPaymentOrderPath()), orderId);
    }

    public static String getMyHomeUrl() {
        return getHttpsUrl(UrlConfig.getMyBaseUrl(), "res/user/home", false);
    }

    public static String getAnalyticsUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/analytics-fotor", true);
    }

    public static String getTokenRefreshUrl() {
        return getHttpsUrl(UrlConfig.getLansejiBaseUrl(), "api/user/token/refresh", true);
    }

    public static String getShareUrl(int id) {
        return String.format(Locale.ENGLISH, getHttpUrl(UrlConfig.getShareBaseUrl(), "s/%s"), String.valueOf(id));
    }
}
