/*
 * A Parcelable MsgBase subtype that adds no fields, so its parcel form is exactly the base
 * class's.
 */
package com.caldebex.fotor.msgbox.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class SubMsg extends MsgBase {

    public SubMsg(){
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected SubMsg(Parcel in) {
        super(in);
    }

    /**
     * Used by PubMsg's Parcel constructor in createTypedArrayList to rebuild its sub-message list.
     */
    public static final Parcelable.Creator<SubMsg> CREATOR = new Parcelable.Creator<SubMsg>() {
        @Override
        public SubMsg createFromParcel(Parcel source) {
            return new SubMsg(source);
        }

        @Override
        public SubMsg[] newArray(int size) {
            return new SubMsg[size];
        }
    };
}
