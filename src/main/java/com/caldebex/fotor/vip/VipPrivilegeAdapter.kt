/*
 * Binds each privilege roll item into a row. The title is shown with line breaks. The icon is
 * loaded from iconUrl by Glide with 10dp rounded corners.
 */
package com.caldebex.fotor.vip

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.designmobilecn.R
import com.caldebex.fotorsdk.store.v2.bean.Store2ProResult

class VipPrivilegeAdapter :
    BaseQuickAdapter<Store2ProResult.RollInfo, BaseViewHolder>(R.layout.lansheji_item_vip_privilege) {
    override fun convert(helper: BaseViewHolder, item: Store2ProResult.RollInfo) {
        item.run {
            // The title holds literal backslash-n pairs, which are replaced with real newlines so
            // the TextView breaks lines.
            helper.setText(R.id.lansheji_item_vip_privilege_title, title.replace("\\n", "\n"))
            Glide.with(mContext).load(iconUrl).transform(
                RoundedCorners(com.blankj.utilcode.util.SizeUtils.dp2px(10f))
            ).into(helper.getView<ImageView>(R.id.lansheji_item_vip_privilege_icon))
        }
    }
}
