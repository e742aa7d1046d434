/*
 * Shows a title entry's text in a single text view.
 */
package com.caldebex.fotor.main;

import android.view.View;
import android.widget.TextView;

import com.caldebex.designmobilecn.R;

public class TitleViewHolder extends MainViewHolder {
    TextView titleView;

    public TitleViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.item_main_title);
    }

    @Override
    void bind(MainItem item) {
        // Entries of any other type are ignored, leaving the recycled view's previous text in
        // place.
        if(item instanceof TitleItem) {
            TitleItem titleItem = (TitleItem) item;
            titleView.setText(titleItem.getTitle());
        }
    }
}
