/*
 * Endpoint wrappers over ApiCenter: each method fills a parameter map and, for authenticated
 * calls, an Authorization header built from Session.tryToGetAccessToken, picks a URL from ApiUrls
 * or UrlBuilder, and hands off to a get or post helper whose result arrives in the Callback2.
 * Methods returning void drop the Request, so those calls cannot be cancelled through it.
 */
package com.caldebex.fotorsdk.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.blankj.utilcode.util.LogUtils;
import com.caldebex.fotorsdk.account.RefreshTokenResp;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.UserInfoResp;
import com.caldebex.fotorsdk.entity.BusinessCardResp;
import com.caldebex.fotorsdk.entity.LanshejiOrderInfo;
import com.caldebex.fotorsdk.entity.SubscribeStateResp;
import com.caldebex.fotorsdk.paid.china.ChinaOrderValidateBean;

import java.util.HashMap;
import java.util.Map;

public class ApiRequests extends ApiCenter {

    /**
     * String is not a BaseModel, so handleSuccess passes any successful reply to onSuccessed
     * without a code check.
     */
    public static Request<String> postRawRequest(Context context, Map<String, String> params, Callback2<String> callback) {
        String url = ApiUrls.getAnalyticsUrl();
        return post(context, url, null, params, callback, String.class);
    }

    /**
     * 名片信息接口
     * @param context 上下文
     * @param uid 用户id
     * @param fromType 访问来源
     * @param callback 返回回调
     * @return Request对象
     */
    public static Request<BusinessCardResp> getBusinessCard(Context context, String uid, int fromType, Callback2<BusinessCardResp> callback) {
        // Sent in the query string next to the common parameters; fromType is stringified, so 2
        // becomes "2".
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("fromType", String.valueOf(fromType));
        return get(context, ApiUrls.getShareUniqueUriUrl(), null, params, callback, BusinessCardResp.class);
    }

    public static Request<UserInfoResp> getUserInfo(Context context, String account_token, Callback2<UserInfoResp> callback) {
        // version "2" goes as a POST parameter beside the bearer header that postWithBearerToken
        // adds.
        Map<String, String> params = new HashMap<>();
        params.put("version","2");
        return postWithBearerToken(context, ApiUrls.getMyHomeUrl(), account_token, params, callback, UserInfoResp.class);
    }

    /**
     * 查询用户订阅状态
     */
    public static void getSubscribeState(Context context, Callback2<SubscribeStateResp> callback) {
        // The explicit header map is merged with the common headers; with params null only the
        // common parameters reach the query string.
        Map<String, String> headers = new HashMap<>();
        String token = Session.tryToGetAccessToken();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        String url = UrlBuilder.getHttpUrl(UrlConfig.getLansejiBaseUrl(), "api/app/payment/subscription");
        get(context, url, headers,null, callback, SubscribeStateResp.class);
    }

    /**
     * 支付下单
     *
     * @param context     上下文
     * @param orderReq    order_code
     */
    public static void createOrder(Context context, int paymentChannel, String subProductId, String orderReq, String vipOrderPosition, ApiCenter.Callback2<LanshejiOrderInfo> mRequestCallback) {
        // code is sent only for a non-empty orderReq, configName always, and String.valueOf turns
        // a null subProductId into "null". paymentChannel 1 selects "alipay"; any other value,
        // such as 0 or 2, selects "weixin".
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(orderReq)) {
            params.put("code", String.valueOf(orderReq));
        }
        params.put("configName", String.valueOf(subProductId));
        if (paymentChannel == 1) {
            params.put("paymentChannel", "alipay");
        } else {
            params.put("paymentChannel", "weixin");
        }
        params.put("tradeType", "APP");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(Session.tryToGetAccessToken()));
        headers.put("x-fotor-sa-position", vipOrderPosition);
        post(context, ApiUrls.getPlaceOrderUrl(), headers, params, mRequestCallback, LanshejiOrderInfo.class);
    }

    public static void refreshToken(Context context, @NonNull String refreshToken, @Nullable String uid, Callback2<RefreshTokenResp> requestCallback) {
        String url = ApiUrls.getTokenRefreshUrl();
        // The uid goes under the key "token" only when non-empty; otherwise just the common
        // parameters are sent.
        Map<String, String> params = new HashMap<>();
        if (null != uid && !TextUtils.isEmpty(uid))
            params.put("token", uid);
        get(context, url, params, requestCallback, RefreshTokenResp.class);
    }

    public static void validateChinaOrder(Context context, String paymentMethod, String tradeNo, Callback2<ChinaOrderValidateBean> validateCallback) {
        // The map starts empty, so the query carries only the common parameters; the trade number
        // is given to ApiUrls.getPaymentOrderUrl to build the URL.
        HashMap<String, String> params = new HashMap<>();
        LogUtils.dTag("SubscribeManager", "验证订单：" + tradeNo, "支付方式：" + paymentMethod, ApiUrls.getPaymentOrderUrl(tradeNo));
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(Session.tryToGetAccessToken()));
        get(context, ApiUrls.getPaymentOrderUrl(tradeNo), headers, params, validateCallback, ChinaOrderValidateBean.class);
    }


}
