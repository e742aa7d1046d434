package com.caldebex.fotorsdk;

import android.content.Context;

import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.utils.FotorCommonDirUtils;

/**
 * Process-wide set-up of the SDK: the application context and the working folders that the
 * editor, collage and store share. Repeat calls do nothing.
 */
public class FotorSDKInitiator {
    private static Context appContext;

    /**
     * Called once by the host application at start.
     */
    public static synchronized void init(Context context) {
        initialize(context);
    }

    /**
     * Called by each module before it works; only the first call of the process does the work.
     */
    public static synchronized void initialize(Context context) {
        if (appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();
        ToastUtils.appContext = appContext;
        FotorCommonDirUtils.init(appContext);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
