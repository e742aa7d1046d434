/*
 * Keeps the current user's comment likes in memory for the whole process, backed by CommentLikeDao
 * rows stored per uid. LoadLikesTask rebuilds both maps under lock: one holds every stored record,
 * the other only records flagged as server ones. When it finishes it notifies listeners.
 * fetchRemoteLikes pulls the server's list once per session, replaces the user's stored rows, and
 * reloads. setLike records a local toggle in memory and storage, sends it to the server when a
 * session is open, and notifies listeners. Session changes reset the loaded flag and reload the
 * cache, and fetch again for state 0.
 */
package com.caldebex.fotor.comment.favorite;

import android.content.Context;
import android.text.TextUtils;

import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.comment.favorite.db.CommentLikeDao;
import com.caldebex.fotor.comment.favorite.entity.CommentLikeInfo;
import com.caldebex.fotor.comment.favorite.entity.CommentLikesResp;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.comment.entity.CommentInfo;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentLikesManager {
    private static final LoggerFactory.Logger logger = LoggerFactory.create(CommentLikesManager.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    /**
     * Created lazily inside getInstance while holding the class lock.
     */
    private static CommentLikesManager instance;

    private Context context;
    /**
     * loaded is set after a successful fetch and stays set until a session change, so later
     * fetchRemoteLikes calls return without a request.
     */
    private boolean loaded = false;
    private boolean loading = false;
    private boolean stale = false;
    private List<OnLikesChangedListener> listeners;
    /**
     * Guards both maps, which the background load rewrites while readers query them.
     */
    private Object lock = new Object();
    private Map<Integer, CommentLikeInfo> likesById;
    private Map<Integer, CommentLikeInfo> serverLikesById;
    private LoadLikesTask loadTask;

    private SessionChangeReceiver sessionListener = new SessionChangeReceiver() {
        @Override
        public void onSessionChanged(Session session, int state) {
            // Only states 0, 1, 3 and 5 act; of these, only state 0 triggers a remote fetch.
            if (state == 0 ||
                    state == 1 ||
                    state == 3 ||
                    state == 5) {
                CommentLikesManager.this.onSessionChanged(state == 0);
            }
        }
    };

    private CommentLikesManager(Context context) {
        // The application context is kept, so the singleton does not hold on to the activity that
        // first asked for it.
        this.context = context.getApplicationContext();
        listeners = new ArrayList<>();
        likesById = new HashMap<>();
        serverLikesById = new HashMap<>();
        sessionListener.registerSessionReceiver(this.context);
        // Until this first load finishes, the maps are empty and getLikeInfo returns null.
        reloadCache();
    }

    /**
     * The context argument is used only on the first call.
     */
    public static CommentLikesManager getInstance(Context context) {
        synchronized (CommentLikesManager.class) {
            if (instance == null) {
                instance = new CommentLikesManager(context);
            }
            return instance;
        }
    }

    /**
     * Every fetched record is stamped with the uid, like status 1 and source 1, then all stored
     * rows for that uid are replaced with them. A null or empty list replaces them with nothing.
     */
    private void saveFetchedLikes(List<CommentLikeInfo> items, String uid) {
        logger.error("fetch user comment likes success : ");
        if (items != null && items.size() > 0) {
            for (CommentLikeInfo info : items) {
                logger.error(info.toString());
            }
        }

        List<CommentLikeInfo> likeList = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (CommentLikeInfo info : items) {
                info.setUid(uid);
                info.setLikeStatus(1);
                info.setLikeFromSource(1);
                likeList.add(info);
            }
        }
        CommentLikeDao.replaceAll(context, likeList, uid);
        // Reloading brings the maps back in line with the rows just stored.
        reloadCache();
    }

    private void notifyListeners() {
        for (OnLikesChangedListener listener : listeners) {
            listener.onLikesChanged();
        }
    }

    /**
     * Clearing loaded lets fetchRemoteLikes run again for the new session. The reload reads rows
     * for the new uid.
     */
    private void onSessionChanged(boolean opened) {
        loaded = false;
        reloadCache();
        if (opened) {
            //fetch server likes
            fetchRemoteLikes();
        }
    }

    private void reloadCache() {
        // A load still running is cancelled before a new one is started.
        if (loadTask != null && loadTask.getStatus() == FotorAsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = new LoadLikesTask();
        loadTask.execute();
    }

    public void fetchRemoteLikes() {
        // Returns early when there is no open session, a request is already in flight, or a fetch
        // already succeeded.
        if (!Session.isSessionOpend() || loading || loaded) {
            return;
        }
        // Token and uid are captured now, so the response is stored under the uid that made the
        // request even if the session changes meanwhile.
        final String savedToken = Session.getActiveSession().getAccessToken().access_token;
        final String uid = Session.getActiveSession().getUID();
        loading = true;
        ApiRequest.fetchUserCommentLikesList(context, savedToken, new ApiCenter.Callback2<CommentLikesResp>() {
            @Override
            public void onSuccessed(CommentLikesResp result) {
                loading = false;
                loaded = true;
                if (result != null) {
                    saveFetchedLikes(result.getData(), uid);
                } else {
                    saveFetchedLikes(null, uid);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // loaded stays false, so the next call retries.
                loading = false;
                loaded = false;
            }
        });
    }

    /**
     * Returns the cached record itself, or null if there is none or the load has not finished.
     */
    public CommentLikeInfo getLikeInfo(int commentId) {
        synchronized (lock) {
            return likesById.get(commentId);
        }
    }

    public boolean isLiked(CommentInfo info) {
        synchronized (lock) {
            if (info == null) {
                return false;
            }
            CommentLikeInfo likeInfo = likesById.get(info.getId());
            if (likeInfo == null) {
                return false;
            }
            return likeInfo.isLike();
        }
    }

    /**
     * True whenever a server-flagged record exists, whatever its like status.
     */
    public boolean isServerLiked(CommentInfo info) {
        synchronized (lock) {
            if (info == null) {
                return false;
            }
            CommentLikeInfo likeInfo = serverLikesById.get(info.getId());
            if (likeInfo == null) {
                return false;
            }
            return true;
        }
    }

    /**
     * An existing record is changed in place, so objects already returned by getLikeInfo see the
     * new status. Otherwise a new one is made. Either way it gets status 1 or 0, source 0 and the
     * current time, is saved for the uid, and listeners are notified while the lock is held.
     * serverLikesById is not updated here.
     */
    public void setLike(CommentInfo commentInfo, boolean bool, String uid) {
        synchronized (lock) {
            if (commentInfo == null) {
                return;
            }

            CommentLikeInfo likeInfo = likesById.get(commentInfo.getId());
            if (likeInfo != null) {
                likeInfo.setUid(uid);
                likeInfo.setCommentId(commentInfo.getId());
                likeInfo.setLikeStatus(bool ? 1 : 0);
                likeInfo.setLikeFromSource(0);
                likeInfo.setTime(System.currentTimeMillis());
            } else {
                likeInfo = new CommentLikeInfo();
                likeInfo.setUid(uid);
                likeInfo.setCommentId(commentInfo.getId());
                likeInfo.setLikeStatus(bool ? 1 : 0);
                likeInfo.setLikeFromSource(0);
                likeInfo.setTime(System.currentTimeMillis());
            }
            likesById.put(commentInfo.getId(), likeInfo);
            CommentLikeDao.save(context, likeInfo, uid);
            // The toggle is sent to the server too, where it counts for the comment's likers.
            if (Session.isSessionOpend()) {
                ApiRequest.likeOrUnlikeComment(context, Session.getActiveSession().getAccessToken().access_token,
                        Collections.singletonList(likeInfo), null);
            }
            notifyListeners();
        }
    }

    /**
     * There is no duplicate check, so a listener added twice is notified twice.
     */
    public void addListener(OnLikesChangedListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(OnLikesChangedListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    public interface OnLikesChangedListener {
        void onLikesChanged();
    }

    private class LoadLikesTask extends FotorAsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            synchronized (lock) {
                likesById.clear();
                serverLikesById.clear();

                // With no active session, or an empty uid, rows are queried under an empty uid.
                String uid = "";
                if (Session.getActiveSession() != null) {
                    uid = Session.getActiveSession().getUID();
                }
                if (TextUtils.isEmpty(uid)) {
                    uid = "";
                }
                List<CommentLikeInfo> likeList = CommentLikeDao.queryByUid(context, uid);
                if (likeList != null && likeList.size() > 0) {
                    for (CommentLikeInfo likeInfo : likeList) {
                        likesById.put(likeInfo.getCommentId(), likeInfo);
                        // Records flagged as server ones also go into serverLikesById.
                        if (likeInfo.isServer()) {
                            serverLikesById.put(likeInfo.getCommentId(), likeInfo);
                        }
                    }
                }
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Listeners are told once the maps have been rebuilt.
            notifyListeners();
        }
    }
}
