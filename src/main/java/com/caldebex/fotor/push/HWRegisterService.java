/*
 * Sends the stored Huawei push token to the server in the background. enqueueRegistration queues a
 * job, and onHandleWork runs it off the main thread. sendRegistrationToServer then reads the token
 * from SettingsManager and passes it to PushHelper.registerPushToken with push type "6".
 */
package com.caldebex.fotor.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.fotor.settings.SettingsManager;

public class HWRegisterService extends JobIntentService {

    private final String pushType = "6";

    private void sendRegistrationToServer() {
        String token = SettingsManager.getInstance().getDeviceHwPushToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        LogUtils.i("Push", "sendRegistrationToServer() called--deviceToken" + token);
        PushHelper.registerPushToken(getApplicationContext(), token, pushType);
    }

    static void enqueueRegistration(Context context) {
        // JobIntentService needs the same job id on every enqueue for this class, so the id stays
        // fixed here.
        enqueueWork(context, HWRegisterService.class, 1006, new Intent());
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (intent != null) {
            sendRegistrationToServer();
        }
    }
}
