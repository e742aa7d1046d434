/*
 * Draws a 1 dp horizontal divider under each item, from startX to the RecyclerView's right edge,
 * and reserves a 1 dp bottom offset for it. Items whose view type is in a fixed skip set get
 * neither the offset nor the line. Both methods look the view type up through the adapter, so one
 * must be set. A colour of 0 switches to a built-in default.
 */
package com.caldebex.fotorsdk.store.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * {@link SbDecoration} 水平分割线
 */
public class SbDecoration extends RecyclerView.ItemDecoration {
    private final int startX;
    private final Paint dividerPaint;
    private final int dividerHeight;
    /**
     * View types given no divider; getItemOffsets and onDraw both check it, so spacing and drawing
     * stay in step.
     */
    private final Set<Integer> skipViewTypes = new HashSet<>();

    public SbDecoration(int startX, @ColorInt int dividerColor) {
        this.startX = startX;
        Collections.addAll(skipViewTypes, new Integer[]{819, 273, 1365, 546});
        dividerHeight = SizeUtils.dp2px(1.0F);
        this.dividerPaint = new Paint();
        // 0 is taken to mean no colour was given, so the built-in default is used instead.
        dividerPaint.setColor(dividerColor == 0 ? Color.parseColor("#fff0f0f0") : dividerColor);
        // The stroke is centred on the child's bottom edge, so a 1 dp line covers half a dp above
        // and half below it.
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(dividerHeight);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewAdapterPosition();
        final int viewType = parent.getAdapter().getItemViewType(position);
        if (skipViewTypes.contains(viewType)) {
            outRect.bottom = 0;
        } else {
            // This 1 dp gap under each non-skipped item leaves room for the line drawn in onDraw.
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the currently attached children are visited. ItemDecoration.onDraw runs before the
        // items are drawn, so lines lie beneath item content.
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View childAt = parent.getChildAt(i);
            if (childAt != null) {
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                final int position = layoutParams.getViewAdapterPosition();
                final int viewType = parent.getAdapter().getItemViewType(position);
                if (!skipViewTypes.contains(viewType)) {
                    c.drawLine(startX, childAt.getBottom(), parent.getWidth(), childAt.getBottom(), dividerPaint);
                }
            }
        }
    }
}
