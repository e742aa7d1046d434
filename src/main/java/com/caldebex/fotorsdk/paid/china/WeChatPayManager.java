/*
 * Routes purchases to Alipay or WeChat Pay by payType and reports results through the inherited
 * listeners. payType comes from restoreState, defaulting to 1 (Alipay), and 2 selects WeChat.
 * initialize must run before startPurchase with payType 2, handleIntent or isProEnabled, since
 * these use wxApi. A WeChat payment's result arrives later: the activity that receives the WeChat
 * callback intent passes it to handleIntent, which dispatches it to onResp. Both paths emit a
 * PayStatus of 0 with a PayResult on success, or 1 with a message and null on failure.
 */
package com.caldebex.fotorsdk.paid.china;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.fotorsdk.paid.AbstractPaidService;
import com.caldebex.fotorsdk.paid.GsonHolder;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPayManager extends AbstractPaidService implements IWXAPIEventHandler {
    private IWXAPI wxApi;
    private int payType;

    private void startAlipayPay(Activity activity, String payInfo, String orderId) {
        AlipayPayTask task = new AlipayPayTask(activity, orderId, new AlipayPayTask.PayCallback() {
            @Override
            public void onSuccess(String orderId) {
                LogUtils.dTag("SubscribeManager", "支付宝支付结果：" + orderId);
                PayResult result = new PayResult();
                result.token = orderId;
                // The result's state records which channel paid, so the consumer can tell Alipay
                // results from WeChat ones.
                result.state = WeChatPayManager.this.payType;
                dataListener.onDataLoaded(new PayStatus(0, "ok"), result);
            }

            @Override
            public void onFailure(String message) {
                dataListener.onDataLoaded(new PayStatus(1, message), null);
            }
        });
        task.execute(payInfo);
    }

    private void startWxPay(String payInfo) {
        // Parses the order JSON through WxPayOlderInfo's field mapping. extData carries the order
        // id so onResp can return it as the token, because the response holds no order id of its
        // own.
        WxPayOlderInfo payOlderInfo = GsonHolder.getGson().fromJson(payInfo, WxPayOlderInfo.class);
        PayReq request = new PayReq();
        request.appId = payOlderInfo.appid;
        request.packageValue = payOlderInfo.packageValue;
        request.sign = payOlderInfo.sign;
        request.partnerId = payOlderInfo.partnerid;
        request.prepayId = payOlderInfo.prepayid;
        request.nonceStr = payOlderInfo.nonceStr;
        request.timeStamp = payOlderInfo.timeStamp;
        request.extData = payOlderInfo.orderid;
        wxApi.sendReq(request);
    }

    @Override
    public void startPurchase(Activity activity, String orderInfo, String orderId, String sku) {
        // Any payType other than 1 or 2 starts nothing and reports nothing.
        if (payType == 1) {
            startAlipayPay(activity, orderInfo, orderId);
        } else if (payType == 2) {
            startWxPay(orderInfo);
        }
    }

    @Override
    public void queryProduct(String productId) {
    }

    @Override
    public boolean isSubscribed() {
        // True once initialize has created wxApi, regardless of any purchase.
        return wxApi != null;
    }

    @Override
    public boolean isPackPurchased(Long packId) {
        return false;
    }

    @Override
    public void restoreState(@NonNull Bundle savedInstanceState) {
        payType = savedInstanceState.getInt("_fotor_key_subscribe_state", 1);
    }

    @Override
    public void restorePurchases() {
    }

    @Override
    public boolean isLoggedIn() {
        return true;
    }

    @Override
    public boolean isProEnabled() {
        return wxApi.isWXAppInstalled();
    }

    @Override
    public void initialize(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Reports success as soon as registration is requested, without waiting for any reply.
        resultListener.onResult(new PayStatus(0, "success"));
    }

    @Override
    public void handleIntent(Intent intent) {
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // A successful response that is not a PayResp reports nothing, while every non-OK response
        // reports failure with errStr.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (resp instanceof PayResp) {
                try {
                    PayResp payRes = (PayResp) resp;
                    PayResult result = new PayResult();
                    result.token = payRes.extData;
                    result.state = payType;
                    dataListener.onDataLoaded(new PayStatus(0, "ok"), result);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            dataListener.onDataLoaded(new PayStatus(1, resp.errStr), null);
        }
    }
}
