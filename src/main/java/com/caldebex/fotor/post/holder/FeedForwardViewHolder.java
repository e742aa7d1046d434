/*
 * Shows a forwarded post: the header names the forwarding author from the content's author bean,
 * and a line below links to the original photo owner. Images, favourites, sale status, comments
 * and photo info come from the first photo, as in the other feed rows. Follow and profile actions
 * target the forwarding author, while the link inside the "from" text uses the base class's
 * profile opening. Exceptions from missing content are caught, so the remaining bindings still
 * run.
 */
package com.caldebex.fotor.post.holder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.comment.holder.BasePhotoCommentHolder;
import com.caldebex.fotor.contest.favorite.PhotoFavoriteManager;
import com.caldebex.fotor.post.ImageLoader;
import com.caldebex.fotor.post.entities.feed.FeedAuthorContentEntity;
import com.caldebex.fotor.post.entities.feed.FeedForwardEntity;
import com.caldebex.fotor.utils.ImageLoadUtils;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class FeedForwardViewHolder extends BasePhotoCommentHolder<FeedForwardEntity> {

    @ColorInt
    private int linkColor;

    public FeedForwardViewHolder(Context context, View itemView, ImageLoader imageLoader) {
        super(context, itemView, imageLoader);
        // Resolved once with no theme and reused by every link span this holder draws.
        linkColor = ResourcesCompat.getColor(context.getResources(), R.color.fotor_controlNormal_light, null);
    }

    @Override
    protected void bindImage(ContestPhotoData photoData, ImageView image) {
        try {
            // Same reload guard as the follow row: the image loads only when nothing is held or
            // the held item's first photo URL differs.
            if (null == item || !TextUtils.equals(item.getContent().getPhotos().get(0).photoMedium, photoData.photoMedium)) {
                displayImage(photoData.photoMedium, image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindItem(FeedForwardEntity bean, int position) {
        ContestPhotoData data = bean.getContent().getPhotos().get(0);
        if (null == data.favoriteUsers) {
            data.favoriteUsers = new ArrayList<>();
        }
        bindImageRatio(data);
        // The author is bound inside try, so a missing author leaves the header unset but counts,
        // comments and info still bind.
        try {
            FeedAuthorContentEntity.AuthorBean author = bean.getContent().getAuthor();
            bindForwardAuthor(author, data);
            bindFollowState(author.getUid(), data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateFavoriteCount(data, data.favoriteUsers);
        bindSaleStatus(data);
        bindComments(data);
        updateCountsVisibility();
        bindPhotoInfo(data);
    }

    public void rebindData(FeedForwardEntity bean, int position) {
    }

    @Override
    protected void openUserProfile() {
        try {
            FeedAuthorContentEntity.AuthorBean author = item.getContent().getAuthor();
            if (isOwnUid(author.getUid())) {
                AccountSessionHelper.openMyProfile((FragmentActivity) context);
            } else {
                AccountSessionHelper.openUserProfile((FragmentActivity) context, author.getUid(),
                        author.getNickname(), author.getHeaderUrl());
            }
        } catch (Exception e) {
        }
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
                        FeedAuthorContentEntity.AuthorBean author = item.getContent().getAuthor();
                        ContestPhotoData data = item.getContent().getPhotos().get(0);
                        // Uses the forwarding author's uid, while the photo data is still passed
                        // along.
                        toggleFollow(author.getUid(), data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindForwardAuthor(FeedAuthorContentEntity.AuthorBean author, ContestPhotoData photoData) {
        nameView.setText(author.getNickname());
        ImageLoadUtils.displayImage(author.getHeaderUrl(), avatarView);
        avatarView.setUserRole(author.getRole(), author.isPhotographerFlag());
        // The link range is found by searching the formatted text for "@" plus the photo owner's
        // nickname; if the text reads "via @ana", start is 4 and end is 8.
        String userNick = "@" + photoData.nickname;
        String forwardFromText = context.getString(R.string.con_photo_forward_from_author_text, photoData.nickname);
        int start = forwardFromText.indexOf(userNick);
        int end = start + userNick.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(forwardFromText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The qualified super call skips this class's override, so the link does not open
                // the forwarding author's profile.
                FeedForwardViewHolder.super.openUserProfile();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(linkColor);
            }
        };
        builder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        fromAuthorView.setVisibility(View.VISIBLE);
        fromAuthorView.setText(builder);

        bindPhotoMeta(photoData);
    }

}
