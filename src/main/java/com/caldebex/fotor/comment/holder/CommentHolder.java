/*
 * A concrete comment row that adds the comment text on top of the base holder. The author's name
 * is a secondary-colored, medium-weight, tappable prefix, and tapping it opens that author's
 * profile, just like the avatar. Reply taps and taps on the whole row both call onCommentAction
 * with the bound comment and its position.
 */
package com.caldebex.fotor.comment.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.res.ResourcesCompat;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.utils.CustomTypefaceSpan;
import com.caldebex.fotorsdk.comment.entity.CommentAuthorInfo;
import com.caldebex.fotorsdk.comment.entity.CommentInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommentHolder extends BaseCommentHolder {
    private @ColorInt int secondaryTextColor;

    public CommentHolder(View v, Context context) {
        super(v, context);
        // Resolved after the base constructor, so the color is ready before any bind.
        secondaryTextColor = ResourcesCompat.getColor(context.getResources(), R.color.fotor_design_text_secondary, null);
    }

    /**
     * Builds "name" + two spaces + content and styles only the name prefix. "Bo" gives nameCount
     * 4, so the spans cover "Bo  ". With no author, nameCount is 0 and the spans are empty.
     */
    private void bindCommentText(CommentInfo data) {
        String authorName = "";
        CommentAuthorInfo author = data.getFromAuthor();
        if (author != null) {
            authorName = author.getNickName() + "  ";
        }
        int nameCount = authorName.length();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(authorName + data.getContent());

        spannableString.setSpan(new ForegroundColorSpan(secondaryTextColor), 0, nameCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                // Uses the holder's comment field at tap time, which bind has set by then, so the
                // same author checks as for the avatar apply.
                onAvatarClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, nameCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (mediumTypeface != null) {
            spannableString.setSpan(new CustomTypefaceSpan(fontPath, mediumTypeface), 0, nameCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        contentView.setText(spannableString);
    }

    /**
     * Needs both a listener and a bound comment; otherwise the tap only gets tracked.
     */
    @Override
    void onReplyClick() {
        if (actionListener != null && comment != null) {
            actionListener.onCommentAction(comment, position);
        }
    }

    @Override
    void onAvatarClick() {
        // All three checks are needed because the profile call reads the author's uid, nickname
        // and header URL.
        if (actionListener != null && comment != null && comment.getFromAuthor() != null) {
            CommentAuthorInfo authorInfo = comment.getFromAuthor();
            actionListener.openUserProfile(authorInfo.getUid(), authorInfo.getNickName(), authorInfo.getHeaderUrl());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // The base class handles the inner views; a tap on the row itself also calls
        // onCommentAction with the stored position.
        if (v == itemView) {
            if (actionListener != null && comment != null) {
                actionListener.onCommentAction(comment, position);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void bind(CommentInfo data, int position) {
        // The text is set before super.bind, which then sets the remaining views and finally
        // stores the comment and position.
        bindCommentText(data);

        super.bind(data, position);
    }
}
