/*
 * Builds the store's request URLs. Most endpoints go through buildStoreUrl onto one store base,
 * downloads go onto a separate download base, and the resource detail page is assembled directly
 * with Uri.Builder.
 */
package com.caldebex.fotorsdk.store.api;

import android.net.Uri;

import com.caldebex.fotorsdk.api.UrlBuilder;

import java.util.Locale;

public class StoreUrls extends UrlBuilder {

    public static String getProductInfoUrl() {
        return buildStoreUrl("api/productInfo");
    }

    public static String getModulesUrl() {
        return buildStoreUrl("modulesAndResources");
    }

    /**
     * 商店首页推广信息查询
     */
    public static String getPromoteUrl() {
        return buildStoreUrl("api/promote-product");
    }

    public static String getResourcePkgByIdUrl() {
        return buildStoreUrl("resourcePkgById");
    }

    public static String getResourcePkgByTypeUrl() {
        return buildStoreUrl("resourcePkgByType");
    }

    /**
     * Uri.Builder encodes each query value. For resourceType 3, installed true and an English
     * default locale, the query ends language=en&version=3&isInstall=1, so the type travels under
     * the name version.
     */
    public static String buildResourceDetailUrl(String resourceId, int resourceType, boolean isInstalled) {
        return new Uri.Builder()
                .scheme("https")
                .authority("mobile.photoeditor.example")
                .appendPath("mobile")
                .appendPath("resource_detail")
                .appendQueryParameter("resourceId", resourceId)
                .appendQueryParameter("language", Locale.getDefault().getLanguage())
                .appendQueryParameter("version", String.valueOf(resourceType))
                .appendQueryParameter("isInstall", isInstalled ? "1" : "0")
                .build()
                .toString();
    }

    /**
     * The base already ends in a slash, so endPoint is passed without a leading one, as the
     * getters above do.
     */
    public static String buildStoreUrl(String endPoint) {
        return getHttpUrl("store.photoeditor.example/ShopSupport/", endPoint);
    }

    public static String buildDownloadUrl(String endPoint) {
        return getHttpUrl("dl.photoeditor.example/store/v1/", endPoint);
    }
}
