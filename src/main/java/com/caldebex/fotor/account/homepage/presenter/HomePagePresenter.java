package com.caldebex.fotor.account.homepage.presenter;

import android.content.Context;

import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.api.pojo.GuestUserInfoResp;
import com.caldebex.fotor.api.pojo.UserStatisticsResp;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.account.pojo.UserInfoResp;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ApiRequests;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a home page's user (the owner's or a guest's) with its statistics once, and hands each
 * result to every attached view: the page and its works and likes tabs.
 */
public class HomePagePresenter {

    /**
     * Views in attach order; attachView skips a view already listed, so each view hears every
     * result once.
     */
    private final List<HomePageView> views = new ArrayList<>();

    public void attachView(HomePageView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public void detachView(HomePageView view) {
        views.remove(view);
    }

    /**
     * The signed-in owner's user info, with the first page of works. With useCache the session's
     * copy is handed on first.
     */
    public void loadUserInfo(Context context, boolean useCache, final String uid, String token) {
        // The session's copy goes out first with isFromCache true, so the page can draw before the
        // request; the server's answer follows with false.
        if (useCache && Session.hasUserInfo()) {
            dispatchUserInfo(Session.getActiveSession().getUserInfo(), true);
        }
        setLoadingVisible(true);
        ApiRequests.getUserInfo(context, token, new ApiCenter.Callback2<UserInfoResp>() {
            @Override
            public void onSuccessed(UserInfoResp resp) {
                setLoadingVisible(false);
                // A success without data counts as a failure with a null error code.
                if (resp == null || resp.data == null) {
                    onFailure(null);
                    return;
                }
                dispatchUserInfo(resp.data, false);
                // Statistics are asked for only after the user info arrived, so views never get
                // statistics without a user.
                loadStatistics(uid);
            }

            @Override
            public void onFailure(String errorCode) {
                setLoadingVisible(false);
                // Every loop walks a copy of the list, so a view may detach itself, or attach
                // another, while it is being called.
                for (HomePageView view : new ArrayList<>(views)) {
                    view.onAuthResult(uid, errorCode);
                }
            }
        });
    }

    /**
     * Another user's info, with the first page of their works; token is the viewer's, or null.
     */
    public void fetchUserInfo(Context context, final String uid, String token) {
        setLoadingVisible(true);
        ApiRequest.fetchGuestUserInfo(context, uid, token, new ApiCenter.Callback2<GuestUserInfoResp>() {
            @Override
            public void onSuccessed(GuestUserInfoResp resp) {
                setLoadingVisible(false);
                if (resp == null || resp.getData() == null) {
                    onFailure(null);
                    return;
                }
                dispatchUserInfo(resp.getData(), false);
                loadStatistics(uid);
            }

            @Override
            public void onFailure(String errorCode) {
                setLoadingVisible(false);
                for (HomePageView view : new ArrayList<>(views)) {
                    // The error code goes in as both the message and the code.
                    view.onUserInfoRequestFailed(errorCode, errorCode);
                }
            }
        });
    }

    /**
     * The owner's works list tells whether it is empty; the page offers the upload while a
     * signed-in owner has none.
     */
    public void setPhotosEmpty(boolean isEmpty) {
        // With no session this is false even for an empty list.
        boolean offerUpload = isEmpty && Session.isSessionOpend();
        for (HomePageView view : new ArrayList<>(views)) {
            view.onLoginStateChanged(offerUpload);
        }
    }

    private void loadStatistics(String uid) {
        ApiRequest.getUserStatistics(uid, new ApiCenter.Callback2<UserStatisticsResp>() {
            @Override
            public void onSuccessed(UserStatisticsResp resp) {
                if (resp != null && resp.getData() != null) {
                    for (HomePageView view : new ArrayList<>(views)) {
                        view.onStatisticsLoaded(resp.getData());
                    }
                }
            }

            // A failed statistics request tells the views nothing; they keep what they show.
            @Override
            public void onFailure(String errorCode) {
            }
        });
    }

    private void dispatchUserInfo(UserInfo info, boolean isFromCache) {
        for (HomePageView view : new ArrayList<>(views)) {
            view.onUserInfoLoaded(info, isFromCache);
        }
    }

    private void setLoadingVisible(boolean show) {
        for (HomePageView view : new ArrayList<>(views)) {
            view.setLoadingVisible(show);
        }
    }
}
