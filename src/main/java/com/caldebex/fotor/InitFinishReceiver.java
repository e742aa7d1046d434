/*
 * Signals that initialization has finished through an in-process LocalBroadcastManager broadcast.
 * sendInitFinished posts the action, a subclass instance calls register to listen and unregister
 * when done, and onReceive turns a matching broadcast into onInitFinished. Local broadcasts are
 * not sticky, so a receiver registered after the send misses it.
 */
package com.caldebex.fotor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

abstract class InitFinishReceiver extends BroadcastReceiver {
    /**
     * Derived from the class name, giving "com.caldebex.fotor.InitFinishReceiver.INIT_FINISH".
     */
    private static final String INIT_FINISH_ACTION = InitFinishReceiver.class.getName() + ".INIT_FINISH";

    static void sendInitFinished(Context context) {
        Intent sendIntent = new Intent(INIT_FINISH_ACTION);
        LocalBroadcastManager.getInstance(context).sendBroadcast(sendIntent);
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter(INIT_FINISH_ACTION);
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // SensorsData sees every delivered broadcast before the action check; only the
        // init-finished action reaches onInitFinished.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

        if (intent != null && TextUtils.equals(intent.getAction(), INIT_FINISH_ACTION)) {
            onInitFinished();
        }
    }

    protected abstract void onInitFinished();
}
