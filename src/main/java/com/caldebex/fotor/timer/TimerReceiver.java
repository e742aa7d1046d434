package com.caldebex.fotor.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class TimerReceiver extends BroadcastReceiver {
	
	private TimerListener listener;
	
	public TimerReceiver(TimerListener listener) {
		this.listener = listener;
	}
	
	public void register(Context context) {
		// create new intent filter for the actions we will receive
		final IntentFilter intentFilter = new IntentFilter();

		// fire
		intentFilter.addAction("com.caldebex.fotor.FOTimerReceiver.FIRE");
		context.registerReceiver(this, intentFilter);
	}

	public void unregister(Context context) {
		context.unregisterReceiver(this);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
		if (listener != null) {
			listener.onTimerFired(this);
		}
	}
	
	public interface TimerListener {
		void onTimerFired(TimerReceiver timer);
	}
}
