/*
 * Binds one comment row: the author's avatar and role badge, a relative creation time, and a like
 * count and like icon that both take local like changes from the shared CommentLikesManager into
 * account. Taps on the row's views go to a CommentReplyListener or to the subclass's onReplyClick
 * and onAvatarClick. bind formats time against referenceTime, so setReferenceTime should run
 * before bind, and most click paths do nothing without setActionListener. bind stores the comment
 * as its last step, so click handlers act on the most recently bound comment.
 */
package com.caldebex.fotor.comment.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.comment.favorite.CommentLikesManager;
import com.caldebex.fotor.comment.favorite.entity.CommentLikeInfo;
import com.caldebex.fotor.utils.ImageLoadUtils;
import com.caldebex.fotor.utils.TimeFormatUtils;
import com.caldebex.fotor.widget.UserRoleView;
import com.caldebex.fotorsdk.account.UserRole;
import com.caldebex.fotorsdk.comment.entity.CommentAuthorInfo;
import com.caldebex.fotorsdk.comment.entity.CommentInfo;
import com.caldebex.fotorsdk.utils.TypefaceUtils;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.LinkMovementHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseCommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Null until the first bind completes, because bind assigns it only after all views are
     * filled.
     */
    public CommentInfo comment;

    /**
     * Stays null when the asset font cannot be loaded; subclasses check for null and then skip the
     * medium-weight name span.
     */
    Typeface mediumTypeface;
    String fontPath;
    Context context;

    UserRoleView avatarView;
    FotorTextView contentView;
    FotorTextView createTimeView;
    FotorTextView likesView;
    ImageView favoriteButton;
    FotorTextView replyView;

    /**
     * Row index from the last bind, handed back to the listener by subclasses so the caller knows
     * which row was acted on.
     */
    int position;
    /**
     * Time base for the relative creation-time label; it stays 0 until setReferenceTime is called.
     */
    long referenceTime;
    CommentReplyListener actionListener;

    public BaseCommentHolder(View v, Context context) {
        super(v);
        v.setOnClickListener(this);
        this.context = context;
        // A failed font load is only logged, so construction still succeeds and mediumTypeface is
        // left null.
        try {
            fontPath = "fonts_res/Roboto_Medium.ttf";
            mediumTypeface = TypefaceUtils.createFromAssetPath(context, fontPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        avatarView = (UserRoleView) v.findViewById(R.id.user_avatar);
        avatarView.setOnClickListener(this);

        favoriteButton = (ImageView) v.findViewById(R.id.comment_favorite_btn);
        favoriteButton.setOnClickListener(this);

        contentView = (FotorTextView) v.findViewById(R.id.comment_content);
        // The content text keeps link handling through the movement method, but it is not
        // focusable or clickable as a view.
        contentView.setMovementMethod(LinkMovementHelper.getInstance());
        contentView.setFocusable(false);
        contentView.setClickable(false);
        contentView.setLongClickable(false);

        createTimeView = (FotorTextView) v.findViewById(R.id.comment_create_time);

        likesView = (FotorTextView) v.findViewById(R.id.comment_likes);
        likesView.setOnClickListener(this);

        replyView = (FotorTextView) v.findViewById(R.id.comment_reply);
        replyView.setOnClickListener(this);
    }

    public void setReferenceTime(long referenceTime) {
        this.referenceTime = referenceTime;
    }

    public void setActionListener(CommentReplyListener listener) {
        this.actionListener = listener;
    }

    /**
     * Falls back to a placeholder avatar and the ordinary-user role when the comment has no
     * author, so a recycled row never keeps the previous author's picture.
     */
    public void bind(CommentInfo data, int position) {
        this.position = position;
        CommentAuthorInfo author = data.getFromAuthor();
        if (author != null) {
            ImageLoadUtils.displayImage(author.getHeaderUrl(), avatarView);
            avatarView.setUserRole(author.getRole(), author.isPhotographerFlag());
        } else {
            avatarView.setImageResource(R.drawable.profile_photo_placeholde);
            avatarView.setUserRole(UserRole.ORDINARY_USER.getRole(), false);
        }

        createTimeView.setText(TimeFormatUtils.formatRelativeTime(context, data.getCreateTime(), referenceTime));
        int likeCount = computeLikeCount(data);
        // Counts of 0 or less hide the label, 1 uses the singular string, and anything higher uses
        // the plural; for example, 3 shows the plural text with "3".
        if (likeCount <= 0) {
            likesView.setVisibility(View.GONE);
        } else if (likeCount == 1) {
            likesView.setVisibility(View.VISIBLE);
            likesView.setText(context.getString(R.string.photo_detail_one_photo_be_like, String.valueOf(likeCount)));
        } else {
            likesView.setVisibility(View.VISIBLE);
            likesView.setText(context.getString(R.string.photo_detail_mul_photo_be_likes, String.valueOf(likeCount)));
        }
        updateFavoriteIcon(data);
        this.comment = data;
    }

    /**
     * Adjusts the server count by the local like record: with no record the server count is used
     * as is. A local like on a comment the server already counts as liked keeps the count but
     * raises 0 to 1. A local like the server doesn't know about adds one, so 4 becomes 5. A local
     * unlike subtracts one, so 3 becomes 2, and 0 becomes -1, which bind then hides.
     */
    private int computeLikeCount(CommentInfo comment) {
        int likeCount;
        CommentLikeInfo commentLikeInfo = CommentLikesManager.getInstance(context)
                .getLikeInfo(comment.getId());
        if (commentLikeInfo == null) {
            likeCount = comment.getLikedCount();
        } else {
            if (commentLikeInfo.isLike()) {
                if (CommentLikesManager.getInstance(context).isServerLiked(comment)) {
                    likeCount = comment.getLikedCount() == 0 ? 1 : comment.getLikedCount();
                } else {
                    likeCount = comment.getLikedCount() + 1;
                }
            } else {
                likeCount = comment.getLikedCount() - 1;
            }
        }
        return likeCount;
    }

    /**
     * Chooses the icon from the manager's current liked state rather than from the comment data,
     * so it agrees with computeLikeCount.
     */
    private void updateFavoriteIcon(CommentInfo comment) {
        boolean isLike = CommentLikesManager.getInstance(context).isLiked(comment);
        if (isLike) {
            favoriteButton.setImageResource(R.drawable.contest_photo_favorited);
        } else {
            favoriteButton.setImageResource(R.drawable.contest_photo_favorite_default);
        }
    }

    abstract void onReplyClick();

    abstract void onAvatarClick();

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A tap on the likes label calls onCommentDelete with the bound comment, and only when a
        // listener is set.
        if (v == likesView) {
            if (actionListener != null) {
                actionListener.onCommentDelete(comment);
            }
        } else if (v == favoriteButton) {
            if (actionListener != null) {
                // When canReply is true for the comment, the tap is tracked and the method returns
                // at once, without toggling the like and without reaching the tracking call at the
                // end.
                if (actionListener.canReply(comment)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                toggleFavorite();
            }
        } else if (v == replyView) {
            onReplyClick();
        } else if (v == avatarView) {
            onAvatarClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Runs only after onClick has checked actionListener for null. The icon is flipped first, so
     * the row shows the change before any rebind. The new state, the opposite of the manager's
     * current one, is then passed to the listener. The manager itself is not written here.
     */
    private void toggleFavorite() {
        boolean isLike = CommentLikesManager.getInstance(context).isLiked(comment);
        if (isLike) {
            favoriteButton.setImageResource(R.drawable.contest_photo_favorite_default);
        } else {
            favoriteButton.setImageResource(R.drawable.contest_photo_favorited);
        }
        actionListener.onLikeStateChanged(comment, !isLike);
    }

}
