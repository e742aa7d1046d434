/*
 * Sends and receives a string of effect ids through the app-local broadcast manager. Either side
 * can call broadcastEffectIds, and a registered receiver passes the extra to onEffectIdsChanged.
 */
package com.caldebex.fotorsdk.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class EffectListReceiver extends BroadcastReceiver {

    public static String EFFECT_LIST_CHANGED_ACTION = "com.caldebex.android.ACTION_EFFECT_LIST_CHANGED";

    public static void broadcastEffectIds(Context context, String ids) {
        Intent intent = new Intent(EFFECT_LIST_CHANGED_ACTION);
        // Null or empty ids are sent as "None", so a receiver of this broadcast always gets a
        // non-empty extra.
        intent.putExtra("KEY_EFFECT_IDS", TextUtils.isEmpty(ids) ? "None" : ids);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(EFFECT_LIST_CHANGED_ACTION);
        // LocalBroadcastManager delivers only inside this process, so only instances registered
        // here receive the action.
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent != null) {
            String effectIds = intent.getStringExtra("KEY_EFFECT_IDS");
            onEffectIdsChanged(effectIds);
        }
    }

    /**
     * Does nothing here; subclasses override it to react to the received ids string.
     */
    protected void onEffectIdsChanged(String effectIds) {

    }

}
