/*
 * Binds one CommonSetting row into the shared setting row layout for view type 1, which
 * SettingsAdapter routes to it. It copies the title, its color and the right-hand text, shows or
 * hides the divider and arrow, and places the title either centered or left-aligned inside its
 * RelativeLayout parent.
 */
package com.caldebex.fotor.settings.adapter

import android.view.View
import android.widget.RelativeLayout
import androidx.loader.R
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.caldebex.fotor.account.model.CommonSetting

class CommonSettingProvider : BaseItemProvider<CommonSetting, BaseViewHolder>() {
    override fun layout(): Int {
        return com.caldebex.designmobilecn.R.layout.common_setting_layout
    }

    override fun viewType(): Int {
        return 1
    }

    override fun convert(helper: BaseViewHolder?, item: CommonSetting?, position: Int) {
        // A null item returns early and leaves the recycled row showing whatever it last held.
        item ?: return

        helper?.setText(R.id.text, item.title)
        helper?.setTextColor(R.id.text, item.textColor)
        helper?.setText(com.caldebex.designmobilecn.R.id.right_text, item.rightText)
        helper?.setVisible(com.caldebex.designmobilecn.R.id.div, item.showDivider)
        helper?.setVisible(com.caldebex.designmobilecn.R.id.updateArrowImage, item.showRightArrow)
        if (item.textCenter) {
            (helper?.getView<View>(R.id.text)?.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT)
        } else {
            (helper?.getView<View>(R.id.text)?.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
    }
}
