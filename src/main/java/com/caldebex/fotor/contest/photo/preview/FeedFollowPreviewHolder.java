/*
 * Holds one follow-feed page, showing the first photo of the entity's content through the base
 * loadImage.
 */
package com.caldebex.fotor.contest.photo.preview;

import android.view.View;

import com.caldebex.fotor.post.entities.feed.FeedFollowEntity;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;

public class FeedFollowPreviewHolder extends BasePreviewHolder<FeedFollowEntity> {

    public FeedFollowPreviewHolder(View itemView, OnCloseListener closeListener) {
        super(itemView, closeListener);
    }

    @Override
    void bindItem() {
        // Any exception while getting the first photo, such as missing content, a null list or an
        // empty list, is caught, and the loading view stays visible where the image would be.
        try {
            ContestPhotoData photo = item.getContent().getPhotos().get(0);
            loadImage(photo);
        } catch (Exception e) {
            e.printStackTrace();
            loadingView.setVisibility(View.VISIBLE);
        }
    }
}
