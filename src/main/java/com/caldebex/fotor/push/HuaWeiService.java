/*
 * Receives Huawei push callbacks: incoming messages are only logged before the base class handles
 * them, and each new token is stored and then queued for upload.
 */
package com.caldebex.fotor.push;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.fotor.settings.SettingsManager;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HuaWeiService extends HmsMessageService {

    public HuaWeiService() {
        super();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        LogUtils.i("Push", "onMessageReceived: " + message);
        super.onMessageReceived(message);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        LogUtils.i("Push", "HuaWeiService---onNewToken: deviceToken " + token);
        // Store first, because sendTokenIfPresent reads the token back from settings and does
        // nothing while it is empty.
        SettingsManager.getInstance().setDeviceHwPushToken(token);
        PushRegistrar.sendTokenIfPresent(getApplicationContext());
    }
}
