/*
 * Process-wide singleton that keeps an in-memory map of followed users for the active session, in
 * step with FollowsDao. Creating it registers for session changes and starts a background load.
 * Every session change restarts that load, which clears the map, refills it from the database for
 * the current uid, and notifies listeners once it finishes. follow and unfollow change the map and
 * the database together under the same lock and notify listeners at once. Map reads, writes and
 * the load all synchronize on lock.
 */
package com.caldebex.fotor.contest.follows;

import android.content.Context;
import android.text.TextUtils;

import com.caldebex.fotor.App;
import com.caldebex.fotor.contest.records.FollowsDao;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowsManager {

    private static final LoggerFactory.Logger logger = LoggerFactory.create(FollowsManager.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    private static FollowsManager instance;

    /**
     * Keyed by followed uid alone, so following the same uid again replaces the earlier entry.
     */
    private Map<String, FollowsInfo> followMap;
    private Context context;
    private Object lock = new Object();
    private List<FollowsChangeListener> listeners;
    private LoadFollowsTask loadTask;

    private boolean sessionPending = false;
    private boolean ready = false;

    private SessionChangeReceiver sessionListener = new SessionChangeReceiver() {
        @Override
        public void onSessionChanged(Session session, int status) {
            FollowsManager.this.onSessionChanged(status);
        }
    };

    /**
     * The status is not inspected, so any session change, login or logout alike, triggers a full
     * reload.
     */
    private void onSessionChanged(int action) {
        sessionPending = false;
        reloadFollows();
    }

    private FollowsManager() {
        context = App.instance;
        sessionListener.registerSessionReceiver(context);
        followMap = new HashMap<>();
        listeners = new ArrayList<>();
        reloadFollows();
    }

    private void reloadFollows() {
        // A load that is still running is asked to cancel before a new task is created, and
        // loadTask always refers to the newest one.
        if (loadTask != null && loadTask.getStatus()== FotorAsyncTask.Status.RUNNING){
            loadTask.cancel(true);
        }
        loadTask = new LoadFollowsTask();
        loadTask.execute();
    }

    /**
     * A null or empty uid returns false without touching the map.
     */
    public boolean isFollowing(String uid) {
        boolean result = false;
        synchronized (lock) {
            if (!TextUtils.isEmpty(uid)) {
                result = followMap.containsKey(uid);
            }
        }
        return result;
    }

    public void follow(String myUid, String followUid) {
        synchronized (lock) {
            if (!TextUtils.isEmpty(myUid) && !TextUtils.isEmpty(followUid)) {
                followMap.put(followUid, new FollowsInfo(myUid, followUid));
                // While a reload holds the lock this write waits, so it lands wholly before or
                // wholly after the rebuild of the map.
                FollowsDao.insertFollow(context, myUid, followUid);
                notifyListeners();
            }
        }
    }

    /**
     * Runs each callback on the calling thread in registration order; from follow and unfollow
     * this happens while the lock is held.
     */
    public void notifyListeners() {
        for (FollowsChangeListener listener : listeners) {
            listener.onFollowsChanged();
        }
    }

    /**
     * Duplicates are not filtered, so a listener added twice is notified twice.
     */
    public void addListener(FollowsChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void unfollow(String myUid, String followUid) {
        synchronized (lock) {
            if (!TextUtils.isEmpty(myUid) && !TextUtils.isEmpty(followUid)) {
                followMap.remove(followUid);
                FollowsDao.deleteFollow(context, myUid, followUid);
                notifyListeners();
            }
        }
    }

    /**
     * Lazy creation under the class lock. The first call builds the manager, which registers the
     * session receiver on App.instance and starts the first load.
     */
    public static FollowsManager getInstance() {
        synchronized (FollowsManager.class) {
            if (instance == null) {
                instance = new FollowsManager();
            }
            return instance;
        }
    }

    public void removeListener(FollowsChangeListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    private class LoadFollowsTask extends FotorAsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            synchronized (lock) {
                followMap.clear();
                // With no open session the map stays empty after the clear, so isFollowing returns
                // false for every uid.
                if (Session.isSessionOpend()) {
                    String uid = Session.getActiveSession().getUID();
                    List<FollowsInfo> data = FollowsDao.getFollows(context, uid);
                    if (data != null && data.size() > 0) {
                        for (FollowsInfo info : data) {
                            // If the database returns two rows with the same followUid, the later
                            // row wins.
                            followMap.put(info.getFollowUid(), info);
                        }
                        logger.debug("reset data success : " + data.toString());
                    }
                }
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            notifyListeners();
        }

    }
}
