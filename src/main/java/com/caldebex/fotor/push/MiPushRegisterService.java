/*
 * Sends the stored MiPush token to the server through PushHelper.registerPushToken as
 * JobIntentService work. The token is read from SettingsManager rather than the intent, so it must
 * be saved before enqueueWork is called.
 */
package com.caldebex.fotor.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.settings.SettingsManager;

/**
 * Description: 向服务器上传获取到的小米推送设备token
 */
public class MiPushRegisterService extends JobIntentService {
    private static final String TAG = MiPushRegisterService.class.getSimpleName();
    private static final LoggerFactory.Logger logger = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);
    private final String deviceType = "3";

    private void uploadDeviceToken() {
        String deviceToken = SettingsManager.getInstance().getMiPushToken();
        logger.info("MiPush Device token is: " + deviceToken);
        // Covers a null or empty stored token, such as after a register result that had no
        // arguments.
        if (TextUtils.isEmpty(deviceToken)) {
            return;
        }
        PushHelper.registerPushToken(getApplicationContext(), deviceToken, deviceType);
    }

    static void enqueueWork(Context context) {
        // All requests share the fixed job id 1002 and an empty intent.
        enqueueWork(context, MiPushRegisterService.class, 1002, new Intent());
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (intent != null) {
            uploadDeviceToken();
        }
    }

}
