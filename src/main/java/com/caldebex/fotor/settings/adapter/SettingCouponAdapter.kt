/*
 * Fills each coupon card with its rule, description, discount text and expiry date, and sets the
 * card's vertical margins from its position in the list. The expiry is written as year/month/day
 * from the bean's endTime, read as epoch milliseconds by Date.
 */
package com.caldebex.fotor.settings.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.designmobilecn.R
import com.caldebex.fotor.api.pojo.CouponsBean
import com.caldebex.fotor.utils.DensityUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SettingCouponAdapter :
    BaseQuickAdapter<CouponsBean, BaseViewHolder>(R.layout.item_setting_coupon) {
    /**
     * One formatter per adapter instance, used only from convert during binding.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)

    override fun convert(helper: BaseViewHolder, item: CouponsBean) {
        helper.setText(R.id.lansheji_item_setting_coupon_title, item.rule)
        helper.setText(R.id.lansheji_item_setting_coupon_tv_1, item.document)
        helper.setText(R.id.lansheji_item_setting_coupon_tv_discount, item.getDisplayText())
        helper.setText(R.id.lansheji_item_setting_coupon_time,
            "有效时间 ${dateFormat.format(Date(item.endTime))}")
        val layoutParams = helper.itemView.layoutParams as RecyclerView.LayoutParams
        helper.itemView.layoutParams = layoutParams.apply {
            // The last item gets a 30dp bottom margin and every other item 0; resetting to 0
            // matters because holders are recycled across positions.
            bottomMargin =
                if (helper.adapterPosition == mData.size - 1) DensityUtils.dpToPx(30.0f) else 0
        }
        // Only the first item gets a top margin, 22dp; for every other position the inner check is
        // false, so its top margin is set to 0.
        if (helper.adapterPosition == 0) {
            layoutParams.topMargin =
                if (helper.adapterPosition == 0) DensityUtils.dpToPx(22.0f) else 0
            helper.itemView.layoutParams = layoutParams
        } else {
            layoutParams.topMargin =
                if (helper.adapterPosition == 0) DensityUtils.dpToPx(15.0f) else 0
            helper.itemView.layoutParams = layoutParams
        }
    }


}
