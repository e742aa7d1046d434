/*
 * Holds one collection cell: a photo view and a delete/selection view, each routing taps to a
 * CollectionItemListener. The adapter sets the item and the selected state on each bind, and the
 * holder reads them back when a tap arrives.
 */
package com.caldebex.fotor.collection.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.etsy.staggeredgrid.util.DynamicHeightImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CollectionItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final DynamicHeightImageView photoImage;
    public final View deleteView;
    private CollectionItemListener listener;
    private Object item;
    private boolean selected;

    public CollectionItemViewHolder(View view) {
        super(view);
        photoImage = (DynamicHeightImageView) view.findViewById(R.id.personal_homerpage_photo);
        deleteView = view.findViewById(R.id.collection_item_delete_view);
        // A ratio of 1 gives the photo cell a height equal to its width.
        photoImage.setHeightRatio(1);

        photoImage.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collection_item_delete_view:
                if (listener != null) {
                    // Reports the opposite of the bound state but does not change it. The cell
                    // only updates when setSelected is called again, normally on the next bind.
                    listener.onSelectChanged(item, !selected);
                }
                break;
            case R.id.personal_homerpage_photo:
                if (listener != null) {
                    listener.onItemClick(item);
                }
                break;

        }
        // This runs after the switch, so taps on either view are tracked whether or not a listener
        // is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public Object getItem() {
        return item;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        deleteView.setSelected(selected);
    }

    public void setListener(CollectionItemListener listener) {
        this.listener = listener;
    }
}
