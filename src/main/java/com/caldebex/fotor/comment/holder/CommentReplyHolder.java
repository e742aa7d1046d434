/*
 * Renders one reply row of a comment list, turning a CommentInfo into styled, tappable text and
 * sending taps to the shared CommentReplyListener. bind builds the content text first and then
 * hands over to BaseCommentHolder.bind. The name spans call openFromAuthor or openToAuthor only
 * when tapped, and those read the holder's comment field at that moment rather than the
 * CommentInfo that built the text. A tap on the row itself and the onReplyClick hook both ask the
 * listener to start a reply to this comment at its position.
 */
package com.caldebex.fotor.comment.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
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

public class CommentReplyHolder extends BaseCommentHolder {
    /**
     * Both colours are resolved from resources once in the constructor, so each bind reuses them.
     */
    @ColorInt
    private int secondaryTextColor;
    @ColorInt
    private int nickNameColor;

    public CommentReplyHolder(View itemView, Context context) {
        super(itemView, context);
        secondaryTextColor = ResourcesCompat.getColor(this.context.getResources(), R.color.fotor_design_text_secondary, null);
        nickNameColor = ResourcesCompat.getColor(this.context.getResources(), R.color.comment_to_nick_name_default_color, null);
    }

    /**
     * Opens the sender's profile; does nothing when no comment is bound, the comment has no
     * sender, or no listener is set.
     */
    private void openFromAuthor() {
        if (comment != null && comment.getFromAuthor() != null) {
            CommentAuthorInfo authorInfo = comment.getFromAuthor();
            if (actionListener != null) {
                actionListener.openUserProfile(authorInfo.getUid(), authorInfo.getNickName(), authorInfo.getHeaderUrl());
            }
        }
    }

    private void bindReplyContent(final CommentInfo commentInfo) {
        if (commentInfo.getReplyType() == null) {
            contentView.setText(commentInfo.getContent());
        } else {
            int type = commentInfo.getReplyType();
            if (type == 0) {
                CommentAuthorInfo authorInfo = commentInfo.getFromAuthor();
                String authorNickName = "";
                if (authorInfo != null) {
                    // The two trailing spaces sit inside every span on the name. With no sender
                    // the prefix is empty, so the spans below cover 0..0 and nothing is tappable.
                    authorNickName = authorInfo.getNickName() + "  ";
                }
                int start = 0;
                int end = start + authorNickName.length();
                SpannableStringBuilder styledContent = new SpannableStringBuilder(authorNickName + commentInfo.getContent());
                styledContent.setSpan(new ForegroundColorSpan(secondaryTextColor), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledContent.setSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View widget) {
                        openFromAuthor();
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    // Overriding updateDrawState without calling super stops ClickableSpan from
                    // painting the link colour, so the ForegroundColorSpan colour stays visible,
                    // and it also drops the underline.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (mediumTypeface != null) {
                    styledContent.setSpan(new CustomTypefaceSpan(fontPath, mediumTypeface), 0, authorNickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                contentView.setText(styledContent);
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                CommentAuthorInfo fromAuthor = commentInfo.getFromAuthor();
                String fromAuthorNick = "";
                if (fromAuthor != null) {
                    fromAuthorNick = fromAuthor.getNickName() + "  ";
                }
                int fromAuthorLength = fromAuthorNick.length();
                int fromAuthorStart = 0;
                int fromAuthorEnd = fromAuthorStart + fromAuthorLength;

                // Without a target author, both the label and "@name  " stay empty, so
                // toAuthorStart equals toAuthorEnd and the target spans below cover nothing.
                String replyText = "";
                CommentAuthorInfo toAuthor = commentInfo.getToAuthor();
                String btnText = "";
                if (toAuthor != null) {
                    replyText = "@" + toAuthor.getNickName() + "  ";
                    btnText = context.getString(R.string.comment_item_reply_btn_text);
                }
                // Offsets come from lengths, not from searching the text. With fromAuthorNick "Ann
                // " (5 chars), a label of length b and replyText "@Bo  " (5 chars), the target
                // span runs from 5 + b to 10 + b, leaving the label unstyled and not tappable. The
                // append order below must match this arithmetic.
                int toAuthorStart = fromAuthorEnd + btnText.length();
                int toAuthorEnd = toAuthorStart + replyText.length();
                stringBuilder.append(fromAuthorNick);
                stringBuilder.append(btnText);
                stringBuilder.append(replyText);
                // Unlike the type-0 branch, empty content is skipped here, so the text ends after
                // the target name.
                if (!TextUtils.isEmpty(commentInfo.getContent())) {
                    stringBuilder.append(commentInfo.getContent());
                }
                SpannableStringBuilder styledContent = new SpannableStringBuilder(stringBuilder.toString());
                styledContent.setSpan(new ForegroundColorSpan(secondaryTextColor), 0, fromAuthorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The target name gets its own colour, different from the secondary colour on the
                // sender's name.
                styledContent.setSpan(new ForegroundColorSpan(nickNameColor), toAuthorStart, toAuthorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledContent.setSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View widget) {
                        openFromAuthor();
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, 0, fromAuthorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (mediumTypeface != null) {
                    styledContent.setSpan(new CustomTypefaceSpan(fontPath, mediumTypeface), 0, fromAuthorNick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                styledContent.setSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View widget) {
                        openToAuthor();
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, toAuthorStart, toAuthorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(styledContent);
            }
        }
    }

    private void openToAuthor() {
        if (comment != null && comment.getToAuthor() != null) {
            CommentAuthorInfo authorInfo = comment.getToAuthor();
            if (actionListener != null) {
                actionListener.openUserProfile(authorInfo.getUid(), authorInfo.getNickName(), authorInfo.getHeaderUrl());
            }
        }
    }

    @Override
    void onReplyClick() {
        if (actionListener != null && comment != null) {
            actionListener.onReplyClick(comment, position);
        }
    }

    @Override
    void onAvatarClick() {
        openFromAuthor();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // super handles the tap first. Then a tap on the whole row, not on a child view, opens a
        // reply to this comment, and the tap is tracked for any view.
        super.onClick(v);
        if (v == itemView) {
            if (actionListener != null) {
                actionListener.onReplyClick(comment, position);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void bind(CommentInfo info, int position) {
        // Content is set before super.bind. The spans read the holder's comment field only when
        // tapped, never during this call.
        bindReplyContent(info);
        super.bind(info, position);
    }
}
