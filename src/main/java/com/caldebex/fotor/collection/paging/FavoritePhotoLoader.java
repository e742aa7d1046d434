/*
 * Loads favorited photos page by page. It reads up to pageSize favorite records after lastId from
 * the local favorite store, then either returns purely local records directly or asks the server
 * for details of every listed id. lastId is the cursor moved forward after each page, and the
 * loading flag blocks a second request until the server answers. On success, queried favorites the
 * server did not return are deleted locally for the session's user. loadPage returns 1 when busy,
 * 2 when a request is sent, 3 when there is nothing to load, and 4 when a local-only page is
 * delivered.
 */
package com.caldebex.fotor.collection.paging;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.collection.model.PhotoDetailResponse;
import com.caldebex.fotor.contest.favorite.PhotoFavoriteManager;
import com.caldebex.fotor.db.PhotoFavStatusColumns;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.api.ApiCenter;

import java.util.ArrayList;
import java.util.List;

public class FavoritePhotoLoader {
    private static final LoggerFactory.Logger logger = LoggerFactory.create(FavoritePhotoLoader.class.getSimpleName(), LoggerFactory.LoggerType.LOCAL_FILE);

    private int lastId;
    private int pageSize;
    private boolean loading = false;
    private Request loadRequest;
    private boolean fullPage;

    public FavoritePhotoLoader(int sinceId, int pageSize) {
        lastId = sinceId;
        this.pageSize = pageSize;
    }

    private List<PhotoFavStatusColumns.PhotoFavoriteData> queryFavorites(int afterId) {
        return PhotoFavoriteManager.getInstance().getFavoritesAfter(afterId, pageSize);
    }

    private String joinIds(List<PhotoFavStatusColumns.PhotoFavoriteData> items) {
        List<Integer> ids = new ArrayList<Integer>();
        for (PhotoFavStatusColumns.PhotoFavoriteData fav : items) {
            ids.add(fav.id);
        }
        return TextUtils.join(",", ids);
    }

    public boolean isFullPage() {
        return fullPage;
    }

    public boolean isLoading() {
        return loading;
    }

    public int refresh(Context context, final LoadCallback callback) {
        // Resets the cursor to the first page and cancels any request in flight. loading is
        // cleared here so the new load is not refused as busy.
        lastId = 0;
        if (loadRequest != null) {
            loadRequest.cancel();
            loading = false;
        }
        return loadPage(context, callback);
    }

    public int loadPage(Context context, final LoadCallback callback) {
        // A call made while a request is in flight returns 1 without calling onLoadStart.
        if (loading) return 1;
        if (callback != null) callback.onLoadStart();

        final List<PhotoFavStatusColumns.PhotoFavoriteData> favorites = queryFavorites(lastId);
        List<PhotoFavStatusColumns.PhotoFavoriteData> localFavs = new ArrayList<PhotoFavStatusColumns.PhotoFavoriteData>();
        List<PhotoFavStatusColumns.PhotoFavoriteData> serverFavs = new ArrayList<PhotoFavStatusColumns.PhotoFavoriteData>();
        for (PhotoFavStatusColumns.PhotoFavoriteData fav : favorites) {
            if (fav.isServerData())
                serverFavs.add(fav);
            else
                localFavs.add(fav);
        }
        // A page holding only local records makes no request. It counts as full only if those
        // records fill the page, for example 20 local records with pageSize 20. The cursor then
        // moves to the last record's id.
        if (serverFavs.size() == 0 && localFavs.size() > 0) {
            if (callback != null)
                callback.onDataLoaded(localFavs, localFavs.size() == pageSize);
            if (localFavs.size() > 0)
                lastId = localFavs.get(localFavs.size() - 1).id;
            return 4;
        }
        String paramIds = joinIds(favorites);
        // An empty query result gives an empty string here, so the caller gets an empty list and
        // is told there are no more pages.
        if (TextUtils.isEmpty(paramIds)) {
            fullPage = false;
            if (callback != null) callback.onDataLoaded(new ArrayList<ContestPhotoData>(), false);
            logger.error("before request:paramsIds is empty");
            return 3;
        }

        loading = true;
        // fullPage compares the number of ids sent, not the number returned. Twenty ids with
        // pageSize 20 make a full page even if the server returns fewer.
        int countIds = paramIds.split(",").length;
        fullPage = countIds == pageSize;
        final String accesstoken = Session.getActiveSession().getAccessToken().access_token;
        loadRequest = ApiRequest.fetchFavPhotoDetailByIds(context, paramIds,
                accesstoken, new ApiCenter.Callback2<PhotoDetailResponse>() {
                    @Override
                    public void onSuccessed(PhotoDetailResponse response) {
                        logger.debug(" builder.append() successed :data" + response.data);
                        List<ContestPhotoData> models = response.data;
                        if (models == null) models = new ArrayList<ContestPhotoData>();

                        // The cursor advances to the last id the server returned, not the last id
                        // queried.
                        if (models.size() > 0)
                            lastId = models.get(models.size() - 1).id;
                        if (callback != null) callback.onDataLoaded(models, fullPage);

                        List<PhotoFavStatusColumns.PhotoFavoriteData> notContainsList = new ArrayList<PhotoFavStatusColumns.PhotoFavoriteData>();
                        // Every queried record, local or server, is checked against the response,
                        // and those absent are collected for deletion.
                        for (PhotoFavStatusColumns.PhotoFavoriteData item : favorites) {
                            boolean contain = false;
                            for (ContestPhotoData data : models) {
                                if (item.id == data.id) {
                                    contain = true;
                                    break;
                                }
                            }
                            if (!contain) {
                                logger.debug("not contain " + item.id);
                                notContainsList.add(item);
                            }
                        }
                        PhotoFavoriteManager.getInstance().deleteFavorites(notContainsList, Session.getActiveSession().getUID());
                        // Cleared last, so a loadPage call made from inside onDataLoaded returns
                        // 1.
                        loading = false;
                    }

                    @Override
                    public void onFailure(String msg) {
                        // The access token read before the request is passed back along with the
                        // message.
                        if (callback != null) callback.onLoadFailed(msg, accesstoken);
                        loading = false;
                    }
                });
        return 2;
    }

    /**
     * onLoadStart comes first. onDataLoaded follows at once for local-only or empty pages, or
     * later from the server callback, where onLoadFailed may come instead.
     */
    public interface LoadCallback {
        void onLoadStart();

        void onDataLoaded(List<? extends ContestPhotoData> data, boolean fullPage);

        void onLoadFailed(String msg, String accessToken);
    }
}
