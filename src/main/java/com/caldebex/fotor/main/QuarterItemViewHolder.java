/*
 * Binds a quarter-width home tile to an IconItem: icon and click handler only, with no text.
 */
package com.caldebex.fotor.main;

import android.view.View;
import android.widget.ImageView;

import com.caldebex.designmobilecn.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class QuarterItemViewHolder extends MainViewHolder {
    private ImageView imageView;

    public QuarterItemViewHolder(View itemView) {
        super(itemView);
        this.imageView = itemView.findViewById(R.id.image);
    }

    @Override
    void bind(MainItem item) {
        // 6 is the quarter-width item view type
        if (item.getItemType() != 6) {
            return;
        }
        // The cast relies on every item of view type 6 being an IconItem.
        final IconItem iconItem = (IconItem) item;
        imageView.setImageResource(iconItem.iconRes);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The item's own listener runs first, and the click is then reported to
                // SensorsData tracking.
                iconItem.clickListener.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
