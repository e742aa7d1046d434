/*
 * Binds each coupon's rule, text, discount, check icon and end date into a row. The
 * single-selection state lives in the beans' own isChecked flags. A row click runs selectCoupon,
 * which rewrites those flags and redraws every row. getCheckedCoupon reads the first checked bean
 * back for the activity.
 */
package com.caldebex.fotor.vip

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.designmobilecn.R
import com.caldebex.fotor.api.pojo.CouponsBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VipCouponListAdapter : BaseQuickAdapter<CouponsBean, BaseViewHolder>(R.layout.lansheji_item_coupon) {

    private val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)

    override fun convert(helper: BaseViewHolder, item: CouponsBean) {
        helper.setText(R.id.lansheji_item_vip_coupon_title, item.rule)
        helper.setText(R.id.lansheji_item_vip_coupon_tv_1, item.document)
        helper.setText(R.id.lansheji_item_vip_coupon_tv_discount, item.getDisplayText())
        helper.setImageResource(
            R.id.lansheji_item_vip_coupon_checked, if (item.isChecked) {
                R.drawable.lansheji_coupons_checked
            } else {
                R.drawable.lansheji_coupons_un_checked
            }
        )

        // Date takes endTime as epoch milliseconds, and the formatter renders it in the given
        // pattern.
        val expiredDate = mContext.getString(
            R.string.lansheji_vip_center_select_coupons_time,
            dateFormat.format(Date(item.endTime))
        )
        helper.setText(R.id.lansheji_item_vip_coupon_time, expiredDate)

        // The position is captured at bind time. The full notifyDataSetChanged in selectCoupon
        // rebinds every row, so each listener gets refreshed.
        val position = helper.adapterPosition
        helper.itemView.setOnClickListener { selectCoupon(position) }
    }

    // Toggles the clicked coupon; at most one coupon stays checked
    private fun selectCoupon(position: Int) {
        // For example, if row 2 is checked and row 2 is clicked, has becomes true and every row is
        // cleared, leaving none checked. If row 0 is clicked instead, row 2 is cleared and row 0
        // is checked.
        var has = false
        val size = data.size
        for (j in 0 until size) {
            if (!has && data[j].isChecked && j == position) {
                has = true
            }
            data[j].isChecked = false
        }
        if (!has) {
            data[position].isChecked = true
        }
        notifyDataSetChanged()
    }

    fun getCheckedCoupon(): CouponsBean? {
        return data.firstOrNull { it.isChecked }
    }
}
