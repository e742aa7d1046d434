/*
 * Asks the server through ApiRequest.checkForceUpdate whether an update exists and reports the
 * outcome to the single UpdateCallback given to setCallback. If forceUpdateInfo says an update
 * exists, onUpdateFound receives its content, title and a flag. Otherwise the server's agreement
 * version is stored as both the server and the applied protocol version, and onUpdateDone follows
 * only if the previously stored version was zero or more. A missing response or a failed request
 * also ends in onUpdateDone. With no callback set, results are only logged or stored, so
 * setCallback should come before the response arrives.
 */
package com.caldebex.fotor.settings.update.Utils;

import android.content.Context;

import com.caldebex.fotor.App;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotor.settings.update.model.CheckToUpdateResponse;
import com.caldebex.fotorsdk.api.ApiCenter;

public class UpdateChecker {
    private UpdateCallback callback;
    private LoggerFactory.Logger logger = LoggerFactory.create("UpdateUtils", LoggerFactory.LoggerType.CONSOLE);

    public void checkForUpdate(final Context context) {
        ApiRequest.checkForceUpdate(context, new ApiCenter.Callback2<CheckToUpdateResponse>() {
            @Override
            public void onSuccessed(CheckToUpdateResponse data) {
                boolean hasUpdate = false;
                if (data != null && data.data != null && data.data.forceUpdateInfo != null) {
                    if (data.data.forceUpdateInfo.isUpdate) {
                        if (callback != null) {
                            // The flag is true only when force equals 0, because hasUpdate is
                            // always false at this point; for example force 1 gives false.
                            callback.onUpdateFound(data.data.forceUpdateInfo.updateContent, data.data.forceUpdateInfo.title, data.data.forceUpdateInfo.force == 0 ? true : hasUpdate);
                        }
                    } else {
                        int lastProtocolVersion = AppPreferences.getServerProtocolVersion(App.instance.getApplicationContext());
                        AppPreferences.setServerProtocolVersion(App.instance.getApplicationContext(), data.data.agreementVersion);
                        AppPreferences.setApplyServerProtocolVersion(App.instance.getApplicationContext(), data.data.agreementVersion);
                        if (lastProtocolVersion >= 0 && callback != null) {
                            callback.onUpdateDone();
                        }
                    }
                } else {
                    logger.error("拉取更新信息。 data is null ");
                    if (callback != null) {
                        callback.onUpdateDone();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                if (callback != null) {
                    callback.onUpdateDone();
                }
                logger.error("拉取更新信息失败。 code = " + message);
            }
        });
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    public interface UpdateCallback {
        void onUpdateFound(String updateContent, String title, boolean isForce);

        void onUpdateDone();
    }
}
