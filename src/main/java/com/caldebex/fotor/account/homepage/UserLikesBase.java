/*
 * Loads a user's liked photos page by page into the fragment's adapter and opens the photo detail
 * screen for the loaded server photos. loadLikes either fetches the page after the last one loaded
 * or, with refresh, clears paging, cancels any request in flight and starts again from page 1. Its
 * callbacks write the server's paging back into pageData, fill the adapter and set the adapter
 * footer and statusPanel state. The loading flag and pendingRequest are shared by loadLikes, its
 * callbacks and onDestroy. Subclasses supply the user id that every request and the detail screen
 * use.
 */
package com.caldebex.fotor.account.homepage;

import com.android.volley.Request;
import com.caldebex.fotor.account.utils.AccountJsonObjects;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.api.pojo.PhotoListResp;
import com.caldebex.fotor.contest.photo.ConPhotoDetailActivity;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;
import com.caldebex.fotorsdk.api.ApiCenter;

import java.util.ArrayList;
import java.util.List;

abstract class UserLikesBase extends BaseHomePageFragment2{

    /**
     * True from sending a request until a callback runs while attached; it blocks overlapping page
     * loads but never a refresh.
     */
    private boolean loading = false;
    private Request pendingRequest;

    void loadLikes(final boolean refresh) {
        // A refresh always gets past this guard, replacing whatever request is pending.
        if (loading && !refresh) {
            return;
        }

        // At the last page, e.g. current 3 of total 3, no request is sent; only the list UI is
        // settled into its finished state.
        if (!refresh && pageData.getCurrentPage() >= pageData.getTotalPage()) {
            statusPanel.setState(1);
            endlessScrollListener.loadFinished();
            adapter.showNoMoreData();
            return;
        }

        // Saved before the reset below so a failed refresh can put the old paging back.
        final int prevPage = pageData.getCurrentPage();
        final int prevTotal = pageData.getTotalPage();
        if (refresh) {
            pageData.setCurrentPage(0);
            pageData.setTotalPage(0);
            if(pendingRequest != null){
                pendingRequest.cancel();
            }
        }

        adapter.showLoading();

        // After a refresh reset this is page 1; otherwise it is the next page, e.g. 3 after page 2
        // was loaded.
        int page = pageData.getCurrentPage() + 1;
        loading = true;
        pendingRequest = ApiRequest.fetchUserLikesData(getContext(), getUserId(), page, new ApiCenter.Callback2<PhotoListResp>() {
            @Override
            public void onSuccessed(PhotoListResp response) {
                // A result that arrives after the fragment detached is dropped without touching
                // any view or state.
                if (!isAttached) {
                    return;
                }
                loading = false;
                pendingRequest = null;

                if (refresh) {
                    endlessScrollListener.reset();
                }
                if (null != response && response.data != null) {
                    AccountJsonObjects.UserMyPhotosData data = response.data;
                    // The server's paging replaces the local values, so the next loadLikes
                    // continues from what the server reported.
                    pageData.setCurrentPage(data.currentPage);
                    pageData.setTotalPage(data.totalPage);

                    // A refresh replaces the list; a normal load adds the page to the end.
                    if (refresh)
                        adapter.setPhotos(data.data);
                    else
                        adapter.appendPhotos(data.data);

                    if (pageData.getCurrentPage() >= pageData.getTotalPage()) {
                        adapter.showNoMoreData();
                    }else{
                        adapter.showLoading();
                    }

                    // State 2 is used whenever the list ends up empty and state 1 whenever it has
                    // photos.
                    if (adapter.isPhotosEmpty()) {
                        statusPanel.setState(2);
                    } else {
                        statusPanel.setState(1);
                    }
                } else {
                    // A response without data keeps the current list and paging; if photos are
                    // shown, paging is marked as ended.
                    if (adapter.isPhotosEmpty()) {
                        statusPanel.setState(2);
                    } else {
                        statusPanel.setState(1);
                        adapter.showNoMoreData();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (!isAttached) {
                    return;
                }
                loading = false;
                pendingRequest = null;

                // Undoes the reset made before the request, so the next normal load continues from
                // the old page.
                if (refresh) {
                    pageData.setCurrentPage(prevPage);
                    pageData.setTotalPage(prevTotal);
                }
                endlessScrollListener.loadFinished();
                if (adapter.isPhotosEmpty()) {
                    // State 3 is used only when the failure leaves the list empty; otherwise the
                    // list stays and the footer switches to manual load.
                    statusPanel.setState(3);
                } else {
                    statusPanel.setState(1);
                    adapter.showManualLoad();
                }
            }
        });
    }

    abstract String getUserId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the in-flight request so its callbacks do not run against a destroyed fragment.
        if(pendingRequest != null){
            pendingRequest.cancel();
        }
    }

    @Override
    public void onPhotoChosen(ContestPhotoData data) {
        // Ignores taps while a detail screen is already being started.
        if (isLaunching) {
            logger.debug("onPhotoClick isLaunching");
            return;
        }
        List<IDetailPhotosData> photosData = adapter.getPhotos();
        ArrayList<ContestPhotoData> serverPhotos = new ArrayList<>();
        // Only entries of the Server data type are passed on; their types are compared by enum
        // ordinal and each is cast to ContestPhotoData.
        for (IDetailPhotosData d : photosData) {
            if (d.getDataType().ordinal() == IDetailPhotosData.DataType.Server.ordinal()) {
                serverPhotos.add((ContestPhotoData) d);
            }
        }
        // Nothing starts when no server photo is loaded; isLaunching is set first so repeated taps
        // are ignored.
        if(serverPhotos.size() > 0){
            isLaunching = true;
            ConPhotoDetailActivity.startPreviewForResult(getActivity(), serverPhotos, data.id, 257,
                    19, 0, getUserId(), pageData);
        }
    }
}
