/*
 * Runs a repeating message poll driven by broadcasts and alarms. A START_POLL broadcast makes
 * onReceive run pull on its own thread, but only while the app is in the foreground. pull asks the
 * server for messages newer than two timestamps kept in the PushPref preferences, stores personal
 * ones as unread marks and public ones through the content provider, moves the timestamps forward
 * and sets an alarm that sends START_POLL again. STOP_POLL and RESET_POLL cancel that alarm, which
 * works because nextPoll builds the same PendingIntent each time.
 */
package com.caldebex.fotor.msgbox;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.caldebex.fotor.App;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.message.MsgRedPointNotifier;
import com.caldebex.fotor.message.db.MsgRedDao;
import com.caldebex.fotor.message.entities.MsgRedEntity;
import com.caldebex.fotor.msgbox.db.PublicMessageTable;
import com.caldebex.fotor.msgbox.entities.PersonalMsg;
import com.caldebex.fotor.msgbox.entities.PubMsg;
import com.caldebex.fotor.msgbox.entities.ResponseData;
import com.caldebex.fotorsdk.account.Session;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MessagePollReceiver extends BroadcastReceiver {

    private static final String TAG = MessagePollReceiver.class.getSimpleName();

    private static final LoggerFactory.Logger LOGGER = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    public static void startPolling(Context context) {
        Intent intent = new Intent("com.caldebex.fotor.msgbox.START_POLL");
        // Only receivers that hold this permission get the broadcast; the intent names no class,
        // unlike the alarm's.
        context.sendBroadcast(intent, "com.caldebex.designmobilecn.permission.POLLMSG");
    }

    public static void stopPolling(Context context) {
        Intent intent = new Intent("com.caldebex.fotor.msgbox.STOP_POLL");
        context.sendBroadcast(intent, "com.caldebex.designmobilecn.permission.POLLMSG");
    }

    /**
     * The start broadcast of the next poll, due after the interval the last pull named.
     */
    private static PendingIntent nextPoll(Context context) {
        Intent intent = new Intent("com.caldebex.fotor.msgbox.START_POLL").setClass(context, MessagePollReceiver.class);
        // A fixed request code 0 with the same action and class makes every call return a matching
        // PendingIntent, so the cancel in onReceive and a later set both refer to the one pending
        // poll.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void scheduleNextPoll(Context context, long intervalSeconds) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The interval is in seconds, so 30 fires about 30000 ms of elapsed time from now;
        // ELAPSED_REALTIME does not wake the device, and setting the same PendingIntent again
        // replaces the earlier alarm.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + intervalSeconds * 1000, nextPoll(context));
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Hands the broadcast to the analytics helper before any handling.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        LOGGER.debug("action:" + intent.getAction());
        // Stop and reset end the polling: the next poll is called off.
        if ("com.caldebex.fotor.msgbox.STOP_POLL".equals(intent.getAction()) || "com.caldebex.fotor.msgbox.RESET_POLL".equals(intent.getAction())) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(nextPoll(context));
            // Returning here skips the foreground check, so stopping works while the app is in the
            // background.
            return;
        }
        LOGGER.debug("********* poll receiver *********");

        // Only a foreground app polls; in the background the chain of polls ends here.
        if (App.isAppForeground(context)) {
            // goAsync keeps the broadcast open after onReceive returns; finish is called once pull
            // has returned on the worker thread.
            final PendingResult result = goAsync();
            // The worker thread holds the application context rather than the receiver's.
            final Context appContext = context.getApplicationContext();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    pull(appContext);
                    result.finish();
                }
            }).start();
        }
    }

    /**
     * Pulls the messages newer than the last pull: public ones are kept in MessagePublic, personal
     * ones become their user's unread marks.
     */
    static void pull(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("PushPref", Context.MODE_PRIVATE);
        // On a first run both stored timestamps are 0.
        ApiRequest.pullMessagesSync(context, Session.getActiveSession(), prefs.getLong("myMsgTimestamp", 0),
                prefs.getLong("pubMsgTimestamp", 0), new ApiRequest.MsgRequestCallback() {
                    @Override
                    public void onSuccessed(Object data) {
                        ResponseData response = (ResponseData) data;
                        // Each timestamp only grows: with 1000 stored and messages at 900 and
                        // 1500, it becomes 1500.
                        long myTimestamp = prefs.getLong("myMsgTimestamp", 0);
                        long pubTimestamp = prefs.getLong("pubMsgTimestamp", 0);
                        // A null or empty personal list inserts no marks and sends no red-point
                        // notice.
                        if (response.getPerson() != null && !response.getPerson().isEmpty()) {
                            List<MsgRedEntity> marks = new ArrayList<>();
                            for (PersonalMsg msg : response.getPerson()) {
                                marks.add(new MsgRedEntity(msg.getId(), msg.getType(), msg.getUid()));
                                myTimestamp = Math.max(myTimestamp, msg.getPubTime());
                            }
                            new MsgRedDao().insertAll(context, marks);
                            MsgRedPointNotifier.notifyRedPoint(context);
                        }
                        // Only null is skipped here; an empty list still reaches bulkInsert with
                        // an empty array.
                        if (response.getPubMsg() != null) {
                            List<ContentValues> values = new ArrayList<>();
                            for (PubMsg msg : response.getPubMsg()) {
                                values.add(msg.obtainAllContentValues());
                                pubTimestamp = Math.max(pubTimestamp, msg.getPubTime());
                            }
                            context.getContentResolver().bulkInsert(PublicMessageTable.getContentUri(context), values.toArray(new ContentValues[0]));
                        }
                        // Both timestamps are saved together before the next poll is set,
                        // unchanged if no newer message came.
                        prefs.edit().putLong("myMsgTimestamp", myTimestamp).putLong("pubMsgTimestamp", pubTimestamp).apply();
                        // The server's interval sets the delay, and this alarm is what carries the
                        // chain of polls on.
                        scheduleNextPoll(context, response.getInterval());
                    }

                    @Override
                    public void onFailure(String code) {
                        LOGGER.error("pull messages failed: " + code);
                        // A failed pull retries after a fixed 60 seconds.
                        scheduleNextPoll(context, 60);
                    }

                    @Override
                    public void onTokenExpired(String token) {
                        // The pull goes on with the public messages only.
                    }
                });
    }
}
