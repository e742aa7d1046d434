/*
 * Provides a store entry made of an image button with a small dot badge, inflated from a layout
 * into this frame. Click listeners set on this view go to the inner button. The host controls the
 * button's size and icon, and the dot's visibility and position, through the public setters.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.widget.FotorImageButton;

/**
 * 商店入口
 */
public class FeatureStoreView extends FrameLayout {

    View dot;
    FotorImageButton storeButton;

    public FeatureStoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added, so the root layout's own layout params are
        // dropped and addView gives it the frame's default params.
        View inflate = LayoutInflater.from(getContext())
                .inflate(R.layout.fotor_feature_store_view, null, false);
        addView(inflate);
        dot = inflate.findViewById(R.id.dot);
        storeButton = (FotorImageButton) inflate.findViewById(R.id.sticker_bottom_tool_button_store);
        setBackgroundColor(0x00000000);
    }


    public void resetDotPosition() {
        // The cast requires the dot's parent to be a FrameLayout. These margins are raw pixels,
        // unlike setSize, which converts dp.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) dot.getLayoutParams();
        layoutParams.rightMargin = 0;
        layoutParams.topMargin = 4;
        dot.setLayoutParams(layoutParams);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Only the button gets the listener, so taps on the frame outside the button are not
        // delivered to it.
        storeButton.setOnClickListener(l);
    }

    public void setShowDot(boolean show) {
        // GONE removes the dot from layout as well as hiding it.
        dot.setVisibility(show ? VISIBLE : GONE);
    }

    public void setSize(int size) {
        // The size is passed through SizeUtils.dp2px before use. The button is kept square.
        size = (int) SizeUtils.dp2px(size * 1f);
        FrameLayout.LayoutParams layoutParams = (LayoutParams) storeButton.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        storeButton.setLayoutParams(layoutParams);
    }

    public void setStoreIcon(int iconRes) {
        storeButton.setImageResource(iconRes);
    }
}
