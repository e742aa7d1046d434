/*
 * Uses one broadcast action to announce that favorite data has changed. Any code can fire it
 * through sendDataChangedBroadcast, and each registered subclass then gets onDataChanged. A
 * subclass hears nothing until register is called and should call unregister when done. onReceive
 * is final, so the action check always stays in this class.
 */
package com.caldebex.fotor.contest.favorite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.caldebex.fotor.log.LoggerFactory;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 对比赛页面的收藏数据的操作都会隐式广播这个消息
 */
public abstract class FavoriteDataReceiver extends BroadcastReceiver {

    private static final String className = FavoriteDataReceiver.class.getSimpleName();
    private static final LoggerFactory.Logger logger = LoggerFactory.create(className, LoggerFactory.LoggerType.CONSOLE);


    /**
     * 数据已改变的Intent Action
     */
    protected static final String ACTION_DATA_CHANGED = "com.caldebex.fotor.favorite.ACTION_DATA_CHANGED";

    public static void sendDataChangedBroadcast(Context context) {
        Intent intent = new Intent(ACTION_DATA_CHANGED);
        context.sendBroadcast(intent);
    }

    /**
     * 当收藏数据有通过广播的形式通知需要刷新数据的回调
     */
    abstract public void onDataChanged();

    public final void register(Context context) {
        IntentFilter filter = new IntentFilter(ACTION_DATA_CHANGED);
        context.registerReceiver(this, filter);
    }

    public final void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every delivered intent goes to the tracking helper before the action is checked.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        logger.debug("OnFavoriteDataChanged -> onReceive: " + intent);
        // A null intent, or one with any other action, is ignored.
        if (intent != null) {
            if (ACTION_DATA_CHANGED.equals(intent.getAction())) {
                onDataChanged();
            }
        }
    }
}
