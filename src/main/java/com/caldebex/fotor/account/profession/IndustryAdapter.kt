/*
 * Binds each IndustryBean into the item_industry layout, putting its title text in the title view
 * and loading its icon into the image view with Glide.
 */
package com.caldebex.fotor.account.profession

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.designmobilecn.R
import com.caldebex.fotor.account.model.IndustryBean

class IndustryAdapter : BaseQuickAdapter<IndustryBean, BaseViewHolder>(R.layout.item_industry) {
    override fun convert(helper: BaseViewHolder, item: IndustryBean) {
        // Only the zh_CN text of the title is shown, whatever the device locale.
        helper.setText(R.id.item_industry_title, item.title.zh_CN)
        Glide.with(mContext)
            .load(item.icon)
            .into(helper.getView<ImageView>(R.id.item_industry_icon))
    }
}
