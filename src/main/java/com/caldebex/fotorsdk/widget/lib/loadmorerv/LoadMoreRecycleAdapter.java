/*
 * Extends the header/footer adapter with a load-more footer whose look follows one of four load
 * states, starting at loading. Callers switch state with the show methods, which rebind the list
 * only on a real change; the footer's panels reflect the current state and its manual-load button
 * calls the OnLoadMoreListener. In the no-more-data state the footer is kept only when the content
 * is longer than the view: a posted task asks the attached ScrollChecker, and otherwise the footer
 * position renders as a blank placeholder. In the idle state the footer position is always blank.
 */
package com.caldebex.fotorsdk.widget.lib.loadmorerv;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class LoadMoreRecycleAdapter extends HeaderFooterRecycleAdapter {
    private static final FotorLoggerFactory.FotorLogger LOGGER = FotorLoggerFactory.createLogger(LoadMoreRecycleAdapter
            .class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);
    private ScrollChecker scrollChecker;
    private int loadState = State.LOADING;
    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;
    private boolean footerNeeded = false;
    /**
     * Built with the no-argument Handler, so the adapter must be constructed on a thread with a
     * Looper, and scroll checks run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Decides whether the no-more-data footer is worth keeping: true only when a footer exists, a
     * checker is attached and the content can scroll. It notifies only when the answer changes,
     * which ends the cycle where the rebind calls isPlaceholderPosition, which posts this task
     * again.
     */
    private Runnable scrollCheckTask = new Runnable() {
        @Override
        public void run() {
            boolean isNeeded = false;
            if (hasFooter() && scrollChecker != null) {
                if (scrollChecker.canScroll()) {
                    LOGGER.log("More than one page");
                    isNeeded = true;
                } else {
                    LOGGER.log("Below one page");
                    isNeeded = false;
                }
            } else {
                isNeeded = false;
            }

            if (footerNeeded != isNeeded) {
                footerNeeded = isNeeded;
                notifyDataSetChanged();
            }
        }
    };

    OnLoadMoreListener loadMoreListener;

    protected LoadMoreRecycleAdapter(Context context, RecyclerView.LayoutManager layoutManager, boolean hasHeader) {
        this(context, layoutManager, hasHeader, true);
    }

    protected LoadMoreRecycleAdapter(Context context, RecyclerView.LayoutManager layoutManager, boolean hasHeader, boolean hasLoadMore) {
        // hasLoadMore becomes the base class's footer flag; the three-argument constructor passes
        // true.
        super(context, layoutManager, hasHeader, hasLoadMore);
    }

    private void checkScrollState() {
        // Removing before posting collapses the many calls made during one layout pass into a
        // single pending check.
        handler.removeCallbacks(scrollCheckTask);
        handler.post(scrollCheckTask);
    }

    @Override
    protected boolean isPlaceholderPosition(int adapterPosition) {
        boolean isFooter = isFooterPosition(adapterPosition);
        boolean hasFooter = hasFooter();
        // Loading and manual-load states keep the real footer; no-more-data shows it only once
        // footerNeeded is set; idle blanks it.
        if (hasFooter) {
            if (isNoMoreData()) {
                checkScrollState();
                return !footerNeeded && isFooter;
            } else if (isIdle() && isFooter) {
                return true;
            }
        }
        return false;

    }

    @Override
    protected int getDataItemViewType(int dataPosition) {
        return super.getDataItemViewType(dataPosition);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
        // Padding from setPadding is applied at each bind, and setPadding notifies so the visible
        // footer picks it up.
        holder.itemView.setPadding(paddingLeft, paddingTop,
                paddingRight, paddingBottom);
        loadMoreViewHolder.updatePanels();
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.fotor_recycler_view_load_more_layout, parent, false);
        return new LoadMoreViewHolder(view);
    }

    public boolean isNoMoreData() {
        return loadState == State.NO_MORE_DATA;
    }

    public boolean isIdle() {
        return loadState == State.IDLE;
    }

    public boolean isLoading() {
        return loadState == State.LOADING;
    }

    public boolean isManualLoad() {
        return loadState == State.MANUAL_LOAD;
    }

    private void setLoadState(int state) {
        // Compared before assigning so repeated calls with the same state cause no rebind.
        boolean change = this.loadState != state;
        this.loadState = state;
        if (change) {
            notifyDataSetChanged();
        }
    }

    /**
     * Package-private; LoadMoreRecyclerView registers itself here when its adapter is set.
     */
    void setScrollChecker(ScrollChecker scrollChecker) {
        this.scrollChecker = scrollChecker;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        notifyDataSetChanged();
    }


    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void showNoMoreData() {
        setLoadState(State.NO_MORE_DATA);
    }

    public void showIdle() {
        setLoadState(State.IDLE);
    }

    public void showLoading() {
        setLoadState(State.LOADING);
    }

    public void showManualLoad() {
        setLoadState(State.MANUAL_LOAD);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    interface ScrollChecker {
        boolean canScroll();
    }

    private static class State {
        public static final int IDLE = 0;
        public static final int LOADING = 1;
        public static final int NO_MORE_DATA = 2;
        public static final int MANUAL_LOAD = 3;
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View noMoreDataPanel;
        private View loadMorePanel;
        private View manualLoadPanel;
        private ImageButton manualLoadButton;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            loadMorePanel = itemView.findViewById(R.id.fotor_recycler_view_load_more_panel);
            noMoreDataPanel = itemView.findViewById(R.id.fotor_recycler_view_no_more_data_panel);
            manualLoadPanel = itemView.findViewById(R.id.fotor_recycler_view_manual_load_panel);
            manualLoadButton = manualLoadPanel.findViewById(R.id.fotor_recycler_view_manual_load_btn);
            manualLoadButton.setOnClickListener(this);
        }

        public void updatePanels() {
            // INVISIBLE rather than GONE keeps each panel's space, so the footer keeps one size
            // across states; in idle all three are hidden.
            noMoreDataPanel.setVisibility(isNoMoreData() ? View.VISIBLE : View.INVISIBLE);
            loadMorePanel.setVisibility(isLoading() ? View.VISIBLE : View.INVISIBLE);
            manualLoadPanel.setVisibility(isManualLoad() ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // A click without a listener does nothing beyond the click tracking call.
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


}
