package com.caldebex.fotor.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the camera preview at the preview's aspect ratio (its width over its height), as large as
 * fits the space given.
 */
public class PreviewFrameLayout extends FrameLayout {

    private double aspectRatio;

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(double ratio) {
        // A zero, negative or unchanged ratio is ignored and causes no relayout.
        if (ratio > 0 && ratio != aspectRatio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // When the ratio or a size is unknown, the frame is measured as given.
        if (aspectRatio > 0 && width > 0 && height > 0) {
            // A portrait screen shows the landscape sensor turned, so the ratio is taken the
            // same way round as the space: the longer side of one to the longer of the other.
            double ratio = width > height ? aspectRatio : 1 / aspectRatio;
            // Keeps the side that fits. For a 1080 x 1920 space and a ratio of 4/3, the ratio
            // turns to 0.75; 1080 is not more than 1440, so the height becomes 1080 / 0.75 = 1440
            // and the frame is 1080 x 1440.
            if (width > height * ratio) {
                width = (int) (height * ratio);
            } else {
                height = (int) (width / ratio);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
