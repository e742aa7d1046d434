/*
 * Wraps one Chinese display text and carries it through a Parcel as a single string, so it can be
 * nested inside IndustryBean parcels.
 */
package com.caldebex.fotor.account.model

import android.os.Parcel
import android.os.Parcelable
import com.caldebex.fotorsdk.utils.INonProguard

data class IndustryTitle(
    var zh_CN: String
):INonProguard,Parcelable {
    /**
     * A null string in the parcel becomes "", the same empty title that IndustryBean uses as its
     * fallback.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "") {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(zh_CN)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IndustryTitle> {
        override fun createFromParcel(parcel: Parcel): IndustryTitle {
            return IndustryTitle(parcel)
        }

        override fun newArray(size: Int): Array<IndustryTitle?> {
            return arrayOfNulls(size)
        }
    }

}
