package com.caldebex.fotor.post;

import com.caldebex.fotor.post.entities.UserBean;

/**
 * A view that can toggle following a user and show the loaded user.
 */
public interface UserFollowView {
    void toggleFollow(boolean follow, String uid, FollowCallback callback);

    void onUserLoaded(UserBean userInfo);
}
