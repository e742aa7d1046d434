package com.caldebex.fotor.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.caldebex.fotor.msgbox.MessagePollReceiver;
import com.caldebex.fotor.websocket.SocketManager;
import com.caldebex.fotorsdk.account.Session;

/**
 * Runs while the app is in the foreground (App starts it with the session and stops it): message
 * polling goes on and the message socket stays connected for as long as it lives.
 */
public class FotorAppService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Polling and the socket are started on every start command, so a repeated start calls
        // both again.
        MessagePollReceiver.startPolling(this);
        SocketManager socketManager = SocketManager.getInstance();
        // With no intent the socket keeps the session it had.
        if (intent != null) {
            socketManager.setSession((Session) intent.getParcelableExtra("extra_session"));
        }
        socketManager.connectSocket(false);
        // The system does not restart the service after killing it; only the app starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        MessagePollReceiver.stopPolling(this);
        SocketManager.getInstance().dispose();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
