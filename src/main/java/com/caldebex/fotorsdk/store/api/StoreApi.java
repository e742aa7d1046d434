/*
 * Builds the query parameters for each store request and passes them, with an endpoint from
 * StoreUrls and the expected response class, to the inherited get, which reports through the given
 * Callback2. Resource downloads skip that path: they go straight to FileTransfer and return its
 * okhttp Call. Several requests read the app key from PackageManagerUtils and the payment support
 * flag from SubscribeManager each time they are made.
 */
package com.caldebex.fotorsdk.store.api;

import android.content.Context;
import android.text.TextUtils;

import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.oktransfer.DownloadCallback;
import com.caldebex.fotorsdk.oktransfer.FileTransfer;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.store.api.pojo.PromoteResp;
import com.caldebex.fotorsdk.store.api.pojo.Store2InitResp;
import com.caldebex.fotorsdk.store.api.pojo.Store2ProResp;
import com.caldebex.fotorsdk.store.v2.bean.Store2DetailResp;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListResp;
import com.caldebex.fotorsdk.utils.PackageManagerUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class StoreApi extends ApiCenter {

    /**
     * Returns null without starting anything when resId is null or empty, so callers must check
     * the result before using the Call. Otherwise resId becomes the path under the download base,
     * and the callback is handed to FileTransfer.
     */
    public static Call downloadResource(Context context, String resId, DownloadCallback callback) {
        Call call = null;
        if (!TextUtils.isEmpty(resId)) {
            final String url = StoreUrls.buildDownloadUrl(resId);
            call = FileTransfer.downloadAsync(context, url, callback);
        }
        return call;
    }

    /**
     * 获取商品子产品的资源
     */
    public static void fetchResourceList(
            Context context, String type, String tagId, int page,
            Callback2<Store2ListResp> callback) {
        final String appKey = PackageManagerUtils.getApikey(context);
        final Map<String, String> params = new HashMap<>();
        params.put("appkey", appKey);
        params.put("type", type);
        params.put("tagId", tagId);
        // Pages are fixed at 20 items, and page is sent as given, so page 2 becomes
        // pageInfo.index=2.
        params.put("pageInfo.size", "20");
        params.put("pageInfo.index", String.valueOf(page));
        // String.valueOf turns the flag into the text true or false, and it is read again on every
        // request.
        params.put("googleServiceStatus",
                String.valueOf(SubscribeManager.getInstance().isPaymentSupported()));
        // fetchStoreInit sends the same fixed versionCode text, so the two should be changed
        // together.
        params.put("versionCode", "2.3.0");
        get(context, StoreUrls.getResourcePkgByTypeUrl(), params, callback, Store2ListResp.class);
    }

    public static void fetchResourceDetail(
            Context context, String resourceId, Callback2<Store2DetailResp> callback) {
        final String appkey = PackageManagerUtils.getApikey(context);
        final Map<String, String> params = new HashMap<>();
        params.put("appkey", appkey);
        params.put("resourceId", resourceId);
        get(context, StoreUrls.getResourcePkgByIdUrl(), params, callback, Store2DetailResp.class);
    }

    /**
     * 获取商品信息
     */
    public static void fetchProducts(Context context, Callback2<Store2ProResp> callback) {
        final Map<String, String> params = new HashMap<>();
        // Identifies the device by the id kept in preferences rather than by the app key; version
        // is the fixed text 2.
        params.put("id", PreferenceUtils.getGaid(context));
        params.put("version", String.valueOf(2));
        get(context, StoreUrls.getProductInfoUrl(), params, callback, Store2ProResp.class);
    }

    /**
     * 获取推荐信息
     */
    public static void fetchStoreInit(Context context, Callback2<Store2InitResp> callback) {
        final String appkey = PackageManagerUtils.getApikey(context);
        final Map<String, String> params = new HashMap<>();
        params.put("appkey", appkey);
        params.put("version", String.valueOf(2));
        params.put("versionCode", "2.3.0");
        params.put("googleServiceStatus",
                String.valueOf(SubscribeManager.getInstance().isPaymentSupported()));
        get(context, StoreUrls.getModulesUrl(), params, callback, Store2InitResp.class);
    }

    /**
     * 获取促销信息
     */
    public static void fetchPromotion(Context context, String proId, Callback2<PromoteResp> callback) {
        final Map<String, String> params = new HashMap<>();
        // Sends only the promotion id, with no app key or version.
        params.put("promotionsId", proId);
        get(context, StoreUrls.getPromoteUrl(), params, callback, PromoteResp.class);
    }
}
