/*
 * Receives feed list events: page changes, load completion, error codes, loaded photos, photo
 * display requests and follow status changes.
 */
package com.caldebex.fotor.post;

import com.caldebex.fotor.post.entities.feed.PhotoBean;

import java.util.List;

public interface FeedListCallback {

    void onPageChanged(int page);

    void onLoadComplete();

    void onError(String errorCode);

    void onPhotosLoaded(List<? extends PhotoBean> list);

    void showPhotos(List<? extends PhotoBean> list, int position);

    void onUserFollowChanged(String uid, String followStatus);
}
