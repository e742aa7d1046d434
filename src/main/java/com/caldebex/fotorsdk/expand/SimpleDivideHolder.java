/*
 * Divider-row holder; binding does nothing because the row shows no data.
 */
package com.caldebex.fotorsdk.expand;

import android.view.View;

public class SimpleDivideHolder extends BaseExpandViewHolder {

    public SimpleDivideHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(ExpandData data) {
    }
}
