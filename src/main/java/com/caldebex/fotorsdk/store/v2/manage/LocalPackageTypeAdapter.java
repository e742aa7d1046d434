/*
 * Binds each PriorityItem to a category tile, using groupId as the title string resource and
 * itemId as the cover image resource.
 */
package com.caldebex.fotorsdk.store.v2.manage;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldebex.fotorsdk.store.R;
import com.caldebex.fotorsdk.store.v2.bean.PriorityItem;

import java.util.List;

public class LocalPackageTypeAdapter extends BaseQuickAdapter<PriorityItem, BaseViewHolder> {


    public LocalPackageTypeAdapter(@Nullable List<PriorityItem> data) {
        super(R.layout.item_local_package_manmage_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PriorityItem item) {
        helper.setText(R.id.item_local_package_manage_title, item.groupId);
        helper.setImageResource(R.id.item_local_package_manage_cover, item.itemId);
    }
}
