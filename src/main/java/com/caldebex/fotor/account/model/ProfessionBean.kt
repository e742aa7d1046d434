/*
 * Holds one profession choice plus a selection flag, and lets it pass between Android components
 * as a Parcel. The Parcel constructor reads fields in the same order writeToParcel writes them,
 * and CREATOR rebuilds beans through that constructor.
 */
package com.caldebex.fotor.account.model

import android.os.Parcel
import android.os.Parcelable
import com.caldebex.fotorsdk.utils.INonProguard

data class ProfessionBean(
    var type: Int = 0,
    val name: String,
    var title: IndustryTitle,
    val value: String?
) : INonProguard, Parcelable {
    /**
     * isChecked sits outside the primary constructor, so copy() and the generated toString leave
     * it out, and only the last byte in the Parcel carries it.
     */
    var isChecked: Boolean = false

    /**
     * Missing strings fall back to empty, and a missing title falls back to IndustryTitle built
     * with an empty argument.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readParcelable<IndustryTitle>(IndustryTitle::class.java.classLoader) ?: IndustryTitle(
            ""
        ),
        parcel.readString() ?: ""
    ) {
        // Any nonzero byte reads as true, matching the 1 or 0 written below.
        isChecked = parcel.readByte() != 0.toByte()
    }

    // Two beans are equal when their names match.
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is ProfessionBean) {
            return false
        }
        return this.name == other.name
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(name)
        parcel.writeParcelable(title, flags)
        // A null value is written as an empty string, so after a round trip value is never null.
        parcel.writeString(value ?: "")
        parcel.writeByte(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + name.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<ProfessionBean> {
        override fun createFromParcel(parcel: Parcel): ProfessionBean {
            return ProfessionBean(parcel)
        }

        override fun newArray(size: Int): Array<ProfessionBean?> {
            return arrayOfNulls(size)
        }
    }
}
