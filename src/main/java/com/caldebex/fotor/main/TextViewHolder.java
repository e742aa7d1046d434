/*
 * Binds a text entry's string resource to a single text view.
 */
package com.caldebex.fotor.main;

import android.view.View;
import android.widget.TextView;

import com.caldebex.designmobilecn.R;

class TextViewHolder extends MainViewHolder {
    private TextView textView;
    TextViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.item_main_text);
    }

    @Override
    void bind(MainItem item) {
        int titleRes = ((TextItem) item).titleRes;
        // An id of 0, the int default when titleRes is never set, clears the text instead of being
        // looked up.
        if(titleRes != 0) {
            textView.setText(titleRes);
        } else {
            textView.setText("");
        }
    }
}
