/*
 * Carries session changes between components of one process over LocalBroadcastManager. A sender
 * calls sendSessionChanged with a Session and an int type. A subclass that has called
 * registerSessionReceiver gets them through onReceive, which unpacks both extras and hands them to
 * onSessionChanged. An instance only hears broadcasts sent while it is registered.
 */
package com.caldebex.fotorsdk.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 用户 Session 状态改变监听.
 */

public abstract class SessionChangeReceiver extends BroadcastReceiver {
    private static final String ACTION_SESSION_CHANGED = "com.caldebex.fotor.account.SESSION_CHANGED";

    private static final String EXTRA_SESSION = "extra_session";
    private static final String EXTRA_TYPE = "extra_type";

    /**
     * When type is 0, the refresh time is recorded before the broadcast goes out, so a receiver
     * handling that event can already read the saved time. Other types only broadcast.
     */
    public static void sendSessionChanged(Context context, Session session, int type) {
        // type 为 0 时记录刷新时间.
        if (type == 0) {
            RefreshTokenTimeStore.saveRefreshTokenTime(context);
        }
        Intent intent = new Intent(ACTION_SESSION_CHANGED);
        intent.putExtra(EXTRA_SESSION, session);
        intent.putExtra(EXTRA_TYPE, type);
        // Only receivers registered through registerSessionReceiver get this intent; a local
        // broadcast never leaves the process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void registerSessionReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter(ACTION_SESSION_CHANGED);
        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
    }

    public void unregisterSessionReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        if (ACTION_SESSION_CHANGED.equals(action)) {
            // Reads back the session that sendSessionChanged put in; it is null if the extra is
            // absent.
            Session session = intent.getParcelableExtra(EXTRA_SESSION);
            // A missing type reads as 0, the same value that triggers the refresh-time save in
            // sendSessionChanged.
            int event = intent.getIntExtra(EXTRA_TYPE, 0);
            onSessionChanged(session, event);
        }
    }

    public abstract void onSessionChanged(Session session, int event);
}
