/*
 * Picks the contest photo loader for a page type and defines the one for winners, which never
 * pages. createLoader maps MyPhoto, EditorChoice and Winners to their own loaders and every other
 * page type to NewHotPhotosLoader. WinnersPhotosLoader gets the whole winners list in one request
 * and passes the inherited items list to the listener on success, failure or removal. Because it
 * always reports itself as on its last page, loadMore sends nothing and only reports the current
 * items again.
 */
package com.caldebex.fotor.contest.detail.loader;

import android.content.Context;

import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotorsdk.api.ApiCenter;

/**
 * Makes the loader behind each tab of the contest detail page.
 */
public class ContestPhotosLoaderFactory {

    /**
     * Each call builds a new loader and passes context, filter, contest id and page type through
     * unchanged.
     */
    public static ContestPhotosBaseLoader createLoader(Context context,
                                                       ContestPhotosBaseLoader.PhotoFilter photoFilter,
                                                       int contestId,
                                                       ContestPhotosBaseLoader.PageType pageType) {
        switch (pageType) {
            case MyPhoto:
                return new MyPhotosLoader(context, photoFilter, contestId, pageType);
            case EditorChoice:
                return new LongTermPhotosLoader(context, photoFilter, contestId, pageType);
            case Winners:
                return new WinnersPhotosLoader(context, photoFilter, contestId, pageType);
            default:
                // Hot asks the server for the hot order; New and All for the latest photos.
                return new NewHotPhotosLoader(context, photoFilter, contestId, pageType);
        }
    }

    /**
     * The winners of a finished contest: one list, no further pages.
     */
    static class WinnersPhotosLoader extends ContestPhotosBaseLoader {

        WinnersPhotosLoader(Context context, PhotoFilter photoFilter, int contestId, PageType pageType) {
            super(context, photoFilter, contestId, pageType);
        }

        @Override
        protected void fetch(boolean isRefresh) {
            // A fetch already running is kept unless this is a refresh; a refresh goes on and
            // replaces it.
            if (isLoading && !isRefresh) {
                return;
            }
            isLoading = true;
            // cancelRequest runs before pendingRequest is reassigned, so the request it drops is
            // the one still held there.
            cancelRequest();
            pendingRequest = ApiRequest.requestWinnersPhotos(contestId,
                    new ApiCenter.Callback2<ContestJsonObjects.ContestWinnersResponse>() {
                        @Override
                        public void onSuccessed(ContestJsonObjects.ContestWinnersResponse response) {
                            // A null response or null data leaves the items of an earlier load in
                            // place, and the listener still gets a success.
                            if (response != null && response.data != null) {
                                removeFiltered(response.data);
                                initItems(response.data);
                            }
                            // isLoading is cleared before the listener runs, so a fetch started
                            // from inside the callback is not dropped by the guard above.
                            isLoading = false;
                            if (listener != null) {
                                listener.onLoadSuccess(WinnersPhotosLoader.this, items, isLastPage());
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            // On failure the listener gets the current items, possibly from an
                            // earlier load, along with the message.
                            isLoading = false;
                            if (listener != null) {
                                listener.onLoadFailure(WinnersPhotosLoader.this, items, isLastPage(), message);
                            }
                        }
                    });
        }

        @Override
        public void removeItem(int photoId) {
            // When removeById returns null the listener is not called, so an id that is not in the
            // list causes no redraw.
            if (removeById(items, photoId) != null && listener != null) {
                listener.onLoadSuccess(this, items, isLastPage());
            }
        }

        @Override
        public boolean isLastPage() {
            // The winners arrive in one response, so every state counts as the last page.
            return true;
        }

        @Override
        public void loadMore() {
            // No request is sent; while items is null nothing is reported.
            if (listener != null && items != null) {
                listener.onLoadSuccess(this, items, true);
            }
        }
    }
}
