package com.caldebex.fotor.post;

import com.caldebex.fotor.post.entities.UserBean;

/**
 * A view that follows or unfollows a user and opens a tapped user.
 */
public interface UserFollowView {
    void onFollowClick(boolean follow, String uid, FollowCallback callback);

    void onUserClick(UserBean userInfo);
}
