/*
 * Keeps one extra view, not among the list's rows, and draws it at the list's top edge over the
 * rows. setPinnedHeader stores it and asks for a new layout. onMeasure and onLayout size it and
 * place it at (0,0), and dispatchDraw draws it after the rows.
 */
package com.caldebex.fotor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose header view stays at the top while the list scrolls.
 */
public class PinnedHeaderListView extends ListView {
    private View pinnedHeader;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeader(View header) {
        pinnedHeader = header;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeader != null) {
            measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeader != null) {
            pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedHeader != null) {
            // Drawing after super.dispatchDraw makes it cover whatever row lies under it.
            drawChild(canvas, pinnedHeader, getDrawingTime());
        }
    }
}
