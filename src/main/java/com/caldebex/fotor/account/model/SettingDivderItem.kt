package com.caldebex.fotor.account.model

import com.blankj.utilcode.util.v
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Height defaults to v.a(10f), computed once per instance.
 */
class SettingDivderItem(var height: Int = v.a(10f)) : MultiItemEntity {

    /**
     * Item type 2 marks this row as a divider for the multi-type adapter.
     */
    override fun getItemType(): Int {
        return 2
    }
}
