/*
 * Works tab of a guest home page. onActivityCreated asks the presenter for user info, and
 * onUserInfoLoaded fills the first page of photos from it and sets pageData. loadMore requests the
 * next page while one remains: fetchForwardList for role 1 accounts, fetchPhotoList otherwise.
 * fetchPhotoList merges the response into the adapter and updates the paging and footer. Tapping a
 * photo opens the detail screen with the server photos and pageData.
 */
package com.caldebex.fotor.account.homepage;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountJsonObjects;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.api.pojo.PhotoListResp;
import com.caldebex.fotor.contest.photo.ConPhotoDetailActivity;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客主页--作品列表界面
 *
 */

public class GuestWorksFragment extends BaseHomePageFragment2 {

    private String userId;
    /**
     * Holds the last info passed to onUserInfoLoaded. While it is null, isArtistAccount is false,
     * so loadMore uses fetchPhotoList.
     */
    private UserInfo userInfo;

    private void fetchPhotoList(int page) {
        // 使用加载更多的时候，第一个id传当前列表中第一个图片ID
        ContestPhotoData item = adapter.getFirstPhotoData();
        // Stays null when the list is empty, so the first request carries no anchor id.
        String tryId = null;
        if (item != null) {
            tryId = String.valueOf(item.id);
        }
        final String tryToken = Session.tryToGetAccessToken();
        ApiRequest.fetchGuestPhotoList(getContext(), tryId, userId, page, tryToken, new ApiCenter.Callback2<PhotoListResp>() {
            @Override
            public void onSuccessed(PhotoListResp obj) {
                // Responses that arrive after the fragment is detached are ignored.
                if (!isAttached) return;
                AccountJsonObjects.UserMyPhotosData data = obj.getData();
                pageData.setTotalPage(data.totalPage);
                int currentPage = data.currentPage;
                // Page 1 or lower replaces the list and resets the scroll listener. A higher page
                // is appended only when it is beyond the current one; for example, with current
                // page 3, a repeated page 3 adds nothing.
                if (currentPage <= 1) {
                    adapter.setPhotos(data.data);
                    endlessScrollListener.reset();
                } else if (currentPage > pageData.getCurrentPage()) {
                    adapter.appendPhotos(data.data);
                }
                pageData.setTotalPage(data.totalPage);
                pageData.setCurrentPage(data.currentPage);

                // An empty adapter gives status 2; otherwise status 1.
                boolean isEmpty = adapter.getDataCount() <= 0;
                if (isEmpty) {
                    statusPanel.setState(2);
                } else {
                    statusPanel.setState(1);
                }
                // The footer depends on exact equality; for example, current 5 of total 5 shows no
                // more data, and any other pair shows loading.
                if (pageData.getCurrentPage() == pageData.getTotalPage()) {
                    adapter.showNoMoreData();
                } else {
                    adapter.showLoading();
                }
            }

            @Override
            public void onFailure(String code) {
                if (!isAttached) return;
                if (ResponseCodes.isAuthError(code)) {
                    Session session = Session.getActiveSession();
                    // The token that was sent with the request, not a freshly read one, is handed
                    // to the expiry handling.
                    AccountSessionHelper.handleSessionExpired(getActivity(), session, tryToken);
                } else {
                    // With photos already shown, the list is kept, a manual-load footer appears
                    // and the scroll listener is told the load ended.
                    if (adapter.isPhotosEmpty()) {
                        statusPanel.setState(2);
                    } else {
                        statusPanel.setState(1);
                        adapter.showManualLoad();
                        endlessScrollListener.loadFinished();
                    }
                }
            }
        });
    }

    private boolean isArtistAccount() {
        // An account counts as an artist only when its profile role is 1.
        if (userInfo != null && userInfo.getProfile() != null && userInfo.getProfile().getRole() == 1) {
            return true;
        }
        return false;
    }

    static GuestWorksFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        GuestWorksFragment fragment = new GuestWorksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onUserInfoLoaded(UserInfo data, boolean isFromCache) {
        userInfo = data;
        endlessScrollListener.reset();
        // data is used without a null check. Page numbers arrive as strings and are parsed with
        // Integer.parseInt, so a non-numeric value throws.
        UserInfo.Photos photos = data.getPhotos();
        List<ContestPhotoData> photoDataList = photos != null ? photos.getData() : null;
        // Missing or empty photos clear the adapter and set status 2, and pageData is left
        // unchanged.
        if (photoDataList == null || photoDataList.size() == 0) {
            statusPanel.setState(2);
            adapter.setPhotos(new ArrayList<ContestPhotoData>());
        } else {
            statusPanel.setState(1);
            pageData.setTotalPage(Integer.parseInt(photos.getTotalPage()));
            pageData.setCurrentPage(Integer.parseInt(photos.getCurrentPage()));
            adapter.setPhotos(photoDataList);
            // Compares the two page strings as text, not as numbers.
            if (TextUtils.equals(photos.getCurrentPage(), photos.getTotalPage())) {
                adapter.showNoMoreData();
            } else {
                adapter.showLoading();
            }
        }
    }

    @Override
    String getEmptyDesc() {
        return getString(R.string.personal_homepage_no_photo);
    }

    @Override
    void loadMore() {
        // For example, current 2 of total 3 fetches page 3, while current 3 of total 3 only shows
        // the no-more footer.
        int nextPage = pageData.getCurrentPage() + 1;
        if (nextPage <= pageData.getTotalPage()) {
            adapter.showLoading();
            if (isArtistAccount()) {
                fetchForwardList(nextPage,userId);
            } else {
                fetchPhotoList(nextPage);
            }
        } else {
            adapter.showNoMoreData();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // No fetch is made without a presenter.
        if (presenter != null) {
            presenter.fetchUserInfo(getContext(), userId, Session.tryToGetAccessToken());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        userId = args.getString("user_id");
    }

    @Override
    public void onPhotoChosen(ContestPhotoData item) {
        // isLaunching blocks a second open while one is in progress; it is set only when there are
        // photos to show.
        if (isLaunching) {
            logger.error("onPhotoClick isLaunching");
            return;
        }
        List<IDetailPhotosData> datas = adapter.getPhotos();
        ArrayList<ContestPhotoData> list = new ArrayList<>();
        for (IDetailPhotosData data : datas) {
            // Only entries whose data type is Server are passed on, compared by ordinal.
            if (data.getDataType().ordinal() == IDetailPhotosData.DataType.Server.ordinal()) {
                list.add((ContestPhotoData) data);
            }
        }
        if (list.size() > 0) {
            isLaunching = true;
            // Both launches use request code 257; role 1 accounts pass 20 where others pass 2.
            if (isArtistAccount()) {
                ConPhotoDetailActivity.startPreviewForResult(getActivity(), list, item.id, 257, 20, 0, userId, pageData);
            } else {
                ConPhotoDetailActivity.startPreviewForResult(getActivity(), list, item.id, 257, 2, 0, userId, pageData);

            }
        }
    }
}
