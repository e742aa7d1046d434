// Stand-in for Huawei HMS Push's com.huawei.hms.push.HmsMessageService (served only by Huawei's own
// repository): the push service isn't rebuilt, so no message or token reaches these callbacks.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
