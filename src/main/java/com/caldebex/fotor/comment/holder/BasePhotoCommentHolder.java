/*
 * Extends the photo detail row with a preview of at most three comments and a comment count. The
 * count also includes comments held in the local CommentCache for that photo. bindComments
 * rebuilds the preview on every call, and each preview line shows the author's name as a tappable,
 * secondary-colored, medium-weight prefix. Taps on the preview list or its view-more button, and
 * taps on an author name, go to the inherited collectListener, after the parent's onClick has run.
 */
package com.caldebex.fotor.comment.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.core.content.res.ResourcesCompat;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.comment.cache.CommentCache;
import com.caldebex.fotor.contest.photo.holder.BasePhotoDetailHolder;
import com.caldebex.fotor.contest.utils.CustomTypefaceSpan;
import com.caldebex.fotor.post.ImageLoader;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.comment.entity.CommentAuthorInfo;
import com.caldebex.fotorsdk.comment.entity.CommentInfo;
import com.caldebex.fotorsdk.utils.IDataItem;
import com.caldebex.fotorsdk.utils.TypefaceUtils;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.LinkMovementHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePhotoCommentHolder<T extends IDataItem> extends BasePhotoDetailHolder<T> {
    /**
     * Cap on preview lines; merged lists longer than this are cut, not scrolled.
     */
    private final int maxVisibleComments = 3;

    private Typeface mediumTypeface;
    private String fontPath;
    private LinearLayout commentListView;
    private View viewMoreButton;

    /**
     * Resolved once in the constructor and reused for every author-name span.
     */
    private @ColorInt
    int secondaryTextColor;


    /**
     * Photo rows report nothing when seen.
     */
    @Override
    public void onImpressed(T item, int position) {
    }

    public BasePhotoCommentHolder(Context context, View v, ImageLoader imageLoader) {
        super(context, v, imageLoader);
        // A failed load is only logged; createCommentView then leaves names in the default
        // typeface.
        try {
            fontPath = "fonts_res/Roboto_Medium.ttf";
            mediumTypeface = TypefaceUtils.createFromAssetPath(this.context, fontPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        secondaryTextColor = ResourcesCompat.getColor(this.context.getResources(), R.color.fotor_design_text_secondary, null);

        commentListView = (LinearLayout) v.findViewById(R.id.comment_list_view);
        commentListView.setOnClickListener(this);

        viewMoreButton = v.findViewById(R.id.comment_view_btn);
        viewMoreButton.setOnClickListener(this);
    }

    /**
     * Builds one preview line as "name" + two spaces + content, and every span covers only that
     * prefix. For a nickname "Ann" the prefix is "Ann  ", so nameCount is 5 and spans cover
     * indices 0 to 5. With no author, nameCount stays 0, the spans are empty, and the line shows
     * the content alone.
     */
    private FotorTextView createCommentView(CommentInfo data) {
        CommentAuthorInfo author = data.getFromAuthor();
        String authorName = "";
        int nameCount = 0;
        if (author != null) {
            authorName = author.getNickName() + "  ";
            nameCount = authorName.length();
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(authorName + data.getContent());
        final CommentAuthorInfo finalAuthor = author;
        spannableString.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                // The span captures the author at build time, and the tap is ignored when that
                // author is null or no listener is set.
                if (finalAuthor != null && collectListener != null) {
                    collectListener.onUserInfoUpdated(finalAuthor.getUid(), finalAuthor.getNickName(), finalAuthor.getHeaderUrl());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the name looking like plain text instead of an underlined link.
                ds.setUnderlineText(false);
            }
        }, 0, nameCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(secondaryTextColor), 0, nameCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (mediumTypeface != null) {
            // Added only when the typeface loaded, since the span needs a non-null typeface.
            spannableString.setSpan(new CustomTypefaceSpan(fontPath, mediumTypeface), 0, nameCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Inflated with no parent, so the layout's own root params are not applied; bindComments
        // supplies WRAP_CONTENT params when it adds the view.
        FotorTextView textView = (FotorTextView) LayoutInflater.from(context)
                .inflate(R.layout.con_photo_detail_comment_item, null);
        // The movement method is what delivers taps to the name's ClickableSpan; the view itself
        // takes no focus, clicks or long clicks.
        textView.setMovementMethod(LinkMovementHelper.getInstance());
        textView.setFocusable(false);
        textView.setClickable(false);
        textView.setLongClickable(false);
        textView.setText(spannableString);
        return textView;
    }

    protected void bindComments(ContestPhotoData photoData) {
        // Holders are recycled, so old preview lines must be removed before new ones are added.
        commentListView.removeAllViews();

        ArrayList<CommentInfo> comments = photoData.comments;
        List<CommentInfo> pendingComments = CommentCache.getInstance(context)
                .getPhotoComments(photoData.id);
        // The merged list is what gets previewed, while the count below is computed separately
        // from the server count plus the cached list size.
        List<CommentInfo> mergedComments = mergeComments(comments, pendingComments);

        // Server count plus locally cached comments, for example 5 + 2 = 7, which selects the
        // plural string. A null cache list counts as 0, and a total of 0 or less hides the label.
        int totalCount = photoData.commentCount + (pendingComments == null ? 0 : pendingComments.size());
        if (totalCount > 0) {
            commentCountView.setVisibility(View.VISIBLE);
            if (totalCount == 1) {
                commentCountView.setText(context.getString(R.string.con_photo_comment_odd_count, String.valueOf(totalCount)));
            } else {
                commentCountView.setText(context.getString(R.string.con_photo_comment_plural_count, String.valueOf(totalCount)));
            }
        } else {
            commentCountView.setVisibility(View.GONE);
        }

        // The preview list and the view-more button are shown or hidden together, depending only
        // on whether the merged list has any entries.
        if (mergedComments != null && mergedComments.size() > 0) {
            commentListView.setVisibility(View.VISIBLE);
            viewMoreButton.setVisibility(View.VISIBLE);
            // Takes the smaller of the list size and the cap, so 5 merged comments give 3 lines
            // and 2 give 2.
            int visibleSize = mergedComments.size() >= maxVisibleComments ? maxVisibleComments : mergedComments.size();
            for (int i = 0; i < visibleSize; i++) {
                CommentInfo item = mergedComments.get(i);
                FotorTextView textView = createCommentView(item);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                commentListView.addView(textView, params);
            }
        } else {
            commentListView.setVisibility(View.GONE);
            viewMoreButton.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The parent handles its own views first; the ids below only add the comment-area action.
        super.onClick(v);
        int id = v.getId();
        // Both the preview list and the view-more button call onPhotoReported with the bound item,
        // and only when a listener is set.
        if (id == R.id.comment_list_view || id == R.id.comment_view_btn) {
            if (collectListener != null) {
                collectListener.onPhotoReported(item);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
