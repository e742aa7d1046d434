/*
 * Loads a contest's photos by page number and appends each page to items. Each reply sets the
 * current page, the total page count and a tag that is sent back with the next request.
 * loadNextPage works out the next page, and createRequest builds a request whose listener runs
 * handleResponse and then notifies the loader's listener. Subclasses can override createRequest to
 * call another endpoint while reusing createListener.
 */
package com.caldebex.fotor.contest.detail.loader;

import android.content.Context;

import com.android.volley.Request;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.detail.model.ServerPhotoData;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.contest.utils.ContestJsonObjects.ContestNewHotPhotos;
import com.caldebex.fotor.contest.utils.ContestJsonObjects.ContestNewHotResponse;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;
import com.caldebex.fotorsdk.api.ApiCenter;

import java.util.List;

public class NewHotPhotosLoader extends PageableContestLoader {

    public NewHotPhotosLoader(Context context, PhotoFilter photoFilter, int contestId, PageType pageType) {
        super(context, photoFilter, contestId, pageType);
        pageableData = new PageableData(1, 0, 0);
    }

    /**
     * Page 1 or lower, or a missing item list, starts the list over, and later pages append to it.
     * The paging fields are updated even when the reply has no photo list.
     */
    private void handleResponse(ContestJsonObjects.ContestNewHotResponse response, int page) {
        if (response != null && response.data != null) {

            ContestJsonObjects.ContestNewHotPhotos newHotPhotos = response.data;

            pageableData.setCurrentPage(newHotPhotos.currentPage);
            pageableData.setTag(newHotPhotos.tag);
            pageableData.setTotalPage(newHotPhotos.totalPage);

            if (response.data.data != null) {
                List<ContestPhotoData> dataList = newHotPhotos.data;
                removeFiltered(dataList);
                if (page <= 1 || items == null) {
                    initItems(dataList);
                } else {
                    photoStore.addPhotos(context, dataList);
                    for (ContestPhotoData photo : dataList) {
                            items.add(new ServerPhotoData(photo.id));
                    }
                }
            }
        }
    }

    protected Request createRequest(int page) {
        // Only Hot sends true, so every other page type, New included, requests the non-hot list.
        boolean isHot = pageType == PageType.Hot;
        return ApiRequest.loadContestPhotos(contestId, page, pageableData.getTag(), isHot, createListener(page));
    }

    protected ApiCenter.Callback2<ContestJsonObjects.ContestNewHotResponse> createListener(final int page) {
        return new ApiCenter.Callback2<ContestJsonObjects.ContestNewHotResponse>() {
            @Override
            public void onSuccessed(ContestJsonObjects.ContestNewHotResponse response) {
                handleResponse(response, page);
                // isLoading is cleared only after the listener runs, so a loadMore called from
                // inside the callback is ignored.
                if (listener != null) {
                    listener.onLoadSuccess(NewHotPhotosLoader.this, items, isLastPage());
                }
                isLoading = false;
            }

            @Override
            public void onFailure(String message) {
                if (listener != null) {
                    listener.onLoadFailure(NewHotPhotosLoader.this, items, isLastPage(), message);
                }
                isLoading = false;
            }

        };
    }

    /**
     * True when the current page equals the total. For example, page 3 of 3 is last, while page 2
     * of 3 is not.
     */
    @Override
    public boolean isLastPage() {
        return pageableData.getTotalPage() == pageableData.getCurrentPage();
    }

    @Override
    protected void fetch(boolean refresh) {
        if (isLoading && !refresh) {
            return;
        }
        isLoading = true;
        if (refresh) {
            reset();
        }
        loadNextPage();
    }

    private void loadNextPage() {
        // With current page 2 and total 3 this requests page 3. With page 3 of 3 it sends nothing
        // and replays the current items.
        int nextPage = pageableData.getCurrentPage() + 1;
        if (nextPage > pageableData.getTotalPage()) {
            // 没有下页数据
            if (listener != null) {
                listener.onLoadSuccess(this, items, isLastPage());
            }
            isLoading = false;
            return;
        }
        cancelRequest();
        pendingRequest = createRequest(nextPage);
    }

    @Override
    public void removeItem(int photoId) {
        // This loader keeps no separate photo list, so removal works on items directly.
        if (items != null) {
            IDetailPhotosData removed = removeById(items, photoId);
            if (removed != null && listener != null) {
                listener.onLoadSuccess(this, items, isLastPage());
            }
        }
    }

    @Override
    public void loadMore() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        loadNextPage();
    }

    public void reset() {
        // Clearing items makes the next response rebuild the list through initItems.
        items = null;
        pageableData = new PageableData(1, 0, 0);
    }
}
