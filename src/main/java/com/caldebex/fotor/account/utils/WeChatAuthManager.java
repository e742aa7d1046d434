/*
 * Holds one shared WeChat SDK client for login and sharing, and creates it lazily the first time
 * installation is checked or auth is requested. requestAuth sends an auth request. notifyAuthCode
 * and notifyAuthError forward a result to every registered listener, and notifyShareResult
 * forwards to the single share callback if one is set.
 */
package com.caldebex.fotor.account.utils;

import android.content.Context;

import com.caldebex.designmobilecn.R;
import com.caldebex.designmobilecn.wxapi.WxAuthCallback;
import com.caldebex.designmobilecn.wxapi.WxShareCallback;
import com.caldebex.fotorsdk.paid.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashSet;
import java.util.Set;

public class WeChatAuthManager {
    public static WeChatAuthManager instance;

    private IWXAPI api;
    private final String shareWorkStatePrefKey = "preference_share_work_state";
    private WxShareCallback shareCallback;
    private Context context;
    private Set<WxAuthCallback> listeners;

    private WeChatAuthManager() {
        context = ToastUtils.appContext;
        listeners = new HashSet<>();
    }

    public static WeChatAuthManager getInstance() {

        // Locks on every call, so concurrent first calls still build only one instance.
        synchronized (WeChatAuthManager.class) {
            if(instance == null) {
                instance = new WeChatAuthManager();
            }
        }

        return instance;
    }

    /**
     * Stays null until registerApp, isInstalled or requestAuth has run.
     */
    public IWXAPI getApi() {
        return api;
    }

    public boolean isInstalled() {
        if(api == null) {
            registerApp();
        }
        return api.isWXAppInstalled();
    }

    public void notifyShareResult(int resultCode) {
        if(shareCallback != null) {
            shareCallback.onShareResult(resultCode);
        }
    }

    public void notifyAuthCode(String code) {
        // The set is iterated directly, so a listener must not add or remove listeners from inside
        // its callback.
        for(WxAuthCallback l : listeners) {
            l.onAuthCode(code);
        }
    }

    public void notifyAuthError(int errorCode) {
        for(WxAuthCallback l : listeners) {
            l.onAuthError(errorCode);
        }
    }

    public void registerApp() {
        // Each call builds a fresh client and replaces the previous one.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void setShareCallback(WxShareCallback callback) {
        this.shareCallback = callback;
    }

    public void clearShareCallback() {
        this.shareCallback = null;
    }

    public void addListener(WxAuthCallback l) {
        // Null is ignored, and adding the same listener twice keeps one entry because listeners is
        // a HashSet.
        if(l == null) { return; }

        listeners.add(l);
    }

    public void requestAuth() {
        // isInstalled would also register, so api is non-null by the time sendReq runs.
        if(api == null) {
            registerApp();
        }
        if(isInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "com.caldebex.designmobilecn.wx.state";
            api.sendReq(req);
        } else {
            ToastUtils.showShortResource(R.string.weixin_not_installed);
        }
    }

    public void removeListener(WxAuthCallback l) {
        listeners.remove(l);
    }
}
