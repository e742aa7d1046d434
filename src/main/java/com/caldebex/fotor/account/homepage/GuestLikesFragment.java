/*
 * Likes tab of a guest home page. newInstance stores the user id under "user_id" and onCreate
 * reads it back for getUserId. Likes load from the start when the activity is created or on retry,
 * and loadMore fetches further pages.
 */
package com.caldebex.fotor.account.homepage;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.caldebex.designmobilecn.R;

public class GuestLikesFragment extends UserLikesBase {

    private String userId;

    static GuestLikesFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        GuestLikesFragment fragment = new GuestLikesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    String getEmptyDesc() {
        return getString(R.string.personal_homepage_no_photo);
    }

    @Override
    void loadMore() {
        loadLikes(false);
    }

    @Override
    void onRetry() {
        // Status 0 is set before a fresh load, as in onActivityCreated.
        statusPanel.setState(0);
        loadLikes(true);
    }

    @Override
    String getUserId() {
        return userId;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        statusPanel.setState(0);
        loadLikes(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        userId = args.getString("user_id");
    }
}
