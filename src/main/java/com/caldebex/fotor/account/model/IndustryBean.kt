/*
 * Describes one industry, its title and the professions under it. Gson reads it, filling
 * profession from the JSON key "childs", and it travels between components as a Parcelable. The
 * parcel constructor and writeToParcel must use the same order: name, icon, title, then the
 * profession list.
 */
package com.caldebex.fotor.account.model

import android.os.Parcel
import android.os.Parcelable
import com.caldebex.fotorsdk.utils.INonProguard
import com.google.gson.annotations.SerializedName

data class IndustryBean(
    val name:String,
    val icon:String,
    val title: IndustryTitle,
    @SerializedName("childs")
    val profession: List<ProfessionBean>
): INonProguard ,Parcelable {

    /**
     * Missing values fall back to "", IndustryTitle("") or an empty list, so reading a parcel
     * never produces nulls.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable(IndustryTitle::class.java.classLoader) ?: IndustryTitle(""),
        parcel.createTypedArrayList(ProfessionBean) ?: arrayListOf()
    ) {
    }

    /**
     * 从IndustryBean对象中获取要显示的行业和类型文本
     */
    fun getDisplayTextFromIndustry(): String {
        // Example: title 设计 with professions 平面 and 插画 gives "设计 / 平面、插画"; with no professions it
        // gives "设计 / ".
        val implode = profession.joinToString("、") { it.title.zh_CN }
        return "${title.zh_CN} / ${implode}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeParcelable(title,flags)
        parcel.writeTypedList(profession);
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that the Parcelable framework finds it as the class's creator field.
     */
    companion object CREATOR : Parcelable.Creator<IndustryBean> {
        override fun createFromParcel(parcel: Parcel): IndustryBean {
            return IndustryBean(parcel)
        }

        override fun newArray(size: Int): Array<IndustryBean?> {
            return arrayOfNulls(size)
        }
    }


}
