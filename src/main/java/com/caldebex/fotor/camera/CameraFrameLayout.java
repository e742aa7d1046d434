/*
 * RelativeLayout that measures itself as a square whose side is the smaller of the offered width
 * and height.
 */
package com.caldebex.fotor.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class CameraFrameLayout extends RelativeLayout {

    public CameraFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a 1080 by 1920 spec becomes 1080 by 1080, and the layout then measures its
        // children with EXACTLY specs of that side.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // choose the smaller dimension to base the size
        if (width > height) {
            width = height;
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
    }
}
