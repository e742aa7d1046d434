package com.caldebex.fotor.message.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * Local broadcast that makes a loader rebuild its cursor for the given load type.
 */
public abstract class MsgReloadReceiver extends BroadcastReceiver {

    private static final String ACTION_RELOAD = "com.caldebex.designmobilecn.message.LOADDATA";

    public static void sendReloadBroadcast(Context context, int loadType) {
        Intent intent = new Intent(ACTION_RELOAD);
        intent.putExtra("type", loadType);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void register(Context context) {
        IntentFilter reloadIntentFilter = new IntentFilter();
        reloadIntentFilter.addAction(ACTION_RELOAD);
        LocalBroadcastManager.getInstance(context).registerReceiver(this, reloadIntentFilter);
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

        if (ACTION_RELOAD.equals(intent.getAction())) {
            // A reload without a type defaults to 2, which createCursor treats as starting from
            // the latest local data.
            int loadType = intent.getIntExtra("type", 2);
            onReload(loadType);
        }
    }

    protected abstract void onReload(int type);
}
