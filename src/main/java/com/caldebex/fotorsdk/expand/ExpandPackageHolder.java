/*
 * Package-row holder that passes taps to an OnExpandClickListener and then records the click for
 * Sensors Data analytics.
 */
package com.caldebex.fotorsdk.expand;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ExpandPackageHolder extends BaseExpandViewHolder {
    private OnExpandClickListener listener;

    public ExpandPackageHolder(View itemView, OnExpandClickListener listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    public void bindData(ExpandData data) {
        // Without a listener no click handler is set. Each bind replaces the previous handler, so
        // a tap reports the data bound last and the holder's adapter position at tap time.
        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    listener.onExpandItemClick(data, getAdapterPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }
}
