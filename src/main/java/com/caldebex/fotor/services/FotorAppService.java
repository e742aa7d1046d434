package com.caldebex.fotor.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.caldebex.fotor.msgbox.MessagePollReceiver;

/**
 * Runs while the app is in the foreground (App starts it and stops it): message polling goes on
 * for as long as it lives.
 */
public class FotorAppService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MessagePollReceiver.startPolling(this);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        MessagePollReceiver.stopPolling(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
