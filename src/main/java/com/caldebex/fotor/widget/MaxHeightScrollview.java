/*
 * A ScrollView whose measured height never exceeds maxHeight.
 */
package com.caldebex.fotor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.blankj.utilcode.util.SizeUtils;

public class MaxHeightScrollview extends ScrollView {
    /**
     * Default height cap of 138 converted by SizeUtils.dp2px; setMaxHeight takes raw pixels.
     */
    int maxHeight = SizeUtils.dp2px(138.0f);

    public MaxHeightScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxHeight() {
        return this.maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The second measure replaces the first and ignores the parent's height limit. Content
        // wanting 600 px with maxHeight 414 measures 414, while content of 200 px stays 200.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.AT_MOST));
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
