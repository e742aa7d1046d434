/*
 * Declares what a contest photo view reports to its host, generic over the photo type. Two methods
 * are queries that return follow and like state, and the rest are notifications for follows,
 * finished requests, photo actions, errors and profile updates.
 */
package com.caldebex.fotor.contest.photo;

import com.caldebex.fotor.post.FollowCallback;

public interface ContestPhotoCallback<T> {
    boolean isFollowing(String uid);

    boolean isPhotoLiked(T pData);

    void onUserFollowed(String id);

    void onRequestFinished(boolean success, String errorMsg, FollowCallback request);

    void onPhotoShared(T pData);

    void onPhotoClicked(T pData);

    void onPhotoPositionBound(T pData, int position);

    void onPhotoCommented(T pData);

    void onPhotoOpened(T pData);

    void onPhotoDeleted(T pData);

    void onPhotoReported(T pData);

    void onPhotoVoted(T pData, boolean isVoted);

    void onPhotoFavorited(T pData);

    void onPhotoRated(T pData);

    void onErrorShown(String errorStr);

    void onUserInfoUpdated(String uid, String nickname, String headerUrl);
}
