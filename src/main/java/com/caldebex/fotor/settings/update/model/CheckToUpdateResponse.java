/*
 * Holds the parsed result of an update check: a data payload with an agreement version that starts
 * at 1, optional forced-update details and a rate-info string.
 */
package com.caldebex.fotor.settings.update.model;

import android.annotation.SuppressLint;

import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.utils.INonProguard;

/**
 * 检查更新response
 */

@SuppressLint("ParcelCreator")
public class CheckToUpdateResponse extends BaseModel {

    public static class CheckInfo implements INonProguard {

        public int agreementVersion = 1;   //1, 更新用户协议版本
        public UpdateInfo forceUpdateInfo;

        public String rateInfo;

    }

    public CheckInfo data;
}
