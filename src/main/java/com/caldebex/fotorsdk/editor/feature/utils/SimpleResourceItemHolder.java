/*
 * List item holder that inflates an item layout, binds an ExpandData entry, and passes taps to an
 * ExpandActionListener along with that entry and the holder's adapter position. The selected
 * marker follows the entry's isSelected flag each time data is bound.
 */
package com.caldebex.fotorsdk.editor.feature.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.expand.BaseExpandViewHolder;
import com.caldebex.fotorsdk.expand.ExpandActionListener;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SimpleResourceItemHolder extends BaseExpandViewHolder {
    protected ImageView coverView;
    protected View selectedView;
    protected View proMaskView;
    protected ExpandActionListener listener;

    protected ExpandData data;

    public SimpleResourceItemHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mosaic_info_layout, parent, false));
        coverView = itemView.findViewById(R.id.item_mosaic_info_cover);
        selectedView = itemView.findViewById(R.id.item_mosaic_info_selected);
        proMaskView = itemView.findViewById(R.id.item_mosaic_info_pro_mask);
    }

    @Override
    public void bindData(ExpandData data) {
        // Stored so the click handler reads whichever entry was bound last, not the one captured
        // at this bind.
        this.data = data;
        // A fresh click listener replaces the previous one on every bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    // The listener field is read at click time, so setListener may be called
                    // before or after binding.
                    listener.onItemAction(SimpleResourceItemHolder.this.data, getAdapterPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        selectedView.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
    }

    public void setListener(ExpandActionListener listener) {
        this.listener = listener;
    }


}
