/*
 * Round-corner image view kept square: the height spec is ignored and both sides take the width
 * resolved from the width spec.
 */
package com.caldebex.fotorsdk.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.caldebex.fotorsdk.widget.FotorRoundCornerImageView;

/**
 * {@link FotorStoreSquareImageView} 宽高相等的ImageView
 */
public class FotorStoreSquareImageView extends FotorRoundCornerImageView {
    public FotorStoreSquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FotorStoreSquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For EXACTLY or AT_MOST specs this is the spec size, e.g. a width of 120 measures 120 by
        // 120; UNSPECIFIED falls back to the suggested minimum width.
        final int width = ImageView.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, width);
    }
}
