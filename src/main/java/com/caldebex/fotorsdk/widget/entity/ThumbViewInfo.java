/*
 * Holds an effect, its bitmap, a thumbnail loader and a bounds rectangle, but only the bounds are
 * written to and read back from a Parcel.
 */
package com.caldebex.fotorsdk.widget.entity;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.utils.EffectThumbLoader;

public class ThumbViewInfo implements Parcelable {
    public EffectInfo mEffectInfo;
    public Bitmap mBitmap;
    public EffectThumbLoader mLoader;
    private Rect mBounds;

    public Rect getBounds() {
        return mBounds;
    }

    public void setBounds(Rect bounds) {
        mBounds = bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only mBounds is written, so after unparceling mEffectInfo, mBitmap and mLoader are null.
        dest.writeParcelable(mBounds, flags);
    }

    /**
     * Leaves every field null until set.
     */
    public ThumbViewInfo() {
    }

    private ThumbViewInfo(Parcel in) {
        // Reads with the class loader of Rect to match the writeParcelable call.
        mBounds = in.readParcelable(Rect.class.getClassLoader());
    }

    public static final Parcelable.Creator<ThumbViewInfo> CREATOR = new Parcelable.Creator<ThumbViewInfo>() {
        @Override
        public ThumbViewInfo createFromParcel(Parcel source) {
            return new ThumbViewInfo(source);
        }

        @Override
        public ThumbViewInfo[] newArray(int size) {
            return new ThumbViewInfo[size];
        }
    };
}
