/*
 * Holds one contest-photo page: binding passes the photo itself to loadImage, which shows any
 * cached placeholder and then loads the medium image.
 */
package com.caldebex.fotor.contest.photo.preview;

import android.view.View;

import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;

class ConPhotoPreviewHolder extends BasePreviewHolder<ContestPhotoData> {

    ConPhotoPreviewHolder(View itemView, OnCloseListener closeListener) {
        super(itemView, closeListener);
    }

    @Override
    void bindItem() {
        ContestPhotoData photo = item;
        loadImage(photo);
    }
}
