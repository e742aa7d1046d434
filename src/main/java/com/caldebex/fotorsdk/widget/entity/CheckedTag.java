/*
 * Tag record with name, id and type that can travel in a Parcel; isPro compares type with
 * TYPE_PRO.
 */
package com.caldebex.fotorsdk.widget.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

public class CheckedTag implements INonProguard,Parcelable {
    public String name;
    public String id;
    public String type;
    public static final String TYPE_PRO = "1";


    public boolean isPro(){
        // Calls equals on type, so a tag whose type was never set throws NullPointerException
        // here.
        return type.equals(TYPE_PRO);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order name, id, type must match the read order in the Parcel constructor.
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(type);
    }

    public CheckedTag(){

    }

    protected CheckedTag(Parcel in) {
        name = in.readString();
        id = in.readString();
        type = in.readString();
    }

    /**
     * Required by Parcelable to rebuild tags and tag arrays from a Parcel.
     */
    public static final Parcelable.Creator<CheckedTag> CREATOR = new Parcelable.Creator<CheckedTag>() {
        @Override
        public CheckedTag createFromParcel(Parcel source) {
            return new CheckedTag(source);
        }

        @Override
        public CheckedTag[] newArray(int size) {
            return new CheckedTag[size];
        }
    };
}
