package com.caldebex.fotorsdk;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

/**
 * <h3>AppHost</h3>
 * <p>
 * 由宿主Application实现的接口
 */

public interface AppHost {

    /**
     * 初始化SDK
     */
    void initSdk(Context ctx);

    /**
     * Called by Session.createWithAccessToken only after the new session has been made active and
     * cached, so the host can read it here.
     */
    void onSessionCreated();
    void onAppExit(Context context);

    /**
     * 保存credentials
     *
     * @param token 需要存储的token值
     */
    void saveCredentials(Context ctx, String token);

    /**
     * APP当前的环境
     *
     * @return 环境
     */
    int getEnvironment();

    /**
     * 当前的APP名
     *
     * @return app 名
     */
    String getAppName();

    /**
     * APP version
     *
     * @return version code
     */
    int getVersionCode();

    /**
     * 是否时内测版
     *
     * @return 内测版
     */
    boolean isTestEnvironment();

    /**
     * Session uses this context to cache a newly created session.
     */
    Context getContext();

    void setDebugMode(boolean status);

    /**
     * LoginHelper builds the login Intent data URI as getScheme() + "://login".
     */
    String getScheme();

    String getChannel();

    /**
     * Opens the app's page in the market app, or on the web when no market app is there.
     */
    default void rateApp(FragmentActivity activity) {
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    /**
     * Told which share target the user picked.
     */
    default void onShareItemClick(Application application, String name) {
        Analytics.trackEvent("share_item_click", "item", name);
    }
}
