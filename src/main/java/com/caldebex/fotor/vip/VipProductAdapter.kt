/*
 * Lists VipProduct packages, drawing the checked one in a channel-dependent colour and background.
 * Selection lives in each item's isChecked flag. selectItem, setProducts and selectProduct each
 * clear every flag before setting one, so these methods leave at most one item checked. convert
 * reads that flag and asks SubscribeManager whether source is a Pxbee channel to pick colours and
 * drawables. Only selectItem, and setProducts with updateFirst, report the new choice to the
 * listener.
 */
package com.caldebex.fotor.vip

import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.designmobilecn.R
import com.caldebex.fotor.api.pojo.VipProduct
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager

/**
 * Vip会员产品套餐适配器
 */
class VipProductAdapter :
    BaseQuickAdapter<VipProduct, BaseViewHolder>(R.layout.item_store2_pro_product) {

    private var listener: OnProductSelectedListener? = null
    /**
     * Read at bind time by every channel check; setSource does not redraw rows already bound.
     */
    private var source: String = "fotor"

    fun interface OnProductSelectedListener {
        fun onProductSelected(product: VipProduct)
    }

    override fun convert(helper: BaseViewHolder, item: VipProduct) {
        helper.setText(R.id.item_store2_product_title,
            buildSpannedString {
                append(item.showComment)
                setSpan(
                    createTitleSpan(toString(), item.isChecked), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            })
        // The currency sign is 14dp and formatPrice 24dp, then one colour span from
        // createTitleSpan covers the whole price, matching the title colour.
        helper.setText(R.id.item_store2_product_price, buildSpannedString {
            val start = length
            append("\uffe5")
            setSpan(AbsoluteSizeSpan(14, true), start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            val priceStart = length
            append(item.formatPrice)
            setSpan(AbsoluteSizeSpan(24, true), priceStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(createTitleSpan(toString(), item.isChecked), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        })
        helper.setText(R.id.item_store2_product_original_price, item.suggestPrice)
        helper.getView<TextView>(R.id.item_store2_product_original_price).apply {
            // paintFlags is replaced rather than combined, so the TextView keeps only anti-alias
            // and strike-through.
            paintFlags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        }
        helper.setBackgroundRes(R.id.item_store2_product_ll, getItemBackground(item.isChecked))

        // The position captured here is used later as an index into data, so it stays right only
        // while rows are rebound after list changes, as notifyDataSetChanged does.
        val index = helper.adapterPosition
        helper.itemView.setOnClickListener { selectItem(index) }

        helper.setBackgroundRes(R.id.item_store2_product_tag, getTagBackground())
        // The tag is shown only for non-blank tips; null tips hide it and set empty text.
        helper.setVisible(R.id.item_store2_product_tag, item.tips?.isNotBlank() ?: false)
        helper.setText(R.id.item_store2_product_tag, item.tips ?: "")

        helper.setText(R.id.item_store2_product_label, item.promotionText)
        helper.setTextColor(R.id.item_store2_product_label, getLabelTextColor(item.isChecked))
        helper.setBackgroundRes(R.id.item_store2_product_label, getLabelBackground())
        helper.setChecked(R.id.item_store2_product_label, item.isChecked)
    }

    /**
     * A checked item gets the SVIP or VIP colour, depending on the Pxbee channel check; an
     * unchecked item always gets the black title colour.
     */
    private fun createTitleSpan(string: String, isChecked: Boolean): CharacterStyle {
        return if (isChecked) {
            if (SubscribeManager.getInstance().isPxbeeChannel(source)) {
                ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.lansheji_svip_color))
            } else {
                ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.lansheji_vip_color))
            }
        } else {
            ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.lansheji_title_black))
        }
    }

    @DrawableRes
    private fun getItemBackground(isChecked: Boolean): Int {
        return if (!isChecked) {
            R.drawable.lansheji_bg_product_un_checked
        } else {
            if (SubscribeManager.getInstance().isPxbeeChannel(source)) {
                R.drawable.lansheji_bg_product_svip
            } else {
                R.drawable.lansheji_bg_product_vip
            }
        }
    }

    /**
     * Four fixed colours: the channel check picks a pair, and isChecked picks one within it.
     */
    @ColorInt
    private fun getLabelTextColor(isChecked: Boolean): Int {
        return if (SubscribeManager.getInstance().isPxbeeChannel(source)) {
            if (isChecked) {
                Color.parseColor("#FF8100F7")
            } else {
                Color.parseColor("#FFB366FA")
            }
        } else {
            if (isChecked) {
                Color.parseColor("#FF79591C")
            } else {
                Color.parseColor("#FFDFA435")
            }
        }
    }

    @DrawableRes
    private fun getTagBackground(): Int {
        return R.drawable.lansheji_vip_poll_tag_bg
    }

    @DrawableRes
    private fun getLabelBackground(): Int {
        return if (SubscribeManager.getInstance().isPxbeeChannel(source)) {
            R.drawable.lansheji_product_label_svip_bg
        } else {
            R.drawable.lansheji_product_label_vip_bg
        }
    }

    /**
     * Clears every flag, checks the item at index, redraws all rows, then reports that item; an
     * index outside data throws.
     */
    private fun selectItem(index: Int) {
        data.forEach {
            it.isChecked = false
        }
        data[index].isChecked = true
        notifyDataSetChanged()
        listener?.onProductSelected(data[index])
    }

    /**
     * Returns null when the list is empty or nothing is checked.
     */
    fun getSelectedProduct(): VipProduct? {
        return data.firstOrNull { it.isChecked }
    }

    fun setOnProductSelectedListener(listener: OnProductSelectedListener?) {
        this.listener = listener
    }

    fun setProducts(products: List<VipProduct>?, updateFirst: Boolean = true) {
        val props = hashMapOf<String, String?>()
        // Incoming items lose any earlier checked flag before they become the adapter data.
        products?.forEach {
            it.isChecked = false
            props["prices_name"] = it.name
            props["prices_plan_acutual_price"] = it.formatPrice
        }
        this.setNewData(products)
        // With updateFirst, which is the default, the first item is checked and reported; an empty
        // list selects and reports nothing.
        if (updateFirst) {
            if (data.isNotEmpty()) {
                data[0].isChecked = true
                listener?.onProductSelected(data[0])
                notifyItemChanged(0)
            }
        }
    }

    /**
     * Matches by name, not identity; an unknown name leaves the selection unchanged, and unlike
     * selectItem no listener is called.
     */
    fun selectProduct(product: VipProduct) {
        val index = data.indexOfFirst { it.name == product.name }
        if (index != -1) {
            data.forEach { it.isChecked = false }
            data[index].isChecked = true
            notifyDataSetChanged()
        }
    }

    fun setSource(type: String) {
        source = type
    }
}
