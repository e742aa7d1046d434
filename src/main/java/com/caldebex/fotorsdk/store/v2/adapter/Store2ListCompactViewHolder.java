/*
 * Compact rows reuse the card binding, then replace the title with the bare item name, dropping
 * the count suffix that the card binding adds for non-pro items.
 */
package com.caldebex.fotorsdk.store.v2.adapter;

import android.view.View;
import android.widget.TextView;

import com.caldebex.fotorsdk.store.R;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;

class Store2ListCompactViewHolder extends Store2ListCardViewHolder {
    private int spanCount;

    public Store2ListCompactViewHolder(double heightRatio, View view, int spanCount) {
        super(heightRatio, view);
        this.spanCount = spanCount;
    }

    @Override
    void bindData(Store2ListBean item) {
        super.bindData(item);

        int id = R.id.item_store2_res_title;
        TextView titleTV = (TextView) getView(id);
        // More than two columns get the smaller size, so spanCount 3 gives 14 and 2 gives 16, in
        // sp, the default unit of setTextSize.
        if (spanCount > 2) {
            titleTV.setTextSize(14);
        } else {
            titleTV.setTextSize(16);
        }
        setText(id, item.name);

        View newResMaskView = getView(R.id.new_resouce_icon);
        newResMaskView.setVisibility(item.isNewResouce ? View.VISIBLE : View.GONE);
    }
}
