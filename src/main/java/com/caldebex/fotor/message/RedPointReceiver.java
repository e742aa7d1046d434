package com.caldebex.fotor.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldebex.fotor.message.entities.MsgRedEntity;
import com.caldebex.fotor.message.redpoint.RedPointManager;

import java.util.List;
import java.util.Map;

/**
 * Local broadcast telling the screens that the unread marks changed; each receiver gets the
 * marks grouped by message group.
 */
public abstract class RedPointReceiver extends BroadcastReceiver {

    private static final String ACTION_RED_POINT = "com.caldebex.fotor.message.RED_POINT";

    public static void sendRedPointBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_RED_POINT));
    }

    public void register(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter(ACTION_RED_POINT));
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        onMsgRedChanged(RedPointManager.loadGrouped(context));
    }

    protected abstract void onMsgRedChanged(Map<Integer, List<MsgRedEntity>> groupMap);
}
