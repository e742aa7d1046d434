/*
 * Holds one integer, msgValue, and makes it Parcelable: writeToParcel writes that int, the
 * protected Parcel constructor reads it back, and CREATOR uses that constructor to rebuild
 * instances and to size arrays.
 */
package com.caldebex.fotor.settings.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

public class MsgPushSwitchInfo implements INonProguard, Parcelable {

    private int msgValue;

    public MsgPushSwitchInfo() {
    }

    public int getMsgValue() {
        return msgValue;
    }

    public void setMsgValue(int msgValue) {
        this.msgValue = msgValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.msgValue);
    }

    /**
     * Must read fields in the same order writeToParcel writes them; with one int the order is
     * trivial, but any added field has to be appended in both places alike.
     */
    protected MsgPushSwitchInfo(Parcel in) {
        this.msgValue = in.readInt();
    }

    public static final Parcelable.Creator<MsgPushSwitchInfo> CREATOR = new Parcelable.Creator<MsgPushSwitchInfo>() {
        @Override
        public MsgPushSwitchInfo createFromParcel(Parcel source) {
            return new MsgPushSwitchInfo(source);
        }

        @Override
        public MsgPushSwitchInfo[] newArray(int size) {
            return new MsgPushSwitchInfo[size];
        }
    };
}
