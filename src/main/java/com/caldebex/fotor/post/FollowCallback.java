/*
 * Result hooks for a follow request and its unfollow confirmation.
 */
package com.caldebex.fotor.post;

public interface FollowCallback {
    void onSuccess();

    void onFailure();

    void onCancel();

    void onConfirm();
}
