/*
 * Describes one coupon, works out the price left after applying it and builds its styled label,
 * and passes it between Android components as a Parcelable. The model string picks the case:
 * "fixed" subtracts fixedPrice, "discount" scales by discountPercent, and any other model leaves
 * the price unchanged and shows an empty label. isChecked is never written to the Parcel, so a
 * rebuilt coupon always starts unchecked.
 */
package com.caldebex.fotor.api.pojo

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import com.caldebex.fotorsdk.utils.INonProguard

data class CouponsBean(
    val activityId: String?,
    val couponCode: String?,
    val model: String?,
    val endTime: Long,
    val enable: Boolean,
    val document: String?,
    /**
     * 折扣
     */
    val discountPercent: Int,
    val desc: String?,

    val rule: String?,
    val planId: String?,
    /**
     * 单位：分
     */
    val fixedPrice: Int,

    /**
     * 是否被勾选，用于选中状态显示
     */
    var isChecked: Boolean
) : Parcelable, INonProguard {


    // currentPrice单位为：元
    fun computeDiscountPrice(currentPrice: Float): Float {
        var result = currentPrice
        if (model == "fixed") {
            // fixedPrice is in fen, so 1000 takes 10 yuan off: 50 becomes 40.
            result -= fixedPrice.toFloat() / 100
        } else if (model == "discount") {
            // discountPercent is the share still paid: 80 on a price of 50 gives 50 * 80 / 100 =
            // 40.
            result = currentPrice * discountPercent.toFloat() / 100
        }
        return result
    }

    private fun buildSpan(main: String, title: String): CharSequence {
        // 123元
        val builder = SpannableStringBuilder()
        builder.append(main)
        // The number is shown at 30dp and the unit after it at 15dp, because the true flag makes
        // sizes density-independent.
        builder.setSpan(AbsoluteSizeSpan(30, true), 0, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val start = builder.length
        builder.append(title)
        builder.setSpan(AbsoluteSizeSpan(15, true), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // Copies the builder into an immutable spanned text.
        return SpannedString(builder)
    }

    fun getDisplayText(): CharSequence {

        // fixedPrice 1000 shows "10" with 元, and discountPercent 85 shows "8.5" with 折.
        return when (model) {
            "fixed" -> buildSpan((fixedPrice.toFloat() / 100).toIntOrString(), "元")
            "discount" -> buildSpan((discountPercent.toFloat() / 10).toIntOrString(), "折")
            else -> ""
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        false) {
    }

    /**
     * Changing the field order here without matching the Parcel constructor shifts every later
     * value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activityId)
        parcel.writeString(couponCode)
        parcel.writeString(model)
        parcel.writeLong(endTime)
        parcel.writeByte(if (enable) 1 else 0)
        parcel.writeString(document)
        parcel.writeInt(discountPercent)
        parcel.writeString(desc)
        parcel.writeString(rule)
        parcel.writeString(planId)
        parcel.writeInt(fixedPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a Parcelable's creator through the field named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<CouponsBean> {
        override fun createFromParcel(parcel: Parcel): CouponsBean {
            return CouponsBean(parcel)
        }

        override fun newArray(size: Int): Array<CouponsBean?> {
            return arrayOfNulls(size)
        }
    }

}
