// Stand-in for Huawei HMS Push's com.huawei.hms.push.HmsMessaging (served only by Huawei's own
// repository): the push service isn't rebuilt; the auto-init setting is only kept.
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {
    private static HmsMessaging instance;
    private boolean autoInitEnabled;

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) instance = new HmsMessaging();
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }
}
