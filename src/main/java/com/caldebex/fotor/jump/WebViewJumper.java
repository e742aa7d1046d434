/*
 * Turns a webview action into an Intent for ShareableWebViewActivity that carries the target URL
 * and a notShare flag. The URL is taken from the text after "webview" when the path has several
 * segments, from the single segment when there is one, and otherwise from the "url" query
 * parameter. If needLogin=true and no session is open, login is launched instead and the jump is
 * stored in MyRNActivity.pendingJumpScheme.
 */
package com.caldebex.fotor.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.caldebex.fotor.MyRNActivity;
import com.caldebex.fotor.webview.ShareableWebViewActivity;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.Session;

import java.util.List;

public class WebViewJumper extends BaseJumper {

    /**
     * Sent as the "notShare" extra. Only the "url" query form replaces it, using the target URL's
     * own notShare parameter.
     */
    String noShare = "0";
    // 是否需要登录才能跳转到具体的url
    boolean needLogin = false;
    static final String PARAM_URL = "url";

    public WebViewJumper(String target, JumpType jumpType) {
        super(target, jumpType);
    }

    private Intent genIntentInternal(Context context, @Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        final String validUrl = genScheme(url);
        Intent intent = null;
        intent = new Intent(context, ShareableWebViewActivity.class);
        intent.putExtra("extra_web_url", validUrl);
        intent.putExtra("notShare", noShare);
        return intent;
    }

    private Intent genOldVersionIntent(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        final String validUrl = genScheme(url);
        Intent intent = null;
        intent = new Intent(context, ShareableWebViewActivity.class);
        intent.putExtra("extra_web_url", validUrl);
        intent.putExtra("notShare", noShare);
        return intent;
    }

    private String genScheme(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!TextUtils.equals(scheme, "http") && !TextUtils.equals(scheme, "https")) {
            return "http://" + url;
        } else {
            return url;
        }
    }

    @Override
    public Intent generateIntent(Context context) {
        final Uri uri = Uri.parse(action);
        // 拼接在action的后边的是url
        List<String> segments = uri.getPathSegments();
        String needLoginStr = uri.getQueryParameter("needLogin");
        needLogin = "true".equalsIgnoreCase(needLoginStr);
        // Several segments mean a raw URL was appended after the action and split at its slashes,
        // so the URL is cut from the action string rather than rebuilt from the segments.
        if (segments.size() > 1) {
            if (needLogin && !Session.isSessionOpend()) {
                MyRNActivity.pendingJumpScheme = mUri.toString();
                // The cast requires an Activity context. Returning null means no Intent is started
                // now.
                LoginHelper.launchLogin((Activity) context);
                return null;
            }
            // Skips "webview" (7 characters) plus the separator after it, so an action ending in
            // "webview/host/page" yields "host/page".
            final String url = action.substring(action.indexOf("webview") + 7 + 1);
            return genOldVersionIntent(context, url);
        }

        String url = null;
        if (segments.size() == 1) {
            url = segments.get(0);
        } else {
            url = uri.getQueryParameter(PARAM_URL);
            try {
                Uri realUrl = Uri.parse(url);
                // 兼容notShare配置传递
                final String notShareStr = realUrl.getQueryParameter("notShare");
                this.noShare = notShareStr;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (needLogin && !Session.isSessionOpend()) {
            MyRNActivity.pendingJumpScheme = mUri.toString();
            LoginHelper.launchLogin((Activity) context);
            return null;
        }
        return genIntentInternal(context, url);
    }
}
