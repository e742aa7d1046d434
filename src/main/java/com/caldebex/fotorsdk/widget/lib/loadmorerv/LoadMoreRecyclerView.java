/*
 * RecyclerView that accepts only LoadMoreRecycleAdapter and serves as that adapter's
 * ScrollChecker, telling it whether the content is longer than the visible area. setAdapter hands
 * the adapter a reference back to this view, and the adapter's posted footer check then calls
 * canScroll.
 */
package com.caldebex.fotorsdk.widget.lib.loadmorerv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.log.FotorLoggerFactory;

public class LoadMoreRecyclerView extends RecyclerView implements LoadMoreRecycleAdapter.ScrollChecker {
    private static final String TAG = LoadMoreRecyclerView.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger LOGGER = FotorLoggerFactory.createLogger(TAG, FotorLoggerFactory.LoggerType.CONSOLE);
    private LoadMoreRecycleAdapter loadMoreAdapter;

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    /**
     * Spare room is scroll range minus extent on the scrolling axis, less half the footer's height
     * when the footer is laid out. Example: range 2000, extent 1800 and a 300-pixel footer give
     * 200 - 150 = 50, so it returns true. A layout manager that scrolls on neither axis leaves
     * both at 0 and gives false.
     */
    @Override
    public boolean canScroll() {
        LayoutManager layoutManager = getLayoutManager();
        int scrollSpan = 0;
        int scrollExtent = 0;
        if (layoutManager.canScrollHorizontally()) {
            scrollSpan = computeHorizontalScrollRange();
            scrollExtent = computeHorizontalScrollExtent();
        } else if (layoutManager.canScrollVertically()) {
            scrollSpan = computeVerticalScrollRange();
            scrollExtent = computeVerticalScrollExtent();
        }

        LOGGER.log("Range: " + scrollSpan + " Extent: " + scrollExtent);
        scrollSpan = scrollSpan - scrollExtent;

        ViewHolder footerHolder = findViewHolderForAdapterPosition(loadMoreAdapter.getLastPosition());
        LOGGER.log("Footer holder: " + footerHolder);
        // The type check skips a blank placeholder or data item sitting at the last position, and
        // a footer off screen has no holder at all.
        if (footerHolder != null && footerHolder instanceof LoadMoreRecycleAdapter.LoadMoreViewHolder) {
            int footerHeight = footerHolder.itemView.getHeight() / 2;
            LOGGER.log("Footer height: " + footerHeight);
            scrollSpan -= footerHeight;
        }

        LOGGER.log("ScrollSpace: " + scrollSpan);
        return scrollSpan > 0;
    }

    @Override
    public final void setAdapter(Adapter adapter) {
        if (adapter != null) {
            // Any other adapter type throws UnsupportedOperationException; a null adapter is
            // passed straight to RecyclerView.
            if (!(adapter instanceof LoadMoreRecycleAdapter)) {
                throw new UnsupportedOperationException("This RecyclerView ONLY support LoadMoreRecyclerAdapter!!");
            } else {
                super.setAdapter(adapter);
                loadMoreAdapter = (LoadMoreRecycleAdapter) adapter;
                loadMoreAdapter.setScrollChecker(this);
            }
        } else {
            super.setAdapter(adapter);
        }
    }
}
