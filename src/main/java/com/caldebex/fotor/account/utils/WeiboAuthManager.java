/*
 * Keeps one Weibo SDK client and drives login through it. login remembers the activity and either
 * authorizes at once or starts SDK registration, and a successful registration then shares any
 * pending message and authorizes. The authenticated flag means registration succeeded, and
 * authInProgress keeps a second registration from starting while one runs. The listener given to
 * setAuthListener is the one passed to authorize.
 */
package com.caldebex.fotor.account.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotorsdk.paid.ToastUtils;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;

public class WeiboAuthManager {
    private final Context appContext;

    @SuppressLint("StaticFieldLeak")
    private static WeiboAuthManager instance = null;
    private com.sina.weibo.sdk.openapi.IWBAPI weiboApi;

    private WeiboMultiMessage pendingMessage;
    private boolean authenticated;
    private com.sina.weibo.sdk.auth.WbAuthListener authListener;
    private boolean authInProgress;
    private Activity activity;
    private boolean awaitingAuth;

    private WeiboAuthManager() {
        appContext = App.instance;
    }

    /**
     * Authorizes only once registration has succeeded and login has supplied an activity; the call
     * from onInitSuccess covers a login that arrived before registration finished.
     */
    private void dispatchAuthCallback() {
        if(authenticated && activity != null) {
            weiboApi.authorize(activity, authListener);
        }
    }

    public static WeiboAuthManager getInstance() {
        if (instance == null) {
            synchronized(WeiboAuthManager.class) {
                if(instance == null) {
                    instance = new WeiboAuthManager();
                }
            }
        }
        return instance;
    }

    private void sendPendingMessage() {
        if(pendingMessage != null) {
            if (weiboApi.isWBAppInstalled()) {
                weiboApi.shareMessage(App.instance.getCurrentActivity(), pendingMessage, true);
            } else {
                ToastUtils.showShort(appContext.getString(R.string.weibo_not_install));
            }

            // Cleared whether or not Weibo is installed, so a message is tried at most once.
            pendingMessage = null;
        }
    }

    public void login(Activity activity) {
        awaitingAuth = false;
        this.activity = activity;
        if(authenticated) {
            dispatchAuthCallback();
        } else {
            awaitingAuth = true;
            startAuthorization();
        }
    }

    public void startAuthorization() {
        // Returns early once registered or while registering, so repeated login calls start at
        // most one registration.
        if(authenticated || authInProgress) {
            return;
        }

        authInProgress = true;

        AuthInfo authInfo = new AuthInfo(appContext, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // Each attempt puts a new client in weiboApi; getWeiboApi returns null until the first
        // attempt.
        weiboApi = com.sina.weibo.sdk.openapi.WBAPIFactory.createWBAPI(appContext);

        weiboApi.registerApp(appContext, authInfo,
                new com.sina.weibo.sdk.openapi.SdkListener() {
                    @Override
                    public void onInitSuccess() {
                        authenticated = true;
                        authInProgress = false;
                        sendPendingMessage();
                        dispatchAuthCallback();
                    }

                    @Override
                    public void onInitFailure(Exception e) {
                        // Leaves authenticated false and clears the in-progress flag, so a later
                        // login can try again.
                        authInProgress = false;
                    }
                });
    }

    public void release() {
    }

    public void setAuthListener(com.sina.weibo.sdk.auth.WbAuthListener l) {
        this.authListener = l;
    }

    public com.sina.weibo.sdk.openapi.IWBAPI getWeiboApi() {
        return weiboApi;
    }
}
