package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.caldebex.fotorsdk.widget.utils.ViewBackgrounds;

/**
 * Holds an oval view used to reveal a color.
 */
public class RevealColorView extends ViewGroup {

    private View revealView;
    private ShapeDrawable revealDrawable;

    public RevealColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // In the layout editor no child is created, so revealView stays null there.
        if (isInEditMode()) {
            return;
        }

        // Create the view that reveals the color.
        revealView = new View(context);
        addView(revealView);
        revealDrawable = new ShapeDrawable(new OvalShape());
        ViewBackgrounds.setBackground(revealView, revealDrawable);
        revealView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The child is placed at this view's own origin, since l and t are in parent coordinates.
        revealView.layout(0, 0, revealView.getMeasuredWidth(), revealView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always takes the full offered size whatever the spec mode.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);

        // The child is a square a quarter of the diagonal: w 300, h 400 gives diagonal 500 and a
        // side of 125. w * w + h * h is int math and overflows past about 46340 per side.
        int dw = (int) ((float) Math.sqrt(w * w + h * h) * 2 / 8);
        int dimension = MeasureSpec.makeMeasureSpec(dw, MeasureSpec.EXACTLY);
        revealView.measure(dimension, dimension);
    }
}
