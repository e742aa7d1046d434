/*
 * Carries contest photo events through the app-local LocalBroadcastManager. Static send methods
 * pack an event into an Intent with one of four actions and broadcast it. A subclass instance
 * calls register to listen for all four actions and unregister when done. onReceive matches the
 * action, checks the required extras and dispatches to a callback. onPhotoDeleted and
 * onPhotoModified must be implemented, while onPortraitChanged and onUploadDataChanged do nothing
 * unless overridden.
 */
package com.caldebex.fotor.contest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public abstract class ContestPhotoReceiver extends BroadcastReceiver {
    private static final String TAG = ContestPhotoReceiver.class.getSimpleName();
    private static final LoggerFactory.Logger logger = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    /**
     * Each action names one event kind; register subscribes to all four and onReceive dispatches
     * on them.
     */
    private static final String ACTION_PHOTO_DELETED = "com.caldebex.fotor.contest.ACTION_PHOTO_DELETED";
    private static final String ACTION_PHOTO_MODIFIED = "com.caldebex.fotor.contest.ACTION_PHOTO_MODIFIED";
    private static final String ACTION_PORTRAIT_CHANGED = "com.caldebex.fotor.contest.ACTION_PORTRAIT_CHANGED";
    private static final String ACTION_UPLOAD_DATA_CHANGE = "com.caldebex.fotor.contest.ACTION_UPLOAD_DATA_CHANGE";

    /**
     * These are public extra keys; onReceive requires only the contest and photo ids for a
     * deletion, so a missing date key reads as 0.
     */
    public static final String EXTRA_DELETED_PHOTO_CONTEST_ID = "extra_deleted_photo_contest_id";
    public static final String EXTRA_DELETED_PHOTO_ID = "extra_deleted_photo_id";
    public static final String EXTRA_MODIFIED_PHOTO_DATA = "extra_photo_data";
    public static final String EXTRA_PORTRAIT_PHOTO_ID = "extra_portrait_photo_id";
    public static final String EXTRA_DELETED_DATE = "extra_deleted_date";
    public static final String EXTRA_IS_ADD = "extra_is_add";

    /**
     * The flag goes directly on the intent rather than in a separate bundle, and onReceive reads
     * it with a default of false.
     */
    public static void sendUploadDataChange(Context context, boolean add) {
        Intent intent = new Intent(ACTION_UPLOAD_DATA_CHANGE);
        intent.putExtra(EXTRA_IS_ADD, add);
        final LocalBroadcastManager bm = LocalBroadcastManager.getInstance(context);
        bm.sendBroadcast(intent);
    }

    /**
     * The data travels as a Parcelable. A null data is still broadcast with its key present, so
     * onReceive passes null to onPhotoModified.
     */
    public static void sendPhotoModified(Context context, ContestPhotoData data) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_MODIFIED_PHOTO_DATA, data);

        Intent intent = new Intent(ACTION_PHOTO_MODIFIED);
        intent.putExtras(bundle);

        final LocalBroadcastManager bm = LocalBroadcastManager.getInstance(context);
        bm.sendBroadcast(intent);
    }

    public static void sendPortraitChanged(Context context, int portraitPhotoId) {
        final Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_PORTRAIT_PHOTO_ID, portraitPhotoId);

        Intent intent = new Intent(ACTION_PORTRAIT_CHANGED);
        intent.putExtras(bundle);

        final LocalBroadcastManager bm = LocalBroadcastManager.getInstance(context);
        bm.sendBroadcast(intent);
    }

    /**
     * The date is a long next to the two int ids; for example contestId 12, photoId 340 and date 0
     * reach onPhotoDeleted as (12, 340, 0).
     */
    public static void sendPhotoDeleted(Context context, int contestId, int photoId, long date) {
        Intent intent = new Intent(ACTION_PHOTO_DELETED);
        final Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_DELETED_PHOTO_CONTEST_ID, contestId);
        bundle.putInt(EXTRA_DELETED_PHOTO_ID, photoId);
        bundle.putLong(EXTRA_DELETED_DATE, date);
        intent.putExtras(bundle);

        final LocalBroadcastManager bm = LocalBroadcastManager.getInstance(context);
        bm.sendBroadcast(intent);
    }

    /**
     * Registers this instance for all four actions with the local manager only, so system-wide
     * broadcasts with the same actions are not delivered here. Each register needs a matching
     * unregister on the same process-wide manager to release the receiver.
     */
    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PHOTO_DELETED);
        filter.addAction(ACTION_PHOTO_MODIFIED);
        filter.addAction(ACTION_PORTRAIT_CHANGED);
        filter.addAction(ACTION_UPLOAD_DATA_CHANGE);
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(context);
        bm.registerReceiver(this, filter);
    }

    public void unregister(Context context) {
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(context);
        bm.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The analytics hook runs first on every delivery, before any action or extras check.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

        logger.debug("OnContestPhotoDeleted -> onReceive: " + intent);
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_PHOTO_DELETED.equals(action)) {
                Bundle extras = intent.getExtras();
                // Both ids must be present. A missing date does not block dispatch; getLong then
                // yields 0.
                if (extras != null && extras.containsKey(EXTRA_DELETED_PHOTO_CONTEST_ID) && extras.containsKey(EXTRA_DELETED_PHOTO_ID)) {
                    onPhotoDeleted(extras.getInt(EXTRA_DELETED_PHOTO_CONTEST_ID), extras.getInt(EXTRA_DELETED_PHOTO_ID), extras.getLong(EXTRA_DELETED_DATE));
                }
            } else if (ACTION_PHOTO_MODIFIED.equals(action)) {
                Bundle extras = intent.getExtras();
                if (extras != null && extras.containsKey(EXTRA_MODIFIED_PHOTO_DATA)) {
                    // The cast is needed because getParcelable here returns a plain Parcelable.
                    onPhotoModified((ContestPhotoData) extras.getParcelable(EXTRA_MODIFIED_PHOTO_DATA));
                }
            } else if (ACTION_PORTRAIT_CHANGED.equals(action)){
                Bundle extras = intent.getExtras();
                if (extras != null && extras.containsKey(EXTRA_PORTRAIT_PHOTO_ID)) {
                    onPortraitChanged(extras.getInt(EXTRA_PORTRAIT_PHOTO_ID));
                }
            } else if (ACTION_UPLOAD_DATA_CHANGE.equals(action)) {
                // Extras are not checked for this action, and a missing flag is delivered as add
                // == false.
                onUploadDataChanged(intent.getBooleanExtra(EXTRA_IS_ADD, false));
            }
        }
    }

    /**
     * The optional hooks have empty defaults so a subclass overrides only the events it needs.
     */
    public void onUploadDataChanged(boolean add) {

    }

    public void onPortraitChanged(int photoId) {

    }
    
    /**
     * These are the required callbacks, which LocalBroadcastManager invokes on the main thread.
     */
    public abstract void onPhotoDeleted(int contestId, int photoId, long date);
    public abstract void onPhotoModified(ContestPhotoData contestPhotoData);
}
