package com.caldebex.fotor.account.model

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Height defaults to SizeUtils.dp2px(10f), computed once per instance.
 */
class SettingDivderItem(var height: Int = SizeUtils.dp2px(10f)) : MultiItemEntity {

    /**
     * Item type 2 marks this row as a divider for the multi-type adapter.
     */
    override fun getItemType(): Int {
        return 2
    }
}
