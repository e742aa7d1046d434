/*
 * Carries app foreground and background changes as two custom broadcasts. sendStateBroadcast sends
 * one of them. An instance registered through register turns each one it receives into a call on
 * its StateListener. An instance hears nothing until it has been registered with a context. The
 * sender and the receiver agree only through the two action strings, which are repeated in three
 * places and must stay identical.
 */
package com.caldebex.fotorsdk.lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * App 前后台状态接收器
 */
public class AppStateReceiver extends BroadcastReceiver {
    private StateListener listener;

    public AppStateReceiver(StateListener listener) {
        this.listener = listener;
    }

    public static void sendStateBroadcast(Context context, boolean background) {
        // true selects the background action and false selects the foreground action.
        String action = background ? "com.caldebex.fotorsdk.receive.ACTION_BECAME_BACKGROUND" : "com.caldebex.fotorsdk.receive.ACTION_BECAME_FOREGROUND";
        context.sendBroadcast(new Intent(action));
    }

    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.caldebex.fotorsdk.receive.ACTION_BECAME_BACKGROUND");
        intentFilter.addAction("com.caldebex.fotorsdk.receive.ACTION_BECAME_FOREGROUND");
        context.registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The analytics hook runs before the null and action checks, so it sees every delivery,
        // including a null Intent or an unrelated action.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent == null) return;
        if ("com.caldebex.fotorsdk.receive.ACTION_BECAME_BACKGROUND".equals(intent.getAction())) {
            // With a null listener a delivery does nothing, and actions other than these two are
            // ignored. The receiver passes itself, so one listener can tell several receivers
            // apart.
            if (listener != null) listener.onBecameBackground(this);
        } else if ("com.caldebex.fotorsdk.receive.ACTION_BECAME_FOREGROUND".equals(intent.getAction())) {
            if (listener != null) listener.onBecameForeground(this);
        }
    }

    public interface StateListener {
        void onBecameBackground(AppStateReceiver receiver);
        void onBecameForeground(AppStateReceiver receiver);
    }
}
