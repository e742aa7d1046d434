/*
 * A wrapping flex row of checkable text tags that act as a single-choice group. setTags rebuilds
 * the children from a CheckedTag list and auto-selects the first tag. Each click unchecks the
 * previous tag, checks the clicked one and passes it to OnTagCheckedListener, but only if the
 * listener's canCheck allows it.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.widget.entity.CheckedTag;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class CheckedTagGroup extends FlexboxLayout {

    /**
     * Outer margins around each tag, read from the item padding dimensions. tagPaddingLR and
     * tagPaddingTB are the inner text padding.
     */
    private int tagMarginLR;
    private int tagMarginTB;
    private int tagPaddingLR;
    private int tagPaddingTB;
    /**
     * The tag currently checked. It is compared by reference to ignore taps on it.
     */
    private FotorCheckedTextView selectedView;

    private OnTagCheckedListener tagCheckedListener;

    public CheckedTagGroup(Context context) {
        super(context);
        loadDimens();
    }

    /**
     * Called from the constructor, so the dimensions are ready before setTags builds any views.
     */
    private void loadDimens() {
        setFlexWrap(FlexWrap.WRAP);
        Resources resources = getResources();
        tagMarginLR = resources.getDimensionPixelSize(R.dimen.checked_tag_item_padding_lr);
        tagMarginTB = resources.getDimensionPixelSize(R.dimen.checked_tag_item_padding_tb);
        tagPaddingLR = resources.getDimensionPixelSize(R.dimen.checked_tag_padding_lr);
        tagPaddingTB = resources.getDimensionPixelSize(R.dimen.checked_tag_padding_tb);
    }

    public int getItemMarginTB() {
        return tagMarginTB;
    }

    public void setOnTagCheckedListener(OnTagCheckedListener listener) {
        this.tagCheckedListener = listener;
    }

    /**
     * Replaces all children. The old selectedView is not cleared here; the first new tag's
     * auto-click unchecks it and takes its place.
     */
    public void setTags(List<CheckedTag> tagList) {
        removeAllViews();
        for (CheckedTag tag : tagList) {
            FotorCheckedTextView itemView = new FotorCheckedTextView(getContext());
            itemView.setText(tag.name);
            itemView.setTag(tag);
            itemView.setTextColor(getResources().getColorStateList(R.color.checked_tag_text));
            itemView.setBackgroundResource(R.drawable.checked_tag_bg);
            itemView.setPadding(tagPaddingLR, tagPaddingTB, tagPaddingLR, tagPaddingTB);
            itemView.setTextSize(14);
            // Tags whose type is "1" get a leading pro icon.
            if(TextUtils.equals("1",tag.type)){
                itemView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pro_small, 0, 0, 0);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When canCheck refuses, nothing changes, and that includes the auto-selection
                    // of the first tag.
                    if (tagCheckedListener != null && !tagCheckedListener.canCheck()) {
                        //不能选择
                        return;
                    }
                    FotorCheckedTextView view = (FotorCheckedTextView) v;
                    // A tap on the tag that is already checked does nothing, so the listener never
                    // gets the same tag twice in a row.
                    if (view == selectedView) {
                        return;
                    }
                    if (selectedView != null) {
                        selectedView.setChecked(false);
                    }
                    view.setChecked(true);
                    selectedView = view;
                    if (tagCheckedListener != null) {
                        tagCheckedListener.onTagChecked((CheckedTag) view.getTag());
                    }
                }
            });
            // Only the first tag meets this, because it is clicked before addView. The listener
            // fires during setTags, so it must be set beforehand to hear the initial selection.
            if (getChildCount() == 0) {
                itemView.performClick();
            }

            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(tagMarginLR, tagMarginTB, tagMarginLR, tagMarginTB);
            addView(itemView, lp);
        }
    }

    public interface OnTagCheckedListener {
        /**
         * 选项是否可选择
         */
        boolean canCheck();

        void onTagChecked(CheckedTag tag);
    }
}
