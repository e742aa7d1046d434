/*
 * Binds an entrance entry to a row that shows its icon and title. Row taps go first to the entry's
 * own click listener, and then the click is recorded with the Sensors analytics helper.
 */
package com.caldebex.fotor.main;

import android.view.View;
import android.widget.ImageView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class EntranceViewHolder extends MainViewHolder {
    private ImageView iconView;
    private FotorTextView titleView;

    EntranceViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.item_main_entrance_icon);
        titleView = itemView.findViewById(R.id.item_main_entrance_title);
    }

    @Override
    void bind(MainItem item) {
        // The cast assumes only entrance-type entries reach this holder; any other MainItem throws
        // ClassCastException.
        final EntranceItem entranceItem = (EntranceItem) item;
        iconView.setImageResource(entranceItem.iconRes);
        titleView.setText(entranceItem.titleRes);
        // A new listener is set on every bind, so a recycled row always forwards to the entry it
        // currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Precondition: the entry's clickListener must be set, because it is called
                // without a null check.
                entranceItem.clickListener.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
