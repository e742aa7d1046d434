package com.caldebex.fotor.widget.tagview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tag of a {@link FOTagEditor}: its text and, when set (non-zero), the colours of its chip
 * at rest and pressed.
 */
public class FOTag implements Parcelable {
    public String text;
    /**
     * A value of 0 means unset, so fully transparent cannot be chosen as a chip colour. Only
     * layoutColor is checked; layoutColorPress is used alongside it.
     */
    public int layoutColor;
    public int layoutColorPress;

    public FOTag(String text) {
        this.text = text;
    }

    /**
     * Fields must be read in the same order writeToParcel writes them: text, then colour, then
     * pressed colour.
     */
    protected FOTag(Parcel in) {
        text = in.readString();
        layoutColor = in.readInt();
        layoutColorPress = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(layoutColor);
        dest.writeInt(layoutColorPress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FOTag> CREATOR = new Creator<FOTag>() {
        @Override
        public FOTag createFromParcel(Parcel in) {
            return new FOTag(in);
        }

        @Override
        public FOTag[] newArray(int size) {
            return new FOTag[size];
        }
    };
}
