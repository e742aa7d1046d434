/*
 * Relays a red-point signal in two hops: notifyRedPoint sends an explicit broadcast addressed to
 * this receiver, and onReceive forwards it to RedPointReceiver after a package check.
 */
package com.caldebex.fotor.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldebex.fotor.log.LoggerFactory;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class MsgRedPointNotifier extends BroadcastReceiver {
    private static final String logTag = MsgRedPointNotifier.class.getSimpleName();
    private static LoggerFactory.Logger logger = LoggerFactory.create(logTag, LoggerFactory.LoggerType.CONSOLE);

    /**
     * The intent names this class directly, so delivery needs no intent filter.
     */
    public static void notifyRedPoint(Context context) {
        context.sendBroadcast(new Intent(context, MsgRedPointNotifier.class));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Broadcasts with no explicit component, or whose component's package differs from the
        // literal, stop here.
        if (intent == null
                || intent.getComponent() == null
                || !"com.caldebex.designmobilecn".equals(intent.getComponent().getPackageName())) {
            return;
        }

        logger.debug("notify has msg red point info.");
        RedPointReceiver.sendRedPointBroadcast(context);
    }
}
