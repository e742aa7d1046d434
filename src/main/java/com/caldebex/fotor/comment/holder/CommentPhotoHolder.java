/*
 * Binds the photo header shown above a comment list. It refreshes the image only when its medium
 * URL changes, fills author, follow, favorite, sale and photo info through inherited helpers, and
 * shows a comment count that adds locally cached comments to the server count. Taps on the
 * favorite count and the follow button are handled here after the parent's onClick.
 */
package com.caldebex.fotor.comment.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.comment.cache.CommentCache;
import com.caldebex.fotor.contest.favorite.PhotoFavoriteManager;
import com.caldebex.fotor.contest.photo.holder.BasePhotoDetailHolder;
import com.caldebex.fotor.post.ImageLoader;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.comment.entity.CommentInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CommentPhotoHolder extends BasePhotoDetailHolder<ContestPhotoData> {

    public CommentPhotoHolder(Context context, View v, ImageLoader imageLoader) {
        super(context, v, imageLoader);
    }

    @Override
    protected void bindImage(ContestPhotoData photoData, ImageView imageView) {
        // Compares with the item the holder currently holds. TextUtils.equals treats two nulls as
        // equal, so rebinding a photo with the same URL skips the reload and keeps the current
        // image.
        if (this.item == null || !TextUtils.equals(this.item.photoMedium, photoData.photoMedium)) {
            this.displayImage(photoData.photoMedium, imageView);
        }
    }

    /**
     * Only the count label is updated, as the base class does for its count. For example, a server
     * count of 1 with no cached comments gives the singular string, and 1 plus 1 cached gives the
     * plural.
     */
    private void bindCommentCount(ContestPhotoData photoData) {
        // 拿到本地缓存
        List<CommentInfo> pendingInfos = CommentCache.getInstance(context)
                .getPhotoComments(photoData.id);
        // 合并 list
        mergeComments(photoData.comments, pendingInfos);
        // 处理评论的个数
        int totalCount = photoData.commentCount + (pendingInfos == null ? 0 : pendingInfos.size());
        if (totalCount > 0) {
            commentCountView.setVisibility(View.VISIBLE);
            if (totalCount == 1) {
                commentCountView.setText(context.getString(R.string.con_photo_comment_odd_count,
                        String.valueOf(totalCount)));
            } else {
                commentCountView.setText(context.getString(R.string.con_photo_comment_plural_count,
                        String.valueOf(totalCount)));
            }
        } else {
            commentCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindItem(ContestPhotoData photoData, int position) {
        // A null item becomes an empty ContestPhotoData, and a null favorite list becomes an empty
        // one, so the helpers below never receive null for either.
        if (photoData == null) {
            photoData = new ContestPhotoData();
        }
        if (photoData.favoriteUsers == null) {
            photoData.favoriteUsers = new ArrayList<>();
        }
        // The count-setting helpers run before updateCountsVisibility, which is called after all
        // of them.
        bindImageRatio(photoData);
        // 显示数据
        bindFollowState(photoData.uid, photoData);
        bindAuthor(photoData);
        updateFavoriteCount(photoData, photoData.favoriteUsers);
        bindSaleStatus(photoData);
        bindCommentCount(photoData);
        updateCountsVisibility();
        bindPhotoInfo(photoData);
    }

    @Override
    public void onImpressed(ContestPhotoData data, int position) {
        // 不需要实现
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Acts only when isReady allows it. The photo's pending-change flag from
        // PhotoFavoriteManager is passed to onPhotoVoted as the previous collected state.
        if (id == R.id.photo_collect_count) {
            if (isReady()) {
                boolean isPrevCollected = PhotoFavoriteManager.getInstance()
                        .hasPendingChange(item.id);
                collectListener.onPhotoVoted(item, isPrevCollected);
            }
        } else if (id == R.id.user_follow_btn) {
            // 关注和取关
            toggleFollow(item.uid, item);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
