/*
 * Base list adapter for the art panel's resource items, typed to ExpandData; the no-argument
 * constructor uses the item_art_exposure row layout, and the other takes any layout.
 */
package com.caldebex.fotorsdk.editor.art;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.expand.ExpandData;

public abstract class ArtResourceAdapter<T extends ExpandData> extends BaseQuickAdapter<T, BaseViewHolder> {
    public ArtResourceAdapter() {
        super(R.layout.item_art_exposure);
    }

    public ArtResourceAdapter(int layoutResId) {
        super(layoutResId);
    }


}
