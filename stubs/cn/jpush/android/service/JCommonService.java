// Stand-in for the JPush SDK's cn.jpush.android.service.JCommonService (vendor SDK, not served): the
// push service isn't rebuilt, so this service does nothing and can't be bound.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
