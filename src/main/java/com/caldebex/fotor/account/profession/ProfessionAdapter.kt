/*
 * Renders ProfessionBean rows, marking type 1 entries with an extra icon and a prefixed label, and
 * reflects each bean's isChecked as the selected state. getCheckedItems and hasCheckedItems read
 * the selection back from the adapter's data.
 */
package com.caldebex.fotor.account.profession

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.designmobilecn.R
import com.caldebex.fotor.account.model.ProfessionBean

class ProfessionAdapter : BaseQuickAdapter<ProfessionBean, BaseViewHolder>(R.layout.item_profession) {

    override fun convert(helper: BaseViewHolder, item: ProfessionBean) {
        var title: String
        // For example, a blank zh_CN title shows just 其他, and a title T shows 其他：T.
        if (item.type == 1) {
            helper.getView<TextView>(R.id.item_profession_title)
                .setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.lansheji_profession_other_icon,
                    0, 0, 0
                )
            title = if (item.title.zh_CN.isBlank()) {
                "其他"
            } else {
                "其他：" + item.title.zh_CN
            }
        } else {
            // Rows are recycled, so the icon must be cleared here or a reused row would keep it.
            helper.getView<TextView>(R.id.item_profession_title)
                .setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0, 0
                )
            title = item.title.zh_CN
        }
        helper.setText(R.id.item_profession_title, title)
        helper.getView<TextView>(R.id.item_profession_title).isSelected = item.isChecked
        helper.itemView.isSelected = item.isChecked
    }

    /**
     * Filters the current data in list order and builds a new list on every call, including each
     * hasCheckedItems check.
     */
    fun getCheckedItems(): List<ProfessionBean> {
        return data.filter { it.isChecked }
    }

    fun hasCheckedItems(): Boolean {
        return getCheckedItems().isNotEmpty()
    }
}
