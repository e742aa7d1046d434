/*
 * Binds each order row: the order number after a label, the subscription name, the payment time
 * string as given, and a status label. Refund status 3 or 4 shows a grey refunded label; every
 * other value, including unknown ones, shows the blue completed label.
 */
package com.caldebex.fotor.settings.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.designmobilecn.R
import com.caldebex.fotor.api.pojo.OrderInfo

class SettingOrderAdapter :
    BaseQuickAdapter<OrderInfo, BaseViewHolder>(R.layout.item_setting_order) {

    override fun convert(helper: BaseViewHolder, item: OrderInfo) {
        helper.setText(R.id.order_id, "订单号: ${item.orderId}")
        helper.setText(R.id.tv_content, item.subscriptName)
        helper.setText(R.id.tv_time, item.paymentTime)
        val textView = helper.getView<TextView>(R.id.order_status)
        when (item.refundStatus) {
            3, 4 -> {
                textView.setTextColor(mContext.resources.getColor(R.color.color_9da2ad))
                textView.text = "已退款"
            }
            else -> {
                textView.setTextColor(mContext.resources.getColor(R.color.lansheji_blue))
                textView.text = "已完成"
            }
        }
    }

}
