/*
 * Receives JPush SDK callbacks and logs each one's arguments under TAG. Every override calls the
 * base class with the same arguments, and each result is returned unchanged. Only
 * onNotifyMessageOpened does more: it reports the opened notification to the push tracker, opens
 * NavigatorActivity with the "url" read from the notification extras, records an analytics event,
 * and then calls super. MyReciver logs under the same TAG, so one log filter shows both receivers.
 */
package com.caldebex.fotor.push

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.caldebex.fotorsdk.Analytics
import com.caldebex.fotor.welcome.NavigatorActivity
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import org.json.JSONException
import org.json.JSONObject

class JPushReceiver : JPushMessageReceiver() {

    /**
     * Returning super's Notification keeps the SDK's default notification building; this override
     * only adds a debug log.
     */
    override fun getNotification(context: Context?, message: NotificationMessage?): Notification {
        Log.d(TAG, "getNotification() called with: context = $context, message = $message")
        return super.getNotification(context, message)
    }

    /**
     * The Boolean and Byte results of the check callbacks (this one, isNeedShowNotification,
     * onCheckInAppMessageState, onCheckSspNotificationState, onSspNotificationWillShow) come
     * straight from the base class, so the SDK's default display decisions stay in force.
     */
    override fun isNeedShowInAppMessage(context: Context?, message: NotificationMessage?, extra: String?): Boolean {
        Log.d(TAG, "isNeedShowInAppMessage() called with: context = $context, message = $message, extra = $extra")
        return super.isNeedShowInAppMessage(context, message, extra)
    }

    override fun isNeedShowNotification(context: Context?, message: NotificationMessage?, extra: String?): Boolean {
        Log.d(TAG, "isNeedShowNotification() called with: context = $context, message = $message, extra = $extra")
        return super.isNeedShowNotification(context, message, extra)
    }

    override fun onAliasOperatorResult(context: Context?, message: JPushMessage?) {
        Log.d(TAG, "onAliasOperatorResult() called with: context = $context, message = $message")
        super.onAliasOperatorResult(context, message)
    }

    override fun onCheckInAppMessageState(context: Context?, extra: String?): Byte {
        Log.d(TAG, "onCheckInAppMessageState() called with: context = $context, extra = $extra")
        return super.onCheckInAppMessageState(context, extra)
    }

    override fun onCheckSspNotificationState(context: Context?, extra: String?): Byte {
        Log.d(TAG, "onCheckSspNotificationState() called with: context = $context, extra = $extra")
        return super.onCheckSspNotificationState(context, extra)
    }

    override fun onCheckTagOperatorResult(context: Context?, message: JPushMessage?) {
        Log.d(TAG, "onCheckTagOperatorResult() called with: context = $context, message = $message")
        super.onCheckTagOperatorResult(context, message)
    }

    override fun onCommandResult(context: Context?, message: CmdMessage?) {
        Log.d(TAG, "onCommandResult() called with: context = $context, message = $message")
        super.onCommandResult(context, message)
    }

    override fun onConnected(context: Context?, isConnected: Boolean) {
        Log.d(TAG, "onConnected() called with: context = $context, isConnected = $isConnected")
        super.onConnected(context, isConnected)
    }

    override fun onInAppMessageArrived(context: Context?, message: NotificationMessage?) {
        Log.d(TAG, "onInAppMessageArrived() called with: context = $context, message = $message")
        super.onInAppMessageArrived(context, message)
    }

    override fun onInAppMessageClick(context: Context?, message: NotificationMessage?) {
        Log.d(TAG, "onInAppMessageClick() called with: context = $context, message = $message")
        super.onInAppMessageClick(context, message)
    }

    override fun onInAppMessageDismiss(context: Context?, message: NotificationMessage?) {
        Log.d(TAG, "onInAppMessageDismiss() called with: context = $context, message = $message")
        super.onInAppMessageDismiss(context, message)
    }

    override fun onInAppMessageUnShow(context: Context?, message: NotificationMessage?) {
        Log.d(TAG, "onInAppMessageUnShow() called with: context = $context, message = $message")
        super.onInAppMessageUnShow(context, message)
    }

    override fun onMessage(context: Context?, message: CustomMessage?) {
        Log.d(TAG, "onMessage() called with: context = $context, message = $message")
        super.onMessage(context, message)
    }

    override fun onMobileNumberOperatorResult(context: Context?, message: JPushMessage?) {
        Log.d(TAG, "onMobileNumberOperatorResult() called with: context = $context, message = $message")
        super.onMobileNumberOperatorResult(context, message)
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent?) {
        Log.d(TAG, "onMultiActionClicked() called with: context = $context, intent = $intent")
        super.onMultiActionClicked(context, intent)
    }

    override fun onNotificationSettingsCheck(context: Context?, isOn: Boolean, source: Int) {
        Log.d(TAG, "onNotificationSettingsCheck() called with: context = $context, isOn = $isOn, source = $source")
        super.onNotificationSettingsCheck(context, isOn, source)
    }

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {
        Log.d(TAG, "onNotifyMessageArrived() called with: context = $context, message = $message")
        super.onNotifyMessageArrived(context, message)
    }

    override fun onNotifyMessageDismiss(context: Context?, message: NotificationMessage?) {
        Log.d(TAG, "onNotifyMessageDismiss() called with: context = $context, message = $message")
        super.onNotifyMessageDismiss(context, message)
    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        // The tracker gets the notification's extras, title and content, and is skipped when
        // either argument is null.
        if (context != null && message != null) {
            PushAutoTrackHelper.trackJPushAppOpenNotification(message.notificationExtras, message.notificationTitle, message.notificationContent, null)
        }
        Log.d(TAG, "onNotifyMessageOpened() called with: context = $context, message = $message")
        // The activity is started from the receiver's context, not from an activity, so
        // FLAG_ACTIVITY_NEW_TASK on the next line is needed for startActivity to be allowed.
        val intent = Intent(context, NavigatorActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.action = Intent.ACTION_VIEW
        // Extras is expected to be a JSON object string. With null it becomes "", and
        // JSONObject("") throws JSONException.
        val extras = message?.notificationExtras
        // For example, extras {"url":"abc"} sets the intent data to Uri "abc". If there is no
        // "url" key, optString gives "" and the data is an empty Uri. If extras is null or not a
        // JSON object, the exception is caught and logged, and the activity still starts with no
        // data.
        try {
            intent.data = Uri.parse(JSONObject(extras ?: "").optString("url"))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The activity is launched before the analytics event and before super, so the base
        // class's handling runs last.
        context!!.startActivity(intent)
        // The backslashes escape the dollar signs, so the event name contains literal "$"
        // characters and no string templates. The message id is sent as given, null included.
        Analytics.trackEvent("fotor_mobil\$click_up\$fotor_push",
                "push_message_id", message?.msgId)
        super.onNotifyMessageOpened(context, message)
    }

    override fun onNotifyMessageUnShow(context: Context?, message: NotificationMessage?) {
        Log.d(TAG, "onNotifyMessageUnShow() called with: context = $context, message = $message")
        super.onNotifyMessageUnShow(context, message)
    }

    override fun onPullInAppResult(context: Context?, message: JPushMessage?) {
        Log.d(TAG, "onPullInAppResult() called with: context = $context, message = $message")
        super.onPullInAppResult(context, message)
    }

    override fun onRegister(context: Context?, registrationId: String?) {
        Log.d(TAG, "onRegister() called with: context = $context, registrationId = $registrationId")
        super.onRegister(context, registrationId)
    }

    override fun onSspNotificationWillShow(context: Context?, message: NotificationMessage?, extra: String?): Boolean {
        Log.d(TAG, "onSspNotificationWillShow() called with: context = $context, message = $message, extra = $extra")
        return super.onSspNotificationWillShow(context, message, extra)
    }

    override fun onTagOperatorResult(context: Context?, message: JPushMessage?) {
        Log.d(TAG, "onTagOperatorResult() called with: context = $context, message = $message")
        super.onTagOperatorResult(context, message)
    }

    companion object {
        /**
         * MyReciver also uses this tag for its log lines.
         */
        const val TAG = "JPushMessageReceiver"
    }
}
