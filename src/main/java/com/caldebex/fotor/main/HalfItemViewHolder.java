/*
 * Binds a half-width home tile to a ToolItem: icon, title text, a click handler and a visibility
 * badge.
 */
package com.caldebex.fotor.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldebex.designmobilecn.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HalfItemViewHolder extends MainViewHolder {
    private ImageView imageView;
    private TextView titleView;
    private ImageView newResourceView;

    public HalfItemViewHolder(View itemView) {
        super(itemView);
        this.imageView = itemView.findViewById(R.id.image);
        this.titleView = itemView.findViewById(com.caldebex.designmobilecn.R.id.text);
        this.newResourceView = itemView.findViewById(com.caldebex.designmobilecn.R.id.newresouce);
    }

    @Override
    void bind(MainItem item) {
        // 5 is the half-width item view type
        if (item.getItemType() != 5) {
            return;
        }
        // The cast relies on every item of view type 5 being a ToolItem.
        final ToolItem toolItem = (ToolItem) item;
        imageView.setImageResource(toolItem.iconRes);
        titleView.setText(toolItem.titleRes);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The item's own listener runs first, and the click is then reported to
                // SensorsData tracking.
                toolItem.clickListener.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The badge shows only when the item is checked. Otherwise it is GONE, so it takes no
        // space.
        newResourceView.setVisibility(toolItem.checked ? View.VISIBLE : View.GONE);
    }
}
