// Stand-in for the JPush SDK's cn.jpush.android.service.JPushMessageReceiver (vendor SDK, not served):
// the push service isn't rebuilt, so no broadcast reaches the callbacks; each default does nothing.
package cn.jpush.android.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    /**
     * The SDK's receiver decodes its push broadcasts in onReceive and calls the matching callback
     * below; this stub ignores every intent, so none of these callbacks runs from a broadcast.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public Notification getNotification(Context context, NotificationMessage message) {
        return new Notification();
    }

    public boolean isNeedShowInAppMessage(Context context, NotificationMessage message, String extra) {
        return true;
    }

    public boolean isNeedShowNotification(Context context, NotificationMessage message, String extra) {
        return true;
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public byte onCheckInAppMessageState(Context context, String extra) {
        return 0;
    }

    public byte onCheckSspNotificationState(Context context, String extra) {
        return 0;
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCommandResult(Context context, CmdMessage message) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onInAppMessageArrived(Context context, NotificationMessage message) {
    }

    public void onInAppMessageClick(Context context, NotificationMessage message) {
    }

    public void onInAppMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onInAppMessageUnShow(Context context, NotificationMessage message) {
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageUnShow(Context context, NotificationMessage message) {
    }

    public void onPullInAppResult(Context context, JPushMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public boolean onSspNotificationWillShow(Context context, NotificationMessage message, String extra) {
        return true;
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }
}
