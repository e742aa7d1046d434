/*
 * Adapts String items, passing layout id 0 to the base adapter, with a convert that binds nothing
 * to the row.
 */
package com.caldebex.fotorsdk.editor.feature.sticker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StickerToolStickerCategoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    protected StickerToolStickerCategoryAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {

    }
}
