/*
 * Shows or hides a back-to-top button as a RecyclerView scrolls, and forwards taps on that button
 * to a listener. The constructor takes over the button's click handling and hides it. onScrolled
 * then compares the offset from the subclass's getScrollOffset with threshold and uses the sign of
 * dy to choose visibility.
 */
package com.caldebex.fotor.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.utils.UIUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseBackToTopScroller extends RecyclerView.OnScrollListener implements View.OnClickListener {
    private View backToTopView;
    protected int threshold;
    private OnBackToTopClickListener listener;
    /**
     * Minimum movement per scroll event, from dip2px(5); smaller moves past threshold leave
     * visibility unchanged.
     */
    protected int scrollDelta;

    public BaseBackToTopScroller(View backToTopView, int threshold, OnBackToTopClickListener listener) {
        this.backToTopView = backToTopView;
        this.threshold = threshold;
        this.listener = listener;
        backToTopView.setOnClickListener(this);
        backToTopView.setVisibility(View.GONE);
        scrollDelta = (int) UIUtils.dip2px(5);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (listener != null) {
            listener.onBackToTop();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int offset = getScrollOffset(recyclerView);
        // Past threshold, scrolling up faster than scrollDelta shows the button and scrolling down
        // faster hides it: with scrollDelta 10, dy -15 shows, 15 hides and -8 keeps the current
        // state. At or below threshold the button is always hidden.
        if (offset > threshold) {
            if (dy < -scrollDelta) {
                backToTopView.setVisibility(View.VISIBLE);
            } else if (dy > scrollDelta) {
                backToTopView.setVisibility(View.GONE);
            }
        } else {
            backToTopView.setVisibility(View.GONE);
        }
    }

    protected abstract int getScrollOffset(RecyclerView recyclerView);

    public static class SimpleBackToTopScroller extends BaseBackToTopScroller {

        public SimpleBackToTopScroller(View backToTopView, int threshold, OnBackToTopClickListener listener) {
            super(backToTopView, threshold, listener);
        }

        @Override
        protected int getScrollOffset(RecyclerView recyclerView) {
            return recyclerView.computeVerticalScrollOffset();
        }
    }

    public interface OnBackToTopClickListener {
        void onBackToTop();
    }
}
