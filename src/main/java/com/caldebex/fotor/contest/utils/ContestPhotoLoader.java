/*
 * Fetches pages of photos for many feeds (user photos, contests, favorites, topics, search, likes
 * and others) and passes each result to every registered listener. One shared instance holds the
 * application context, the listener list and a lazily created favorites loader. Callers register a
 * listener, then call loadPhotos with a numeric load type and the PageableData from the previous
 * page. The method picks an ApiRequest call and turns the response into a new PageableData, which
 * is either page-based or cursor-based. Photos or an error string reach callers only through the
 * PhotoLoadListener callbacks.
 */
package com.caldebex.fotor.contest.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.api.pojo.PhotoListResp;
import com.caldebex.fotor.collection.model.PhotoDetailResponse;
import com.caldebex.fotor.collection.paging.BasePaginator;
import com.caldebex.fotor.collection.paging.FavoritePhotoLoader;
import com.caldebex.fotor.collection.paging.Paginator;
import com.caldebex.fotor.contest.topic.TopicData;
import com.caldebex.fotor.contest.topic.TopicResponse;
import com.caldebex.fotor.post.entities.LastPictureResp;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.api.ApiCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide loader reached through getInstance; it keeps no photos itself and only forwards
 * what each request returns.
 */
public class ContestPhotoLoader {

    /**
     * Created by the first getInstance call and never cleared, so every caller shares the same
     * listeners and favorites loader.
     */
    private static ContestPhotoLoader instance;
    /**
     * Always the application context taken in the constructor, never the object the caller passed
     * in.
     */
    private Context context;
    /**
     * Stays null until the first addListener call, and both dispatch methods treat null as having
     * no listeners.
     */
    private List<PhotoLoadListener> listeners;

    /**
     * Stores getApplicationContext() rather than the argument, so the shared instance keeps no
     * reference to the caller's own context object.
     */
    private ContestPhotoLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used, and later calls return the existing instance and
     * ignore their argument.
     */
    public static ContestPhotoLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ContestPhotoLoader(context);
        }
        return instance;
    }

    /**
     * Calls onPhotosLoaded on each listener in the order they were added; with no listeners the
     * page is dropped.
     */
    private void dispatchPhotos(List<? extends ContestPhotoData> datas, PageableData pageableData) {
        if (listeners == null)
            return;
        for (PhotoLoadListener listener : listeners) {
            listener.onPhotosLoaded(datas, pageableData);
        }
    }

    /**
     * Public, so code outside the switch can also report a failure; each listener gets the same
     * string, either a server reason or a fixed code such as "999".
     */
    public void dispatchError(String error) {
        if (listeners == null)
            return;
        for (PhotoLoadListener listener : listeners) {
            listener.onLoadFailed(error);
        }
    }

    /**
     * Duplicates are not filtered, so a listener added twice receives every event twice.
     */
    public void addListener(PhotoLoadListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<PhotoLoadListener>();
        }
        listeners.add(listener);
    }

    /**
     * Removes one occurrence of the listener, and does nothing if none was ever added.
     */
    public void removeListener(PhotoLoadListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Built on the first type-9 load with that call's user_id and a page size of 20, then reused
     * by every later type-9 call, so its user id and paging state come from that first call.
     */
    private FavoritePhotoLoader collectionHelper;

    /**
     * Chooses a request by load_type and answers through the listeners only; early checks dispatch
     * an error at once and return without any request. Page-based branches ask for currentPage +
     * 1, and cursor-based branches send currentCursor and receive the next cursor in the result.
     */
    public void loadPhotos(int load_type, int contest_id, int user_id, String id, PageableData param, Intent intent, Bundle extra) {
        // For example, a PageableData at page 0 requests page 1, and one at page 3 requests page
        // 4.
        int nextPage = param.getCurrentPage() + 1;
        // A null extra gives an empty key, and otherwise the "key" entry is read, which may itself
        // be null.
        String key = extra == null ? "" : extra.getString("key");
        // Read once for the whole call; it may be null, and types 1, 3 and 9 check it before they
        // use its token.
        Session session = Session.getActiveSession();
        switch (load_type) {
            // Own photos need a live session: a null session or an expired token dispatches "403"
            // with no request, and otherwise the token and the stringified user_id are sent.
            case 1:
                // 获取用户自己的授权
                if (session == null || session.getAccessToken().isExpired()) {
                    dispatchError("403");
                    return;
                }
                ApiRequest.fetchUserMyPhotos(context, nextPage, session.getAccessToken().access_token, user_id + "",
                        new ApiCenter.Callback2<PhotoListResp>() {
                            @Override
                            public void onSuccessed(PhotoListResp photoListResp) {
                                // Page-based result taken straight from the response; the third
                                // argument, which other branches fill with the response tag, is 0
                                // here.
                                PageableData pageableData = new PageableData(
                                        photoListResp.data.totalPage, photoListResp.data.currentPage, 0);
                                dispatchPhotos(photoListResp.data.data, pageableData);
                            }

                            @Override
                            public void onFailure(String reason) {
                                dispatchError(reason);
                            }
                        });
                break;
            // Another user's photo list needs a non-empty id, otherwise "999" is dispatched and
            // nothing is sent.
            case 2: {
                if (TextUtils.isEmpty(id)) {
                    dispatchError("999");
                    return;
                }
                // The token stays null for a visitor with no open session, so this branch also
                // works without a login.
                String token = null;
                if (Session.isSessionOpend()) {
                    token = Session.getActiveSession().getAccessToken().access_token;
                }
                ApiRequest.fetchGuestPhotoList(context, user_id + "", id, nextPage, token,
                        new ApiCenter.Callback2<PhotoListResp>() {
                            @Override
                            public void onSuccessed(PhotoListResp photoListResp) {
                                PageableData pageableData = new PageableData(
                                        photoListResp.data.totalPage, photoListResp.data.currentPage, 0);
                                dispatchPhotos(photoListResp.data.data, pageableData);

                            }

                            @Override
                            public void onFailure(String reason) {
                                dispatchError(reason);
                            }
                        });

                break;
            }
            // Contest photos of the current user need a valid session and page by cursor instead
            // of page number.
            case 3: {
                if (session == null || session.getAccessToken().isExpired()) {
                    dispatchError("403");
                    return;
                }
                ApiRequest.requestMyPhotos(contest_id, session.getAccessToken().access_token, param.getCurrentCursor(), new ApiCenter.Callback2<ContestJsonObjects.ContestMyPhotosResponse>() {
                    @Override
                    public void onSuccessed(ContestJsonObjects.ContestMyPhotosResponse contestMyPhotosResponse) {
                        ContestJsonObjects.ContestMyPhotosData photosData = contestMyPhotosResponse.data;
                        if (photosData != null) {
                            // nextId becomes the next cursor, and a value of 0 or below marks the
                            // last section. If the response has no data object, no listener is
                            // called at all.
                            PageableData pageableData = new PageableData(photosData.nextId, photosData.nextId <= 0);
                            ArrayList<ContestPhotoData> data = photosData.data;
                            dispatchPhotos(data, pageableData);
                        }
                    }

                    @Override
                    public void onFailure(String reason) {
                        dispatchError(reason);
                    }
                });
                break;
            }
            // Inspiration feed paged by cursor, always requested with cache set to false.
            case 8: {
                final int cursor = param.getCurrentCursor();
                final boolean cache = false;
                ApiRequest.requestInspiration(cursor, cache, new ApiCenter.Callback2<ContestJsonObjects.ContestInspireResponse>() {
                    @Override
                    public void onSuccessed(ContestJsonObjects.ContestInspireResponse contestInspireResponse) {
                        // A null or empty list still reaches listeners, as an empty list with the
                        // unchanged cursor marked as the last section.
                        if (contestInspireResponse.data == null || contestInspireResponse.data.size() <= 0) {
                            PageableData pageableData = new PageableData(cursor, true);
                            dispatchPhotos(new ArrayList<ContestJsonObjects.InsipiationPhotoData>(), pageableData);
                            return;
                        }
                        List<ContestJsonObjects.InsipiationPhotoData> data = contestInspireResponse.data;
                        // The next cursor is the sectionId from the share of the first item in the
                        // list, not the last.
                        PageableData pageableData = new PageableData(data.get(0).share.sectionId, false);
                        dispatchPhotos(data, pageableData);
                    }

                    @Override
                    public void onFailure(String reason) {
                        dispatchError(reason);
                    }
                });
                break;
            }
            // Favorites go through FavoritePhotoLoader, which keeps its own paging, so the
            // incoming PageableData is not read here.
            case 9: {
                if (collectionHelper == null) {
                    collectionHelper = new FavoritePhotoLoader(user_id, 20);
                }
                // 获取用户自己的授权
                if (session == null || session.getAccessToken().isExpired()) {
                    dispatchError("403");
                    return;
                }

                collectionHelper.loadPage(context, new FavoritePhotoLoader.LoadCallback() {
                    @Override
                    public void onLoadStart() {

                    }

                    @Override
                    public void onDataLoaded(List<? extends ContestPhotoData> photos, boolean hasMore) {
                        // Builds page numbers from the boolean hasMore: total 2 with current 1
                        // when more exists, and current 2 (equal to total) when it does not.
                        PageableData pageableData = new PageableData(2, hasMore ? 1 : 2, 0);
                        dispatchPhotos(photos, pageableData);
                    }

                    @Override
                    public void onLoadFailed(String reason, String errorCode) {
                        // Only the reason is forwarded, and the errorCode is dropped.
                        dispatchError(reason);
                    }
                });
                break;
            }
            // Another user's favorites are paged on the client: the full id list comes from the
            // intent extra "extra_guest_coll_ids", and the server is asked only for details of one
            // slice.
            case 10: {

                ArrayList<String> list = intent.getStringArrayListExtra("extra_guest_coll_ids");
                // A new paginator on each call is set to the caller's current page with 20 ids per
                // page, and nextPage() then returns the ids of the following slice.
                Paginator paginator = new BasePaginator();
                paginator.setItems(list);
                paginator.setPage(param.getCurrentPage());
                paginator.setPageSize(20);

                List<String> itemIds = paginator.nextPage();
                // When no ids remain, an empty list is dispatched with the paginator's counts and
                // no request is made.
                if (itemIds == null || itemIds.isEmpty()) {
                    dispatchPhotos(new ArrayList<ContestPhotoData>(), new PageableData(paginator.getPageCount(), paginator.getPage(), 0));
                    return;
                }

                // For example, ids ["5", "9"] become "5,9".
                String photoIds = TextUtils.join(",", itemIds);
                ApiRequest.fetchGuestFavPhotoList(id, photoIds, new ApiCenter.Callback2<PhotoDetailResponse>() {
                    @Override
                    public void onSuccessed(PhotoDetailResponse photoDetailResponse) {
                        // Page count and page are read from the same paginator when the response
                        // arrives.
                        PageableData pageableData = new PageableData(paginator.getPageCount(), paginator.getPage(), 0);
                        dispatchPhotos(photoDetailResponse.data, pageableData);
                    }

                    @Override
                    public void onFailure(String reason) {
                        dispatchError(reason);
                    }
                });
                break;
            }
            // Long-term contest entry page: winners plus a few hot photos, paged by section
            // cursor.
            case 11: {
                final int cursor = param.getCurrentCursor();
                ApiRequest.requestLongTermPhotos(contest_id, param.getCurrentCursor(), new ApiCenter.Callback2<ContestJsonObjects.LongTermPhotosResp>() {
                    @Override
                    public void onSuccessed(ContestJsonObjects.LongTermPhotosResp resp) {
                        if (resp == null) {
                            // A null response and any failure both dispatch the fixed string
                            // "1000" instead of the server's reason; a response with no data
                            // object dispatches nothing.
                            dispatchError("1000");
                        } else {
                            ContestJsonObjects.LongTermDataObj data = resp.data;
                            if (data != null) {
                                ArrayList<ContestPhotoData> result = new ArrayList<>();

                                final int NUM = 6;
                                ArrayList<ContestJsonObjects.LongTermPhotoData> winner = data.winner;
                                ArrayList<ContestJsonObjects.LongTermPhotoData> hot = data.hot;
                                PageableData pageableData;
                                // With no winners and no hot photos, an empty list is sent with
                                // the unchanged cursor marked as the last section.
                                if ((hot == null || hot.isEmpty()) && (winner == null || winner.isEmpty())) {
                                    pageableData = new PageableData(cursor, true);
                                } else {
                                    if (winner != null) {
                                        result.addAll(winner);
                                    }
                                    if (hot != null) {
                                        // All winners are kept but hot photos are capped at six,
                                        // so 2 winners and 10 hot photos give 8 items.
                                        if (hot.size() > NUM) {
                                            result.addAll(hot.subList(0, NUM));
                                        } else {
                                            result.addAll(hot);
                                        }
                                    }

                                    // result is not empty here, because at least one list was
                                    // non-empty and was added. Its first item is a
                                    // LongTermPhotoData, whose contestSection becomes the next
                                    // cursor.
                                    pageableData = new PageableData(((ContestJsonObjects.LongTermPhotoData) result.get(0)).contestSection, false);
                                }
                                dispatchPhotos(result, pageableData);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String reason) {
                        dispatchError("1000");
                    }
                });
                break;
            }

            // The "more" list for a long-term contest sends the cursor, the tag and the next page
            // number together.
            case 12: {
                final int cursor = param.getCurrentCursor();
                ApiRequest.requestLongTermMorePhotos(contest_id, cursor, param.getTag(), nextPage, new ApiCenter.Callback2<ContestJsonObjects.ContestNewHotResponse>() {
                    @Override
                    public void onSuccessed(ContestJsonObjects.ContestNewHotResponse contestNewHotResponse) {
                        PageableData pageableData = new PageableData(
                                contestNewHotResponse.data.totalPage, contestNewHotResponse.data.currentPage, contestNewHotResponse.data.tag);
                        // The cursor sent is copied into the result, so follow-up pages stay in
                        // the same section while the page number advances.
                        pageableData.setCurrentCursor(cursor);
                        dispatchPhotos(contestNewHotResponse.data.data, pageableData);
                    }

                    @Override
                    public void onFailure(String reason) {
                        dispatchError(reason);
                    }
                });
                break;
            }
            // A user's liked photos need a non-empty id; the pre-incremented page equals nextPage.
            case 19: {
                if (TextUtils.isEmpty(id)) {
                    dispatchError("999");
                    return;
                }
                int currentPage = param.getCurrentPage();
                ApiRequest.fetchUserLikesData(context, id, ++currentPage, new ApiCenter.Callback2<PhotoListResp>() {
                    @Override
                    public void onSuccessed(PhotoListResp photoListResp) {
                        // A null response or data gives "999", and a null photo list is sent as an
                        // empty list, so listeners still get the new page numbers.
                        if (photoListResp != null && photoListResp.data != null) {
                            PageableData pageableData = new PageableData();
                            pageableData.setCurrentPage(photoListResp.data.currentPage);
                            pageableData.setTotalPage(photoListResp.data.totalPage);
                            if (photoListResp.data.data == null) {
                                dispatchPhotos(new ArrayList<ContestPhotoData>(), pageableData);
                            } else {
                                dispatchPhotos(photoListResp.data.data, pageableData);
                            }
                        } else {
                            dispatchError("999");
                        }
                    }

                    @Override
                    public void onFailure(String reason) {
                        dispatchError(reason);
                    }
                });
                break;
            }
            // Same pattern as the likes list, with the forward list endpoint.
            case 20: {
                // ID不存在不会进行初始化
                if (TextUtils.isEmpty(id)) {
                    dispatchError("999");
                    return;
                }
                int currentPage = param.getCurrentPage();
                ApiRequest.fetchForwardList(context, ++currentPage, id, new ApiCenter.Callback2<PhotoListResp>() {
                    @Override
                    public void onSuccessed(PhotoListResp photoListResp) {
                        if (photoListResp != null && photoListResp.data != null) {
                            PageableData pageableData = new PageableData();
                            pageableData.setCurrentPage(photoListResp.data.currentPage);
                            pageableData.setTotalPage(photoListResp.data.totalPage);
                            if (photoListResp.data.data == null) {
                                dispatchPhotos(new ArrayList<ContestPhotoData>(), pageableData);
                            } else {
                                dispatchPhotos(photoListResp.data.data, pageableData);
                            }
                        } else {
                            dispatchError("999");
                        }
                    }

                    @Override
                    public void onFailure(String reason) {
                        dispatchError(reason);
                    }
                });
                break;
            }

            // Topic photos need a "topic_id" entry in extra; a missing extra or entry dispatches
            // "999".
            case 14: {
                int cursor = param.getCurrentCursor();
                String topicId = extra != null ? extra.getString("topic_id") : "";
                if (TextUtils.isEmpty(topicId)) {
                    dispatchError("999");
                    return;
                }
                int pageSize = 15;
                ApiRequest.fetchTopicData(context, cursor, pageSize, topicId, new ApiCenter.Callback2<TopicResponse>() {
                    @Override
                    public void onSuccessed(TopicResponse resp) {
                        if (resp != null && resp.getData() != null && resp.getData().getList() != null) {
                            TopicData data = resp.getData();
                            List<ContestJsonObjects.InsipiationPhotoData> list = data.getList();
                            boolean hasMore = data.isHasMore();

                            // This local param hides the method parameter. The cursor acts as a
                            // page counter: a non-empty list with more to come moves from 3 to 4,
                            // and anything else keeps 3 and marks the last section.
                            PageableData param = list.size() > 0 && hasMore ? new PageableData(cursor + 1, false) : new PageableData(cursor, true);
                            dispatchPhotos(list, param);
                        } else {
                            dispatchError("999");
                        }
                    }

                    @Override
                    public void onFailure(String reason) {
                        dispatchError(reason);
                    }
                });
                break;
            }
            // Types 5, 6 and 7 share one request, and only type 5 sets the now flag, so 6 and 7
            // send identical requests.
            case 5:
            case 6:
            case 7: {
                boolean now = load_type == 5;
                ApiRequest.loadContestPhotos(contest_id, nextPage, param.getTag(), now, new ApiCenter.Callback2<ContestJsonObjects.ContestNewHotResponse>() {
                    @Override
                    public void onSuccessed(ContestJsonObjects.ContestNewHotResponse contestNewHotResponse) {
                        // The tag returned by the server is kept in the result, so the next call
                        // sends it back through param.getTag().
                        PageableData pageableData = new PageableData(
                                contestNewHotResponse.data.totalPage, contestNewHotResponse.data.currentPage, contestNewHotResponse.data.tag);
                        dispatchPhotos(contestNewHotResponse.data.data, pageableData);
                    }

                    @Override
                    public void onFailure(String reason) {
                        dispatchError(reason);
                    }
                });
                break;
            }
            // The keyword comes from extra's "key" when extra exists, and otherwise from key, so
            // it is the same value as key in either case.
            case 16: {//搜索照片
                String keyword = extra != null ? extra.getString("key") : key;
                // Search asks for 12 results per page, passed as a string.
                ApiRequest.searchPhotos(context, keyword, nextPage, String.valueOf(12), new ApiCenter.Callback2<PhotoListResp>() {
                    @Override
                    public void onSuccessed(PhotoListResp photoListResp) {
                        if (photoListResp == null || photoListResp.data == null) {
                            dispatchError("999");
                        } else {
                            PageableData pageableData = new PageableData(
                                    photoListResp.data.totalPage, photoListResp.data.currentPage, photoListResp.data.tag);
                            dispatchPhotos(photoListResp.data.data, pageableData);
                        }

                    }

                    @Override
                    public void onFailure(String reason) {
                        dispatchError(reason);
                    }
                });
                break;
            }
            // Newest photos are paged by cursor with 20 items per request; a null at any level of
            // the response dispatches "999".
            case 17: {//最新时刻
                int cursor = param.getCurrentCursor();
                ApiRequest.fetchLastPicture(context, cursor, 20, new ApiCenter.Callback2<LastPictureResp>() {
                    @Override
                    public void onSuccessed(LastPictureResp entity) {
                        if(entity==null||entity.getData()==null||entity.getData().getData()==null){
                            dispatchError("999");
                        }else{
                            PageableData pageableData = new PageableData();
                            int nextId = entity.getData().getNextId();
                            pageableData.setCurrentCursor(nextId);
                            // A nextId of 0 or below marks the last section and also becomes the
                            // stored cursor.
                            pageableData.setIsLastSection(nextId <= 0);
                            dispatchPhotos(entity.getData().getData(), pageableData);
                        }
                    }

                    @Override
                    public void onFailure(String reason) {
                        dispatchError(reason);
                    }
                });

                break;
            }
            // Hot photos, page-based, 20 per page, asking for the page after the current one.
            case 18: {
                int pageSize = 20;
                ApiRequest.requestHotImage(param.getCurrentPage() + 1, pageSize, new ApiCenter.Callback2<ContestJsonObjects.HotspotPictureResponse>() {
                    @Override
                    public void onSuccessed(ContestJsonObjects.HotspotPictureResponse response) {
                        // Each level of the response must be non-null, otherwise "999" is
                        // dispatched.
                        if(response!=null&&response.data!=null&&response.data.data!=null){
                            PageableData pageableData=new PageableData();
                            if(response.data.data!=null){
                                pageableData.setCurrentPage(response.data.currentPage);
                                pageableData.setTotalPage(response.data.totalPage);
                                dispatchPhotos(response.data.data,pageableData);
                            }else{
                                pageableData.setCurrentPage(response.data.currentPage);
                                pageableData.setTotalPage(response.data.totalPage);
                                dispatchPhotos(new ArrayList<ContestPhotoData>(),pageableData);
                            }
                        }else{
                            dispatchError("999");
                        }
                    }

                    @Override
                    public void onFailure(String reason) {
                        dispatchError(reason);
                    }
                });
                break;
            }
            // Any other type, including 4, 13 and 15, dispatches "999" at once with no request.
            default:
                dispatchError("999");
        }
    }

    /**
     * The callbacks through which loadPhotos reports. onPhotosLoaded carries the photos and the
     * paging state to pass back on the next call, and onLoadFailed carries either a server reason
     * or a fixed code string.
     */
    public interface PhotoLoadListener {
        void onPhotosLoaded(List<? extends ContestPhotoData> photos, PageableData pageableData);

        void onLoadFailed(String failedReason);
    }
}
