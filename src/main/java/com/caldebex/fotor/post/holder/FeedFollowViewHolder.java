/*
 * Shows a followed-feed post as a photo row, where the first photo of the entity's content drives
 * the image, author, follow state, favourites, sale status, comments and photo info through
 * BasePhotoCommentHolder helpers. Clicks on the collect count and the follow button are handled
 * here after the base click handling, and every click is then reported to the analytics helper.
 * Errors from missing content or photos are printed and swallowed, so one bad item does not stop
 * the row.
 */
package com.caldebex.fotor.post.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.comment.holder.BasePhotoCommentHolder;
import com.caldebex.fotor.contest.favorite.PhotoFavoriteManager;
import com.caldebex.fotor.post.ImageLoader;
import com.caldebex.fotor.post.entities.feed.FeedFollowEntity;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class FeedFollowViewHolder extends BasePhotoCommentHolder<FeedFollowEntity> {

    public FeedFollowViewHolder(Context context, View itemView, ImageLoader imageLoader) {
        super(context, itemView, imageLoader);
    }

    @Override
    protected void bindImage(ContestPhotoData photoData, ImageView image) {
        try {
            // Reloads only when there is no held item or its first photo's medium URL differs, so
            // rebinding the same photo does not reload it.
            if (item == null || !TextUtils.equals(item.getContent().getPhotos().get(0).photoMedium, photoData.photoMedium)) {
                displayImage(photoData.photoMedium, image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindItem(FeedFollowEntity bean, int position) {
        ContestPhotoData data = bean.getContent().getPhotos().get(0);
        // Guarantees a non-null list before updateFavoriteCount receives it.
        if (null == data.favoriteUsers) {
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

    public void rebindData(FeedFollowEntity bean, int position) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.photo_collect_count:
                if (isReady()) {
                    try {
                        ContestPhotoData data = item.getContent().getPhotos().get(0);
                        // The listener receives PhotoFavoriteManager's pending-change flag for
                        // this photo as the selected state.
                        boolean isSelected = PhotoFavoriteManager.getInstance().hasPendingChange(data.id);
                        collectListener.onPhotoVoted(item, isSelected);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.user_follow_btn:
                if (isReady()) {
                    try {
                        ContestPhotoData data = item.getContent().getPhotos().get(0);
                        // Follows or unfollows the photo owner's uid.
                        toggleFollow(data.uid, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
