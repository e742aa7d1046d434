package com.caldebex.fotorsdk.editor.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.feature.entity.EffectCategoryInfo;

import java.util.List;

/**
 * Shows each effect category title with its checked state. The dot view is always hidden.
 */
public class FxEffectCategoryInfoAdapter extends BaseQuickAdapter<EffectCategoryInfo, BaseViewHolder> {

    public FxEffectCategoryInfoAdapter(@Nullable List<EffectCategoryInfo> data) {
        super(R.layout.item_effect_category_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EffectCategoryInfo effectCategoryInfo) {
        helper.setText(R.id.item_effect_category_title,effectCategoryInfo.title);
        helper.setChecked(R.id.item_effect_category_title,effectCategoryInfo.checked);
        helper.setVisible(R.id.item_effect_category_dot,false);
    }

    /**
     * Returns the index of the first category whose isLiked is true. With none, it returns 1, not
     * -1, so callers receive a position even when no category matches, and that index may not
     * exist in a short list.
     */
    public int findLikedPosition(){
        for (int i = 0; i < this.getData().size(); i++) {
            if (getData().get(i).isLiked()){
                return i;
            }
        }
        return 1;
    }
}
