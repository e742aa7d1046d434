/*
 * Mixed settings list that picks a row provider by each entry's itemType: type 1 for common rows,
 * type 2 for dividers.
 */
package com.caldebex.fotor.settings.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity

class SettingsAdapter : MultipleItemRvAdapter<MultiItemEntity, BaseViewHolder>(null) {
    init {
        // Runs after the base constructor so the providers registered below are in place before
        // any binding.
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(CommonSettingProvider())
        mProviderDelegate.registerProvider(DividerSettingProvider())
    }

    override fun getViewType(item: MultiItemEntity?): Int {
        // A null entry falls back to the common row type.
        return item?.itemType ?: 1
    }
}
