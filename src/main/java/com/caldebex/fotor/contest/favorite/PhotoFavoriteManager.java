/*
 * Keeps a lock-guarded, in-memory view of the signed-in user's favorite photos, loaded from
 * FavoriteStore on a background task. Local entries are listed first, then server entries. A
 * toggle adjusts a per-photo pending count and the entry's local status, writes to the store and
 * broadcasts the change action. A single toggle is also sent to the server, and the reply is
 * applied through setFavoriteStatus. syncServerFavorites pulls the server list once per session,
 * stores it and reloads. A session change clears the sync flags and reloads, and state 0 also
 * starts a sync.
 */
package com.caldebex.fotor.contest.favorite;

import android.content.Context;
import android.util.SparseIntArray;

import com.caldebex.fotor.App;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.contest.utils.ContestJsonObjects.ImageModel;
import com.caldebex.fotor.contest.utils.ContestJsonObjects.ImageModelsResponse;
import com.caldebex.fotor.db.PhotoFavStatusColumns;
import com.caldebex.fotor.db.PhotoFavStatusColumns.PhotoFavoriteData;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.store.FavoriteStore;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Photo item favorite management.
 */
public class PhotoFavoriteManager {
    private static final LoggerFactory.Logger logger = LoggerFactory.create(
            PhotoFavoriteManager.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    /**
     * Guards favorites, both source lists and pendingCounts. The load task and every method that
     * changes or reads these collections take it.
     */
    private final Object lock = new Object();

    private static PhotoFavoriteManager instance;

    /**
     * State 0 is passed on as an opened session, which also triggers a sync. States 1, 3 and 5
     * only reload, and any other state is ignored.
     */
    private SessionChangeReceiver sessionListener = new SessionChangeReceiver() {

        @Override
        public void onSessionChanged(Session session, int sessionState) {
            // only these session states require reloading the favorites
            if (sessionState == 0
                    || sessionState == 1
                    || sessionState == 3
                    || sessionState == 5) {
                PhotoFavoriteManager.this
                        .onSessionChanged(sessionState == 0);
            }
        }
    };

    /**
     * Ensures at most one favorite-ID request runs at a time. The reply, a failure or a session
     * change clears it.
     */
    private boolean requesting;

    private Context appContext;

    /**
     * Once true, syncServerFavorites() does nothing until a failed request or a session change
     * resets it.
     */
    private boolean serverSynced = false;

    /**
     * The merged list used by lookups and paging: localFavorites followed by serverFavorites.
     */
    private List<PhotoFavoriteData> favorites;

    private LinkedList<PhotoFavoriteData> localFavorites;
    private LinkedList<PhotoFavoriteData> serverFavorites;
    /**
     * key is photo ID, value is the count of pending operation , when count 0,
     * means nothing.
     */
    private SparseIntArray pendingCounts;
    private LoadFavoritesTask loadTask;

    private PhotoFavoriteManager() {
        this.appContext = App.instance;
        this.favorites = new ArrayList<PhotoFavStatusColumns.PhotoFavoriteData>();

        this.localFavorites = new LinkedList<PhotoFavoriteData>();
        this.serverFavorites = new LinkedList<PhotoFavoriteData>();
        this.pendingCounts = new SparseIntArray();

        this.sessionListener.registerSessionReceiver(appContext);
        // The load runs asynchronously, so the lists stay empty until it finishes.
        reloadFavorites();
    }

    private void rebuildFavorites() {
        favorites.clear();
        favorites.addAll(localFavorites);
        favorites.addAll(serverFavorites);
    }

    private void notifyDataChanged() {
        FavoriteDataReceiver.sendDataChangedBroadcast(appContext);
    }

    /**
     * Keeps only the image ID and time of each server model and hands the whole list to
     * FavoriteStore for this uid. It then reloads memory from the store. A null or empty reply
     * still reaches the store as an empty list.
     */
    private void applyServerFavorites(List<ContestJsonObjects.ImageModel> serverData, String uid) {
        logger.debug("server favorite data:" + serverData);
        List<PhotoFavoriteData> favorites = new ArrayList<PhotoFavoriteData>();
        if (serverData != null && serverData.size() > 0) {
            PhotoFavoriteData item = null;
            for (ContestJsonObjects.ImageModel model : serverData) {
                item = new PhotoFavoriteData();
                item.id = model.getImgId();
                item.setFavoriteTimestamp(model.getTime());
                favorites.add(item);
            }
        }
        FavoriteStore.syncServerFavorites(appContext, favorites, uid);
        reloadFavorites();
    }

    private void onSessionChanged(boolean opened) {
        // reset flag
        requesting = false;
        serverSynced = false;

        reloadFavorites();
        if (opened) {
            syncServerFavorites();
        }
    }

    private void reloadFavorites() {
        // A running load is cancelled before a new one starts. Each load clears and refills every
        // collection under the lock.
        if (loadTask != null && loadTask.getStatus() == FotorAsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = new LoadFavoritesTask();
        loadTask.execute();
    }

    private void addLocalFavorite(PhotoFavoriteData data) {
        localFavorites.add(0, data);
    }

    private void addServerFavorite(PhotoFavoriteData data) {
        serverFavorites.add(0, data);
    }

    private PhotoFavoriteData findFavorite(int photoId) {
        PhotoFavoriteData result = null;
        for (PhotoFavoriteData item : favorites) {
            if (item.id == photoId) {
                result = item;
                break;
            }
        }
        return result;
    }

    /**
     * The instance is created on the first call. Construction registers the session listener and
     * starts a load.
     */
    public static PhotoFavoriteManager getInstance() {
        if (instance == null) {
            instance = new PhotoFavoriteManager();
        }
        return instance;
    }

    /**
     * 设置收藏状态,如果需要取消收藏可以传入参数为false.
     *
     * @param data   图片收藏数据
     * @param status 图片收藏状态,true为收藏,false为取消收藏
     */
    public void setFavoriteStatus(PhotoFavoriteData data, boolean status, String uid) {
        // Applies a change the server confirmed. The pending count is reset to 1 or 0, not
        // incremented. A known entry gets local status 0 and the new server status. An unknown
        // photo is added to serverFavorites only when favorited. The passed object is also updated
        // and saved.
        synchronized (lock) {
            PhotoFavoriteData favorite = findFavorite(data.id);
            pendingCounts.put(data.id, status ? 1 : 0);

            if (favorite != null) {
                favorite.setFavoriteLocalStatus(0);
                favorite.setFavoriteServerStatus(status ? 1 : 0);
                // 若从缓存查询到, 更新object对象的收藏时间
                favorite.setFavoriteTimestamp(data.getFavoriteTimestamp());
            } else if (status == true) {
                addServerFavorite(data);
                rebuildFavorites();
            }
            data.setFavoriteServerStatus(status ? 1 : 0);
            FavoriteStore.saveFavorite(appContext, data, status, uid);
            notifyDataChanged();
        }
    }

    /**
     * 删除收藏数据
     *
     * @param favoriteDatas 需要删除的收藏图片数据
     * @param uid           用户ID
     */
    public void deleteFavorites(List<PhotoFavoriteData> favoriteDatas, String uid) {
        // No change broadcast is sent after a delete.
        synchronized (lock) {
            for (PhotoFavoriteData item : favoriteDatas) {
                pendingCounts.put(item.id, 0);
                if (item.isServerData()) {
                    serverFavorites.remove(item);
                } else {
                    localFavorites.remove(item);
                }
            }
            rebuildFavorites();
            int delete = FavoriteStore.deleteFavorites(appContext, favoriteDatas, uid);
            logger.debug("delete result row count:" + delete + ",params count:" + favoriteDatas.size());
        }
    }

    /**
     * 设置收藏状态
     *
     * @param data   图片收藏数据
     * @param status 图片收藏状态
     * @param uid    用户ID
     */
    public void toggleFavorite(ContestPhotoData data, boolean status, String uid) {
        // Only the in-memory counting runs under the lock. The store write, the broadcast and the
        // server call run outside it.
        PhotoFavoriteData item;
        synchronized (lock) {
            item = countToggle(data, status, uid);
            if (item == null) {
                // no record data...
                logger.error("unfavorite no record datas.:" + data);
            }
        }
        FavoriteStore.setFavorite(appContext, data, status, uid);
        notifyDataChanged();
        // An item is sent only if it was counted and the user is signed in. Otherwise the change
        // stays local and pending.
        if (item != null && Session.isSessionOpend()) {
            sendPendingChange(item, status, uid);
        }
    }

    /**
     * Counts one favorite or unfavorite of the photo, under the lock. A photo missing from the
     * merged list is added as a new local favorite when favoriting; unfavoriting it returns null.
     */
    private PhotoFavoriteData countToggle(ContestPhotoData data, boolean status, String uid) {
        // Example: favorite, favorite, unfavorite on a photo with no count gives 0+1+1-1 = 1, and
        // the entry's local status goes 1, 2, 1. Unfavoriting an unknown photo stores -1 and
        // returns null.
        int count = pendingCounts.get(data.id, 0);
        count += status ? 1 : -1;
        PhotoFavoriteData item = findFavorite(data.id);
        pendingCounts.put(data.id, count);

        if (item != null) {
            item.setFavoriteLocalStatus(item.getFavoriteLocalStatus() + (status ? 1 : -1));
        } else if (status) {
            // A new entry starts as local data, with server status 0, local status 1, the current
            // time and the collector uid.
            item = new PhotoFavoriteData(data);
            item.setFavoriteServerStatus(0);
            item.setFavoriteTimestamp(System.currentTimeMillis());
            item.setFavoriteCollectorUID(uid);
            item.setFavoriteLocalStatus(1);

            addLocalFavorite(item);
            rebuildFavorites();
        }
        return item;
    }

    /**
     * Sends the photo's pending change; what the server took is applied as a server favorite, and
     * a failed send stays pending.
     */
    private void sendPendingChange(final PhotoFavoriteData item, final boolean status, final String uid) {
        // For each image the server accepted, the item takes the server time and setFavoriteStatus
        // takes the lock and resets its pending count. A failure leaves the store and the count
        // unchanged.
        ApiRequest.favoriteOrUnfavoriteImages(appContext, Session.getActiveSession().getAccessToken().access_token,
                Collections.singletonList(item), new ApiCenter.Callback2<ContestJsonObjects.FavoriteResponse>() {

            @Override
            public void onSuccessed(ContestJsonObjects.FavoriteResponse result) {
                for (ImageModel model : result.data.getSuccess()) {
                    item.setFavoriteTimestamp(model.getTime());
                    setFavoriteStatus(item, status, uid);
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * Works like toggleFavorite over many photos: it counts them all under one lock, makes one
     * store call and sends one broadcast, but sends nothing to the server.
     */
    public void toggleFavorites(List<ContestPhotoData> datas, boolean status, String uid) {
        synchronized (lock) {
            for (ContestPhotoData data : datas) {
                countToggle(data, status, uid);
            }
        }
        if (status) {
            FavoriteStore.addFavorites(appContext, datas, uid);
        } else {
            FavoriteStore.removeFavorites(appContext, datas, uid);
        }
        notifyDataChanged();
    }

    public void syncServerFavorites() {
        final Session session = Session.getActiveSession();
        // Sync is skipped after a successful sync, with no session, or with an expired or tourist
        // token.
        if (serverSynced || session == null || session.getAccessToken().isExpired()
                || session.getAccessToken().isTouristToken()) {
            // do nothing now.
        } else if (!requesting) {
            requesting = true;
            String token = session.getAccessToken().access_token;
            final String uid = session.getUID();
            ApiRequest.getFavoriteImageIDs(appContext, token,
                    new ApiCenter.Callback2<ContestJsonObjects.ImageModelsResponse>() {

                @Override
                public void onSuccessed(ContestJsonObjects.ImageModelsResponse result) {
                    // The reply is applied only if the requesting session is still active.
                    // Otherwise serverSynced stays false, so a later call fetches again.
                    if (session == Session.getActiveSession() && Session.getActiveSession() != null) {
                        serverSynced = true;
                        applyServerFavorites(result.data, uid);
                    } else {
                        // the session has changed.you should request again.
                    }
                    requesting = false;
                }

                @Override
                public void onFailure(String error) {
                    serverSynced = false;
                    requesting = false;
                }
            });
        }
    }

    /**
     * 获取指定图片ID后面的收藏图片数据
     *
     * @param favoriteId 图片ID,如果这个参数等于0或者在数据集合中找不到则从数据集合头开始返回
     * @param count      需要的图片收藏数的数量
     * @return 符合条件的图片收藏信息
     */
    public List<PhotoFavoriteData> getFavoritesAfter(int favoriteId, int count) {
        // Example: with IDs 5, 7, 9, favoriteId 7 and count 2, the scan starts at index 2 and
        // returns entry 9 if it is a favorite. An ID of 0 or one not found starts the scan at
        // index 0. Non-favorites are skipped, and a negative count returns every remaining
        // favorite.
        synchronized (lock) {
            List<PhotoFavoriteData> result = new ArrayList<PhotoFavoriteData>();
            PhotoFavoriteData favorite = findFavorite(favoriteId);
            int index = favorite == null ? 0 : favorites.indexOf(favorite) + 1;
            for (int i = index; i < favorites.size(); i++) {
                PhotoFavoriteData item = favorites.get(i);
                if (item.isFavorite()) {
                    result.add(item);
                }
                if (result.size() == count) {
                    break;
                }
            }
            return result;
        }
    }

    /**
     * Reads FavoriteStore directly rather than the in-memory lists, so the result does not depend
     * on the load task.
     */
    public PhotoFavoriteData findLocalFavorite(String photoId, int photoOwnerId) {
        PhotoFavoriteData data = FavoriteStore
                .findFavorite(appContext, photoOwnerId, photoId);
        return data;
    }

    public PhotoFavoriteData findServerFavorite(String photoId, int photoOwnerId) {
        PhotoFavoriteData data = FavoriteStore
                .findLocalChangedFavorite(appContext, photoOwnerId, photoId);
        return data;
    }

    /**
     * True after net favorite toggles, or after a load or a confirmed favorite set the count to 1.
     */
    public boolean hasPendingChange(int id) {
        synchronized (lock) {
            return pendingCounts.get(id, 0) > 0;
        }
    }

    public boolean isServerSynced() {
        return serverSynced;
    }

    private class LoadFavoritesTask extends FotorAsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            // Each load restarts a photo's count at 1 if it is stored as a favorite. A signed-out
            // user leaves every collection empty.
            synchronized (lock) {
                pendingCounts.clear();

                localFavorites.clear();
                serverFavorites.clear();
                favorites.clear();
                if (Session.isSessionOpend()) {// already login
                    List<PhotoFavoriteData> favorites = FavoriteStore.getFavorites(appContext,
                            Session.getActiveSession().getUID());
                    if (favorites != null) {
                        for (PhotoFavoriteData item : favorites) {
                            if (item.isFavorite()) {
                                pendingCounts.put(item.id, 1);
                            }
                            if (item.isServerData()) {
                                serverFavorites.add(item);
                            } else {
                                localFavorites.add(item);
                            }
                        }
                        rebuildFavorites();
                    }
                    logger.debug("merge server data successfuly...");
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The broadcast goes out only after the background fill completes.
            notifyDataChanged();
        }

    }
}
