/*
 * Handles callbacks from the MiPush SDK, each logged first. A click parses the JSON content
 * through PushHelper.parseMessage, or falls back to the message's extra map when content is empty,
 * and opens WelcomeActivity with the jump target and title as extras. A pass-through message goes
 * the same parse route and is handed to PushHelper.handleMessage. A register result moves to the
 * main thread, where the saved token feeds MiPushRegisterService.
 */
package com.caldebex.fotor.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.push.entity.PushMessage;
import com.caldebex.fotor.settings.SettingsManager;
import com.caldebex.fotor.welcome.WelcomeActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * Description: 推送消息接受接口类
 */

public class MiPushMessageReceiver extends PushMessageReceiver {
    /**
     * Receives Xiaomi push callbacks: clicks open WelcomeActivity with the jump target,
     * pass-through payloads go to PushHelper, and a successful register result stores the token
     * and starts MiPushRegisterService.
     */
    private static final String TAG = MiPushMessageReceiver.class.getSimpleName();
    private static final LoggerFactory.Logger logger = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        logger.info("onCommandResult is called. " + message.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if (message == null) {
            return;
        }
        logger.info("onNotificationMessageArrived is called. " + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (message == null) {
            return;
        }
        logger.info("onNotificationMessageClicked is called. " + message.toString());
        // The click is tracked before the content is checked, so every non-null click is counted
        // even when no screen opens.
        Analytics.trackEvent("fotor_mobil$click_up$fotor_push", "push_message_id", message.getMessageId());
        String messJson = message.getContent();
        // JSON content wins over the extras: if content is present but parsing returns null,
        // nothing opens and the extras are never consulted.
        if (!TextUtils.isEmpty(messJson)) {
            PushMessage notifyMessage = PushHelper.parseMessage(context, messJson);
            if (notifyMessage != null) {
                Intent intent = new Intent(context, WelcomeActivity.class);
                // Null URL or title becomes an empty string, so the receiving activity always
                // finds both extras as non-null strings.
                intent.putExtra("extra_push_jump_action", TextUtils.isEmpty(notifyMessage.getUrl()) ? "" : notifyMessage.getUrl());
                intent.putExtra("push_jump_message_title", TextUtils.isEmpty(notifyMessage.getTitle()) ? "" : notifyMessage.getTitle());
                intent.putExtra("from_gcm_push", true);
                // setFlags replaces any existing flags and addFlags then adds NEW_TASK, which
                // Android requires when starting an activity from a non-Activity context such as
                // this receiver.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if (message.getExtra() != null) {
            Intent intent = new Intent(context, WelcomeActivity.class);
            // In the fallback path the jump target comes from the "intent_uri" key of the extra
            // map; a missing key yields an empty string.
            intent.putExtra("extra_push_jump_action", TextUtils.isEmpty(message.getExtra().get("intent_uri")) ? "" : message.getExtra().get("intent_uri"));
            intent.putExtra("push_jump_message_title", TextUtils.isEmpty(message.getTitle()) ? "" : message.getTitle());
            intent.putExtra("from_gcm_push", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        if (message == null) {
            return;
        }
        logger.info("onReceivePassThroughMessage is called. " + message.toString());
        String messageJson = message.getContent();
        if (!TextUtils.isEmpty(messageJson)) {
            // A payload that fails to parse is dropped silently, with only the earlier log line as
            // trace.
            PushMessage pm = PushHelper.parseMessage(context, messageJson);
            if (pm != null) {
                PushHelper.handleMessage(context, pm, 0);
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(final Context context, MiPushCommandMessage message) {
        logger.info("onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The token is the first command argument; with null or empty arguments it is null, and
        // MiPushRegisterService later skips the upload because it finds an empty token.
        final String token = (arguments != null && arguments.size() > 0) ? arguments.get(0) : null;
        if ("register".equals(command)) {
            // A result code of 0 is taken as success; any other code only logs the code and
            // reason.
            if (message.getResultCode() == 0L) {
                // Storing and enqueueing run later on the main looper, so this callback returns
                // before the token is saved.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The token is stored before the registration job starts.
                        SettingsManager.getInstance().setMiPushToken(token);
                        MiPushRegisterService.enqueueWork(context);
                    }
                });
            } else {
                logger.error("register error error code : " + message.getResultCode() + " reason : " + message.getReason());
            }
        } else {
            logger.info("command is : " + command + " isn't register, do nothing.");
        }
    }
}
