package com.caldebex.fotorsdk;

import android.content.Context;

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
}
