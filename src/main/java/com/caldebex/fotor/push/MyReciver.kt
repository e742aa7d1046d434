/*
 * Passes each broadcast to the push tracker, then logs it under JPushReceiver's tag. A JPush
 * registration action gets one extra, identical log line first.
 */
package com.caldebex.fotor.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class MyReciver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if ("cn.jpush.android.intent.REGISTRATION" == intent!!.action) {
            Log.d(JPushReceiver.TAG, "onReceive() called with: context = $context, intent = $intent")

        }
        Log.d(JPushReceiver.TAG, "onReceive() called with: context = $context, intent = $intent")
    }
}
