// Stand-in for the Weibo SDK's entry point (see IWBAPI): the Weibo app, when it is installed, is
// asked for sign-in and sharing by intent, and its sign-in answer comes back through
// authorizeCallback as the real SDK's does.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;

public class WBAPIFactory {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final int REQUEST_AUTH = 32973;

    public static IWBAPI createWBAPI(Context context) {
        return new Api(context.getApplicationContext());
    }

    private static final class Api implements IWBAPI {
        private final Context context;
        private AuthInfo authInfo;
        private WbAuthListener pending;

        Api(Context context) {
            this.context = context;
        }

        /**
         * Reports success at once and never calls onInitFailure, unlike the Weibo SDK, whose init
         * can fail.
         */
        @Override
        public void registerApp(Context context, AuthInfo authInfo, SdkListener listener) {
            this.authInfo = authInfo;
            if (listener != null) {
                listener.onInitSuccess();
            }
        }

        @Override
        public boolean isWBAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Without the Weibo app this reports an error; the Weibo SDK falls back to web sign-in.
         */
        @Override
        public void authorize(Activity activity, WbAuthListener listener) {
            if (!isWBAppInstalled()) {
                listener.onError(new UiError());
                return;
            }
            pending = listener;
            Intent intent = new Intent().setClassName(WEIBO_PACKAGE, WEIBO_PACKAGE + ".SSOActivity")
                    .putExtra("appKey", authInfo == null ? "" : authInfo.getAppKey())
                    .putExtra("redirectUri", authInfo == null ? "" : authInfo.getRedirectUrl())
                    .putExtra("scope", authInfo == null ? "" : authInfo.getScope())
                    .putExtra("packagename", activity.getPackageName());
            activity.startActivityForResult(intent, REQUEST_AUTH);
        }

        @Override
        public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
            WbAuthListener listener = pending;
            if (requestCode != REQUEST_AUTH || listener == null) {
                return;
            }
            pending = null;
            if (resultCode != Activity.RESULT_OK) {
                listener.onCancel();
            } else if (data == null || data.getStringExtra("error") != null || data.getExtras() == null) {
                listener.onError(new UiError());
            } else {
                listener.onComplete(Oauth2AccessToken.parseAccessToken(data.getExtras()));
            }
        }

        /**
         * Ignores message and clientOnly, opening an empty text share; the Weibo SDK sends the
         * message's content.
         */
        @Override
        public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
            if (!isWBAppInstalled()) {
                return;
            }
            activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE).setType("text/plain"));
        }
    }
}
