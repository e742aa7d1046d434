package com.caldebex.fotorsdk.editor.feature.mosaic;

import android.view.View;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.expand.BaseExpandViewHolder;
import com.caldebex.fotorsdk.expand.ExpandActionListener;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.expand.ExpandStoreEntity;

/**
 * The store entry at the end of a resource list (mosaic, background). A tap asks the feature to
 * open the store through {@link ExpandActionListener#onDataChanged()}; the entry carries a dot
 * while the store has new resources of the feature's kind.
 */
public class MosaicStoreHolder extends BaseExpandViewHolder {

    private final String featureName;
    private ExpandActionListener listener;

    public MosaicStoreHolder(View itemView, String featureName) {
        super(itemView);
        this.featureName = featureName;
    }

    public void setListener(ExpandActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindData(ExpandData data) {
        // Either flag shows the new mark; hasNewResouce exists only on ExpandStoreEntity.
        boolean hasNew = data.showDot
                || (data instanceof ExpandStoreEntity && ((ExpandStoreEntity) data).hasNewResouce);
        // The new mark is carried by the row's activated state.
        itemView.setActivated(hasNew);
        // Set on every bind, replacing the earlier handler, so a recycled row logs its own feature
        // name.
        itemView.setOnClickListener(v -> {
            Analytics.logEvent("edit_store_click", "item", featureName + "_package_list");
            if (listener != null) {
                listener.onDataChanged();
            }
        });
    }
}
