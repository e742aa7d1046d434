/*
 * Entry points for the Huawei push setup. sendTokenIfPresent queues HWRegisterService only when a
 * token is stored, and enableAutoInit turns on the Huawei SDK's automatic initialisation.
 */
package com.caldebex.fotor.push;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.settings.SettingsManager;
import com.huawei.hms.push.HmsMessaging;

public class PushRegistrar {

    private static final LoggerFactory.Logger logger = LoggerFactory.create(PushRegistrar.class.getSimpleName(),
            LoggerFactory.LoggerType.CONSOLE);

    public static void sendTokenIfPresent(Context context) {
        String token = SettingsManager.getInstance().getDeviceHwPushToken();
        LogUtils.i("deviceToken is : " + token);
        // Both this check and the one in HWRegisterService skip an empty token, so a missing token
        // starts no job.
        if (!TextUtils.isEmpty(token)) {
            HWRegisterService.enqueueRegistration(context);
        }

    }

    public static void enableAutoInit(Context context) {
        HmsMessaging.getInstance(context).setAutoInitEnabled(true);
    }

}
