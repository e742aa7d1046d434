package com.caldebex.fotor.account.homepage.presenter;

import com.caldebex.fotor.api.pojo.UserStatistics;
import com.caldebex.fotorsdk.account.pojo.UserInfo;

/**
 * A home page part (the page itself or one of its tabs) that the {@link HomePagePresenter} hands
 * the loaded user to.
 */
public interface HomePageView {

    /**
     * @param isFromCache true for the user info kept in the session, shown before the server
     *                    answers; false for the server's answer
     */
    void onUserInfoLoaded(UserInfo info, boolean isFromCache);

    /**
     * Sent only after the server's user info, and not at all when the statistics request fails or
     * has no data.
     */
    void onStatisticsLoaded(UserStatistics statistics);

    /**
     * Called with true when a request starts and with false when it ends, on success and failure
     * alike.
     */
    default void setLoadingVisible(boolean show) {
    }

    /**
     * True while a signed-in owner has no works, so the page may offer the upload.
     */
    default void onLoginStateChanged(boolean isOpen) {
    }

    /** The owner's user info failed to load with errCode. */
    default void onAuthResult(String uid, String errCode) {
    }

    default void onLoadStopped(String title, String rate) {
    }

    /** A guest's user info failed to load with errorCode. */
    default void onUserInfoRequestFailed(String errorMsg, String errorCode) {
    }
}
