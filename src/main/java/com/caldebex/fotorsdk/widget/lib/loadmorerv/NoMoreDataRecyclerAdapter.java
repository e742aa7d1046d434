/*
 * Variant of the load-more adapter whose footer uses a separate no-more-data layout and its own
 * panel rules. Load state, placeholder logic and the listener come from LoadMoreRecycleAdapter;
 * only creating and binding the footer holder differ.
 */
package com.caldebex.fotorsdk.widget.lib.loadmorerv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class NoMoreDataRecyclerAdapter extends LoadMoreRecycleAdapter {

    /**
     * 构造
     */
    public NoMoreDataRecyclerAdapter(Context context, RecyclerView.LayoutManager layoutManager, boolean hasHeader) {
        super(context, layoutManager, hasHeader);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateFooterViewHolder below builds this holder type for the
        // footer view type.
        NoMoreDataViewHolder noMoreDataViewHolder = (NoMoreDataViewHolder) holder;
        noMoreDataViewHolder.updatePanels();
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.fotor_recycler_view_no_more_data_layout, parent, false);
        return new NoMoreDataViewHolder(view);
    }

    private class NoMoreDataViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View noMoreDataPanel;
        private View loadMorePanel;
        private View manualLoadPanel;
        private ImageButton manualLoadButton;

        public NoMoreDataViewHolder(View itemView) {
            super(itemView);
            loadMorePanel = itemView.findViewById(R.id.fotor_recycler_view_load_more_panel);
            noMoreDataPanel = itemView.findViewById(R.id.fotor_recycler_view_no_more_data_panel);
            manualLoadPanel = itemView.findViewById(R.id.fotor_recycler_view_manual_load_panel);
            // The button is looked up inside the manual-load panel, so that panel and its button
            // must exist in the layout before the click listener is attached.
            manualLoadButton = manualLoadPanel.findViewById(R.id.fotor_recycler_view_manual_load_btn);
            manualLoadButton.setOnClickListener(this);
        }

        /**
         * In no-more-data the other two panels are GONE and take no space; in loading they are
         * INVISIBLE and keep their space; any other state, idle or manual load, shows the
         * manual-load panel.
         */
        public void updatePanels() {
            if (isNoMoreData()) {
                noMoreDataPanel.setVisibility(View.VISIBLE);
                loadMorePanel.setVisibility(View.GONE);
                manualLoadPanel.setVisibility(View.GONE);
            } else if (isLoading()) {
                noMoreDataPanel.setVisibility(View.INVISIBLE);
                loadMorePanel.setVisibility(View.VISIBLE);
                manualLoadPanel.setVisibility(View.INVISIBLE);
            } else {
                noMoreDataPanel.setVisibility(View.INVISIBLE);
                loadMorePanel.setVisibility(View.INVISIBLE);
                manualLoadPanel.setVisibility(View.VISIBLE);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Same behavior as the base footer: notify the load-more listener if one is set, then
            // record the click with SensorsDataAutoTrackHelper.
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
