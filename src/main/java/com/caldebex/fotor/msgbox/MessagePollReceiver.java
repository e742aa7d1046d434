package com.caldebex.fotor.msgbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldebex.fotor.App;
import com.caldebex.fotor.log.LoggerFactory;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * Handles the poll start, stop and reset broadcasts; only a start (or any other action) reaches
 * the foreground check.
 */
public class MessagePollReceiver extends BroadcastReceiver {

    private static final String TAG = MessagePollReceiver.class.getSimpleName();

    private static final LoggerFactory.Logger LOGGER = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    /**
     * Sends with a permission, so only receivers holding that permission get the broadcast.
     */
    public static void startPolling(Context context) {
        Intent intent = new Intent("com.caldebex.fotor.msgbox.START_POLL");
        context.sendBroadcast(intent, "com.caldebex.designmobilecn.permission.POLLMSG");
    }

    public static void stopPolling(Context context) {
        Intent intent = new Intent("com.caldebex.fotor.msgbox.STOP_POLL");
        context.sendBroadcast(intent, "com.caldebex.designmobilecn.permission.POLLMSG");
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Passes the broadcast to the analytics helper before any filtering, so stop and reset are
        // tracked too.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        LOGGER.debug("action:" + intent.getAction());
        // Stop and reset end here without further work.
        if ("com.caldebex.fotor.msgbox.STOP_POLL".equals(intent.getAction()) || "com.caldebex.fotor.msgbox.RESET_POLL".equals(intent.getAction())) {
            return;
        }
        LOGGER.debug("********* poll receiver *********");

        // The result is not used; the call exists only for its effect.
        App.isAppForeground(context);
    }
}
