/*
 * Adapter that renders ordinary share rows with fotor_share_list_item.
 */
package com.caldebex.fotorsdk.share;

import com.caldebex.fotorsdk.R;

class ShareListAdapter extends ShareAdapterBase {
    @Override
    protected int getItemLayoutId() {
        return R.layout.fotor_share_list_item;
    }
}
