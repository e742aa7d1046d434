/*
 * Handles the app side of push. getJumpUrlFromBackground and parseMessage turn a push's JSON into
 * a PushMessage. registerPushToken uploads a device token together with the install and user ids,
 * and handleMessage posts a notification that opens WelcomeActivity. The upload runs only when
 * PushRegistrationStore.isRegistrationNeeded approves those values, and they are saved to the
 * store only after the server accepts them.
 */
package com.caldebex.fotor.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.SPUtils;
import com.caldebex.fotor.AnalyticsTracker;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.push.entity.PushMessage;
import com.caldebex.fotor.welcome.WelcomeActivity;
import com.caldebex.fotorsdk.account.PushRegistrationStore;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.SimpleModel;
import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.openudid.OpenUDID_manager;

/**
 * 推送的帮助类，包括解析推送过来的json数据，注册 token ...
 */
public class PushHelper {

    private static final LoggerFactory.Logger logger = LoggerFactory.create(PushHelper.class.getSimpleName(),
            LoggerFactory.LoggerType.CONSOLE);

    /**
     * get the Jump url while user click on the push message
     *
     * @param aBundle The bundle from the main starts
     * @return The url need to Jump, null while failure
     */
    @Nullable
    public static String getJumpUrlFromBackground(Bundle aBundle) {
        if (aBundle == null) {
            return null;
        }
        // The "message" extra carries the push JSON; a null bundle or an empty extra gives null
        // without parsing.
        String message = aBundle.getString("message");
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        logger.info("getJumpUrlFromBackground: " + message);
        try {
            Gson gson = new Gson();
            // If Gson yields null, the getUrl call throws and the catch returns null, so any
            // unreadable payload gives null rather than an exception.
            PushMessage pushMessage = gson.fromJson(message, PushMessage.class);
            String url = pushMessage.getUrl();

            if (TextUtils.isEmpty(url)) {
                return null;
            }

            if (!TextUtils.isEmpty(url)) {
                Map<String, String> params = new HashMap<>();
                params.put("item", "push");
                params.put("url", url);
                // The push_click event is sent only for pushes that carry a url, with item=push
                // and that url as parameters.
                AnalyticsTracker.trackPushEvent(ToastUtils.appContext, "push_click", params);
            }
            return url;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 注册token到服务端
     */
    public static void registerPushToken(final Context context, @Nullable final String deviceToken, @NonNull String pushType) {
        //save deviceToken.
        String key = "pushKey";
        // The token is written under pushKey on every call, even when the check below sends no
        // request.
        SPUtils.getInstance().put(key, deviceToken);

        final String installId = OpenUDID_manager.getOpenUDID();
        final String gclnUid = PreferenceUtils.getGaid(context);
        final String gfUid = PreferenceUtils.getGfid(context);
        final String uid = Session.tryToGetUsingUid();
        // The token, uid, install id and both preference ids are read once and reused in the
        // request and in the saved record, so what gets stored matches what was sent.
        if (PushRegistrationStore.isRegistrationNeeded(context, deviceToken, uid, installId, gclnUid, gfUid)) {
            logger.debug("begin request register push token api, token: " + deviceToken);
            ApiRequest.registerPushToken(new ApiCenter.Callback2<SimpleModel>() {

                @Override
                public void onSuccessed(SimpleModel data) {
                    logger.debug("Push : push token has been sent to server");
                    // Saving only here means a failed request leaves PushRegistrationStore as it
                    // was.
                    PushRegistrationStore.saveRegistration(context, deviceToken, uid, installId, gclnUid, gfUid);
                }

                @Override
                public void onFailure(String head) {
                    // A failure is only logged; nothing in this method retries it.
                    logger.debug("Push : send push token to server failed");
                }
            }, deviceToken, pushType, uid, installId, gclnUid, gfUid);
        }
    }

    /**
     * The push message in a pass-through or notification payload, or null when it doesn't parse.
     */
    @Nullable
    public static PushMessage parseMessage(Context context, String json) {
        try {
            // A malformed string ends in the catch and returns null; a null json makes Gson return
            // null without throwing.
            return new Gson().fromJson(json, PushMessage.class);
        } catch (Exception e) {
            logger.error("parse push message error: " + json);
            return null;
        }
    }

    /**
     * Shows a pass-through message as a notification; tapping it opens the screen its url names,
     * through WelcomeActivity as a clicked push does. source: the push channel (0 Xiaomi).
     */
    public static void handleMessage(Context context, PushMessage message, int source) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; creating the existing "push" channel again does
        // not add a second one, so this runs for each message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, WelcomeActivity.class);
        // A null url or title becomes an empty string, so WelcomeActivity always receives string
        // extras.
        intent.putExtra("extra_push_jump_action", TextUtils.isEmpty(message.getUrl()) ? "" : message.getUrl());
        intent.putExtra("push_jump_message_title", TextUtils.isEmpty(message.getTitle()) ? "" : message.getTitle());
        intent.putExtra("from_gcm_push", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The message id serves as both the request code and the notification id. Two different
        // ids give two separate notifications. A repeated id replaces the earlier notification,
        // and FLAG_UPDATE_CURRENT swaps in the new extras.
        PendingIntent pending = PendingIntent.getActivity(context, message.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // newTitle is shown when set; otherwise the plain title is used.
        String title = TextUtils.isEmpty(message.getNewTitle()) ? message.getTitle() : message.getNewTitle();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "push")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message.getContent())
                .setContentIntent(pending)
                .setAutoCancel(true);
        logger.debug("show push message " + message.getId() + " from source " + source);
        manager.notify(message.getId(), builder.build());
    }
}
