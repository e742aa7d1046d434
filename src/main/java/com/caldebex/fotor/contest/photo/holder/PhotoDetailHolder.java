/*
 * Binds one contest photo into a detail row. It normalizes missing data, then runs the base
 * class's bind steps: image ratio, follow state, author, favorite count, sale status, comments,
 * count visibility and photo info. Clicks on the favorite count pass the current item to the
 * collect listener, together with whether the favorite manager holds a pending change for that
 * photo. Clicks on the follow button toggle the follow state of the photo's author.
 */
package com.caldebex.fotor.contest.photo.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.comment.holder.BasePhotoCommentHolder;
import com.caldebex.fotor.contest.favorite.PhotoFavoriteManager;
import com.caldebex.fotor.post.ImageLoader;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class PhotoDetailHolder extends BasePhotoCommentHolder<ContestPhotoData> {
    public PhotoDetailHolder(Context context, View itemView, ImageLoader loader) {
        super(context, itemView, loader);
    }

    @Override
    protected void bindImage(ContestPhotoData photoData, ImageView imageView) {
        // Here item is still the previously bound photo. The image is only requested when nothing
        // was bound yet or the medium URL changed, so rebinding the same photo does not load it
        // again.
        if (item == null || !TextUtils.equals(item.photoMedium, photoData.photoMedium)) {
            displayImage(photoData.photoMedium, imageView);
        }
    }

    @Override
    public void onBindItem(ContestPhotoData data, int position) {
        // A null row is replaced by an empty ContestPhotoData, so the bind steps below always get
        // an object.
        if (null == data) {
            data = new ContestPhotoData();
        }

        // Normalized to an empty list because updateFavoriteCount receives this list directly.
        if (data.favoriteUsers == null) {
            data.favoriteUsers = new ArrayList<>();
        }

        bindImageRatio(data);

        bindFollowState(data.uid, data);

        bindAuthor(data);

        updateFavoriteCount(data, data.favoriteUsers);

        bindSaleStatus(data);

        bindComments(data);

        updateCountsVisibility();

        bindPhotoInfo(data);

    }

    public void onRecycled(ContestPhotoData data, int position) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.photo_collect_count:
                // A vote is forwarded only when isReady returns true. The flag tells the listener
                // whether a favorite change for this photo id is still pending in the manager.
                if (isReady()) {
                    boolean hasPendingChange = PhotoFavoriteManager.getInstance().hasPendingChange(item.id);
                    collectListener.onPhotoVoted(item, hasPendingChange);
                }
                break;
            case R.id.user_follow_btn: {
                toggleFollow(item.uid, item);
                break;
            }
        }
        // Click tracking runs after either branch and also for ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
