/*
 * Supplies the divider row layout for view type 2 in SettingsAdapter's list; the layout takes no
 * per-item data, so binding does nothing.
 */
package com.caldebex.fotor.settings.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.caldebex.designmobilecn.R
import com.caldebex.fotor.account.model.SettingDivderItem

class DividerSettingProvider : BaseItemProvider<SettingDivderItem, BaseViewHolder>() {
    override fun layout(): Int {
        return R.layout.div_setting_layout
    }

    override fun viewType(): Int {
        return 2
    }

    override fun convert(helper: BaseViewHolder?, item: SettingDivderItem?, position: Int) {

    }
}
