/*
 * Holds one layout box as five ints and can cross process or Intent boundaries as a Parcelable.
 * The Parcel constructor and writeToParcel move the fields in the same order; CREATOR rebuilds an
 * instance through that constructor.
 */
package com.caldebex.fotorsdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One element's box on a share card layout (position, size and font size), as the server's
 * element position config gives it.
 */
public class ElePositionItemInfo implements Parcelable {
    private int x;
    private int y;
    private int width;
    private int height;
    private int fontSize;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFontSize() {
        return fontSize;
    }

    /**
     * Every field starts at 0 here, and no setters are shown, so this constructor alone yields a
     * zero box at the origin.
     */
    public ElePositionItemInfo() {
    }

    /**
     * Reads x, y, width, height and fontSize in the order writeToParcel writes them. Adding or
     * reordering a field in one method without the other shifts every later value.
     */
    protected ElePositionItemInfo(Parcel in) {
        this.x = in.readInt();
        this.y = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.fontSize = in.readInt();
    }

    /**
     * Returns 0 because the parcel holds only plain ints and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.x);
        dest.writeInt(this.y);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.fontSize);
    }

    public static final Creator<ElePositionItemInfo> CREATOR = new Creator<ElePositionItemInfo>() {
        @Override
        public ElePositionItemInfo createFromParcel(Parcel source) {
            return new ElePositionItemInfo(source);
        }

        @Override
        public ElePositionItemInfo[] newArray(int size) {
            return new ElePositionItemInfo[size];
        }
    };
}
