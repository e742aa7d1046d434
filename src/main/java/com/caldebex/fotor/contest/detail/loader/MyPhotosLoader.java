/*
 * Loads the signed-in user's photos for one contest and merges them with uploads still in
 * progress. notifyItemsChanged rebuilds items as the uploading entries followed by the server
 * photos, then hands the result to the listener. Server pages are requested with the session's
 * access token and a cursor taken from the previous response's nextId. Upload completions arrive
 * through UploadManager callbacks and are posted to the main looper. handleResponse, removeItem,
 * reset and onUploadSuccess take lock while changing the lists. refreshWithCallback can attach a
 * MyPhotosCallback that hears the outcome of the next request only once.
 */
package com.caldebex.fotor.contest.detail.loader;

import android.content.Context;
import android.os.Handler;

import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.detail.model.ServerPhotoData;
import com.caldebex.fotor.contest.upload.UploadManager;
import com.caldebex.fotor.contest.upload.UploadResult;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.contest.upload.models.IUploader;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.contest.utils.ContestJsonObjects.ContestMyPhotosData;
import com.caldebex.fotor.contest.utils.ContestJsonObjects.ContestMyPhotosResponse;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyPhotosLoader extends PageableContestLoader implements UploadManager.UploadCallback {
    private ArrayList<UploadEntity> uploadingItems;
    private ArrayList<ServerPhotoData> serverPhotos;
    /**
     * Bound to the main looper, so onUploadSuccess applies its list changes on the main thread.
     */
    private Handler handler;
    /**
     * Set from each response's total, increased for each finished upload and decreased for each
     * removal.
     */
    private int totalCount = 0;
    /**
     * Set by the first response that has data and cleared by reset. isItemsNull uses it instead of
     * items, because items can be non-null from uploads alone.
     */
    private boolean hasLoadedOnce;
    private final Object lock = new Object();
    private MyPhotosCallback callback;

    public MyPhotosLoader(Context context,
                          PhotoFilter photoFilter,
                          int contestId,
                          PageType pageType) {
        super(context, photoFilter, contestId, pageType);
        this.handler = new Handler(context.getMainLooper());
        this.serverPhotos = new ArrayList<>();
        this.uploadingItems = new ArrayList<>();
        // Inserting each entity at index 0 reverses the manager's order, so the last uploader
        // returned is listed first.
        List<IUploader> uploaders =
                UploadManager.getInstance().getUploadersByContestId(contestId);
        if (uploaders != null) {
            for (IUploader uploader : uploaders) {
                uploadingItems.add(0, uploader.getUploadEntity());
            }
        }
        // Cursor -1 with last-section false is the starting state, and reset restores it.
        pageableData = new PageableData(-1, false);
    }

    /**
     * Without an active session no request is sent, the callback is not called and isLoading stays
     * true. Later non-refresh fetches and loadMore calls are then ignored until a refresh.
     */
    private void requestPage(int cursor, final boolean isRefresh) {
        if (Session.getActiveSession() == null) {
            return;
        }
        final String token = Session.getActiveSession().getAccessToken().access_token;
        cancelRequest();
        pendingRequest = ApiRequest.requestMyPhotos(contestId, token, cursor, new ApiCenter.Callback2<ContestJsonObjects.ContestMyPhotosResponse>() {
            @Override
            public void onSuccessed(ContestJsonObjects.ContestMyPhotosResponse response) {
                handleResponse(response, isRefresh);
                isLoading = false;
                if (callback != null) {
                    callback.onSuccess(response, token);
                    callback = null;
                }
            }

            @Override
            public void onFailure(String message) {
                // An empty list is set back to null before reporting. A message that ResponseCodes
                // treats as an auth error goes to onLoginRequired with the token that was sent,
                // instead of onLoadFailure.
                isLoading = false;
                if (items != null && items.size() == 0) {
                    items = null;
                }
                if (listener != null) {
                    if (ResponseCodes.isAuthError(message)) {
                        listener.onLoginRequired(MyPhotosLoader.this, token);
                    } else {
                        listener.onLoadFailure(MyPhotosLoader.this, items, isLastPage(), message);
                    }
                }
                if (callback != null) {
                    callback.onFailure(message, token);
                    callback = null;
                }
            }

        });
    }

    /**
     * A refresh first clears the server photos, cursor and count. Once the last section has been
     * reached, the listener just gets the current items.
     */
    private void fetchPage(boolean isRefresh) {
        if (isLoading && !isRefresh) {
            return;
        }
        isLoading = true;
        if (isRefresh) {
            reset();
        }
        int nextPage = pageableData.getCurrentCursor();
        if (pageableData.isLastSection()) {
            // 没有下页数据
            if (listener != null) {
                listener.onLoadSuccess(this, items, isLastPage());
            }
            isLoading = false;
        } else {
            requestPage(nextPage, isRefresh);
        }
    }

    private void notifyItemsChanged() {
        items = new ArrayList<>();
        items.addAll(uploadingItems);
        items.addAll(serverPhotos);
        if (listener != null) {
            listener.onLoadSuccess(this, items, isLastPage());
        }
    }

    private void handleResponse(ContestJsonObjects.ContestMyPhotosResponse response, boolean isRefresh) {
        // A response without a photo list changes nothing and does not notify the listener.
        if (response == null || response.data == null || response.data.data == null) return;
        hasLoadedOnce = true;
        synchronized (lock) {
            ContestJsonObjects.ContestMyPhotosData data = response.data;
            List<ContestPhotoData> dataList = data.data;
            int nextId = data.nextId;
            // A nextId of 0 or less marks the last page. For example, nextId 57 becomes the cursor
            // for the next request, while 0 ends paging.
            boolean isLastPage = nextId <= 0;
            pageableData.setCurrentCursor(nextId);
            pageableData.setIsLastSection(isLastPage);
            totalCount = data.total;

            // 是否需要清除旧的内容
            if (isRefresh) {
                serverPhotos.clear();
            }
            // Filtering runs before caching, so a filtered photo reaches neither photoStore nor
            // serverPhotos.
            removeFiltered(dataList);
            photoStore.addPhotos(context, dataList);
            for (ContestPhotoData photo : dataList) {
                serverPhotos.add(new ServerPhotoData(photo.id));
            }

            // 删除已经转换成功的项
            Iterator<UploadEntity> iterator = uploadingItems.iterator();
            // Completed uploads are dropped, so only unfinished ones stay ahead of the server
            // photos.
            while (iterator.hasNext()) {
                UploadEntity entity = iterator.next();
                if (entity.getStatus() == UploadEntity.Status.COMPLETION) {
                    iterator.remove();
                }
            }
        }
        notifyItemsChanged();
    }

    public ArrayList<ServerPhotoData> getServerPhotos() {
        return serverPhotos;
    }

    public boolean hasLoadedOnce() {
        return hasLoadedOnce;
    }

    public void refreshWithCallback(MyPhotosCallback callback) {
        this.callback = callback;
        fetchPage(true);
    }

    @Override
    public void onUploadSuccess(final IUploader uploader, final UploadResult result) {
        if (uploader == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                int position = uploadingItems.indexOf(uploader.getUploadEntity());
                if (position >= 0) {
                    synchronized (lock) {
                        uploadingItems.remove(position);
                        // The new photo goes to the front of the server list, and its record is
                        // cached from the upload result.
                        serverPhotos.add(0, new ServerPhotoData(result.id));
                        photoStore.addPhoto(context, result);
                        totalCount ++;
                        notifyItemsChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onUploadProgress(IUploader uploader, int progress) {

    }

    @Override
    public void onUploadError(IUploader uploader, String e) {

    }

    @Override
    public boolean isLastPage() {
        return pageableData.isLastSection();
    }

    @Override
    protected void fetch(boolean refresh) {
        fetchPage(refresh);
    }

    /**
     * Reports nothing loaded until a server response arrives, so load keeps fetching even when
     * items holds only uploads.
     */
    @Override
    protected boolean isItemsNull() {
        return !hasLoadedOnce;
    }

    /**
     * Only server photos can be removed here, and uploading entries are left in place.
     */
    @Override
    public void removeItem(int photoId) {
        synchronized (lock) {
            ServerPhotoData removed = removeById(serverPhotos, photoId);
            if (removed != null) {
                totalCount -= 1;
                notifyItemsChanged();
            }
        }
    }

    /**
     * Rebuilds the uploading list from the manager, drops completed entries and republishes items
     * without touching serverPhotos.
     */
    @Override
    public void onReset() {
        if (uploadingItems == null) {
            uploadingItems = new ArrayList<>();
        }
        uploadingItems.clear();
        List<IUploader> uploaders =
                UploadManager.getInstance().getUploadersByContestId(contestId);
        if (uploaders != null) {
            for (IUploader uploader : uploaders) {
                uploadingItems.add(0, uploader.getUploadEntity());
            }
        }
        Iterator<UploadEntity> iterator = uploadingItems.iterator();
        while (iterator.hasNext()) {
            UploadEntity entity = iterator.next();
            if (entity.getStatus() == UploadEntity.Status.COMPLETION) {
                iterator.remove();
            }
        }
        notifyItemsChanged();
    }

    @Override
    public void loadMore() {
        fetchPage(false);
    }

    /**
     * uploadingItems is left as it is, so in-progress uploads survive a refresh.
     */
    public void reset() {
        synchronized (lock) {
            serverPhotos.clear();
        }
        items = null;
        pageableData = new PageableData(-1, false);
        totalCount = 0;
        hasLoadedOnce = false;
    }


    public interface MyPhotosCallback {
        void onSuccess(ContestJsonObjects.ContestMyPhotosResponse response, String token);

        void onFailure(String message, String token);
    }
}
