/*
 * Loads a long-term contest's photos one contest section at a time, keyed by a section cursor
 * instead of a page number. Each response carries a winner list and a hot list. handleResponse
 * filters them, caches their records and wraps them as WinnerPhotoData, and appendSections then
 * adds a divider and the photos to items. The section of the first returned photo becomes the
 * cursor for the next request, and an empty response marks the last section. loadedPhotos mirrors
 * items without the dividers, and removeItem and getLoadedPhotos work from it.
 */
package com.caldebex.fotor.contest.detail.loader;

import android.content.Context;

import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.detail.model.SectionDividerData;
import com.caldebex.fotor.contest.detail.model.WinnerPhotoData;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.contest.utils.ContestJsonObjects.LongTermDataObj;
import com.caldebex.fotor.contest.utils.ContestJsonObjects.LongTermPhotoData;
import com.caldebex.fotor.contest.utils.ContestJsonObjects.LongTermPhotosResp;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;
import com.caldebex.fotorsdk.api.ApiCenter;

import java.util.ArrayList;
import java.util.List;

public class LongTermPhotosLoader extends PageableContestLoader {

    /**
     * Holds photos only, with no dividers. It stays null until the first non-empty section
     * arrives.
     */
    private ArrayList<IDetailPhotosData> loadedPhotos;

    public LongTermPhotosLoader(Context context,
                                PhotoFilter photoFilter,
                                int contestId,
                                PageType pageType) {
        super(context, photoFilter, contestId, pageType);
        // Cursor 0 with last-section false is the starting state, and reset restores it.
        pageableData = new PageableData(0, false);
    }

    /**
     * An invalid response changes nothing, so items and the cursor keep their previous values
     * while the caller still notifies the listener.
     */
    private void handleResponse(ContestJsonObjects.LongTermPhotosResp response) {
        if (!isValidResponse(response)) {
            return;
        }
        ContestJsonObjects.LongTermDataObj data = response.data;
        ArrayList<ContestJsonObjects.LongTermPhotoData> hotPhotos = data.hot;
        ArrayList<ContestJsonObjects.LongTermPhotoData> winnerPhotos = data.winner;
        List<WinnerPhotoData> hotDatas = null, winnerDatas = null;
        // Filtering runs before wrapping and caching, so a filtered photo ends up in neither the
        // cache nor the lists.
        if (hotPhotos != null) {
            removeFiltered(hotPhotos);
            hotDatas = new ArrayList<>();
            for (ContestJsonObjects.LongTermPhotoData photo : hotPhotos) {
                hotDatas.add(new WinnerPhotoData(photo.id));
            }
            photoStore.addPhotos(context, hotPhotos);
        }
        if (winnerPhotos != null) {
            removeFiltered(winnerPhotos);
            winnerDatas = new ArrayList<>();
            for (ContestJsonObjects.LongTermPhotoData photo : winnerPhotos) {
                winnerDatas.add(new WinnerPhotoData(photo.id));
            }
            photoStore.addPhotos(context, winnerPhotos);
        }
        // If both lists are absent or empty, the loader marks the end, appends nothing and leaves
        // the cursor where it was.
        if ((hotPhotos == null || hotPhotos.isEmpty())
                && (winnerPhotos == null || winnerPhotos.isEmpty())) {
            pageableData.setIsLastSection(true);
            return;
        }
        // The winner check runs second, so when both lists have entries the first winner photo
        // decides the section.
        WinnerPhotoData firstItem = null;
        if (hotDatas != null && !hotDatas.isEmpty()) {
            firstItem = hotDatas.get(0);
        }
        if (winnerDatas != null && !winnerDatas.isEmpty()) {
            firstItem = winnerDatas.get(0);
        }
        // The section is read from the cached record, so this depends on the photos having been
        // added to photoStore just above. For example, if the first winner belongs to section 3,
        // the next request is sent with cursor 3.
        ContestJsonObjects.LongTermPhotoData photoData =
                photoStore.getPhotoOfType(firstItem.photoId,
                        ContestJsonObjects.LongTermPhotoData.class);
        int currentSection = photoData.contestSection;
        pageableData.setCurrentCursor(currentSection);

        appendSections(currentSection, hotDatas, winnerDatas);
    }

    private boolean isValidResponse(ContestJsonObjects.LongTermPhotosResp response) {
        if (response == null) return false;
        if (!response.isSuccess()) return false;
        return response.data != null;
    }

    /**
     * Once something has been loaded and the last section has been reached, the listener gets the
     * current items again and no request is sent.
     */
    private void requestPage() {
        int cursor = pageableData.getCurrentCursor();
        if (loadedPhotos != null && pageableData.isLastSection()) {
            if (listener != null) {
                listener.onLoadSuccess(this, items, isLastPage());
            }
            isLoading = false;
            return;
        }
        cancelRequest();
        // Both callbacks clear isLoading only after the listener has run, so a loadMore triggered
        // from inside onLoadSuccess or onLoadFailure is ignored.
        pendingRequest = ApiRequest.requestLongTermPhotos(contestId, cursor, new ApiCenter.Callback2<ContestJsonObjects.LongTermPhotosResp>() {

            @Override
            public void onSuccessed(ContestJsonObjects.LongTermPhotosResp response) {
                handleResponse(response);
                if (listener != null) {
                    listener.onLoadSuccess(LongTermPhotosLoader.this, items, isLastPage());
                }
                isLoading = false;
            }

            @Override
            public void onFailure(String message) {
                if (listener != null) {
                    listener.onLoadFailure(LongTermPhotosLoader.this, items, isLastPage(), message);
                }
                isLoading = false;
            }

        });
    }

    /**
     * Winner photos come first under a divider of type 0, followed by hot photos under a divider
     * of type 1. A group with no photos gets no divider.
     */
    private <T extends IDetailPhotosData> void appendSections(int currentSection,
                                                              List<T> hotPhotos,
                                                              List<T> winnerPhotos) {
        if (loadedPhotos == null) {
            loadedPhotos = new ArrayList<>();
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        // The cast relies on every winner entry being a WinnerPhotoData, which handleResponse
        // ensures.
        if (winnerPhotos != null && !winnerPhotos.isEmpty()) {
            for (T photo : winnerPhotos) {
                ((WinnerPhotoData) photo).isWinner = true;
            }
            SectionDividerData data = new SectionDividerData(contestId, currentSection, 0);
            items.add(data);
            items.addAll(winnerPhotos);
            loadedPhotos.addAll(winnerPhotos);
        }
        if (hotPhotos != null && !hotPhotos.isEmpty()) {
            // At most six hot photos are kept per section. If ten are returned, the first six are
            // added, the divider is flagged truncated, and the other four stay only in photoStore.
            final int CURRENT_LIMIT = 6;
            boolean truncated = false;
            if (hotPhotos.size() > CURRENT_LIMIT) {
                hotPhotos = hotPhotos.subList(0, CURRENT_LIMIT);
                truncated=true;
            }
            SectionDividerData data = new SectionDividerData(contestId, currentSection, 1, truncated);
            items.add(data);
            items.addAll(hotPhotos);
            loadedPhotos.addAll(hotPhotos);
        }
    }

    @Override
    public boolean isLastPage() {
        return pageableData.isLastSection();
    }

    /**
     * A refresh goes ahead even during a load, clearing all state and requesting from cursor 0. A
     * plain fetch during a load is ignored.
     */
    @Override
    protected void fetch(boolean refresh) {
        if (isLoading && !refresh) {
            return;
        }
        isLoading = true;
        if (refresh) {
            reset();
        }
        requestPage();
    }

    /**
     * The photo is removed from loadedPhotos and the same object is then dropped from items, so
     * dividers are never removed. The listener is told only when a photo was actually found.
     */
    @Override
    public void removeItem(int photoId) {
        if (hasLoadedPhotos()) {
            IDetailPhotosData data = removeById(loadedPhotos, photoId);
            if (data != null) {
                if (items != null) {
                    items.remove(data);
                }
                if (listener != null) {
                    listener.onLoadSuccess(LongTermPhotosLoader.this,
                            items, isLastPage());
                }
            }
        }
    }

    @Override
    public void loadMore() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        requestPage();
    }

    public void reset() {
        loadedPhotos = null;
        items = null;
        pageableData = new PageableData(0, false);
    }

    /**
     * Returns a new list, so callers can change it without touching the loader's own list. Returns
     * null when nothing has been loaded.
     */
    public ArrayList<IDetailPhotosData> getLoadedPhotos() {
        ArrayList<IDetailPhotosData> photos = null;
        if (loadedPhotos != null) {
            photos = new ArrayList<>();
            photos.addAll(loadedPhotos);
        }
        return photos;
    }

    public boolean hasLoadedPhotos() {
        return loadedPhotos != null;
    }
}
