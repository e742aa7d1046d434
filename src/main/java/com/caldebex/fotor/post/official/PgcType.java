/*
 * Carries one content type, a numeric code with a key and a label, and implements Parcelable so it
 * can be placed in an Intent or Bundle.
 */
package com.caldebex.fotor.post.official;

import android.os.Parcel;
import android.os.Parcelable;

public class PgcType implements Parcelable {
    public int type;
    public String typeKey;
    public String typeDesc;

    /**
     * Package-private; sets only the code and leaves the key and label null.
     */
    PgcType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes type, typeKey and typeDesc in that order. The Parcel constructor reads them back
        // in the same order, so both must change together.
        dest.writeInt(this.type);
        dest.writeString(this.typeKey);
        dest.writeString(this.typeDesc);
    }

    protected PgcType(Parcel in) {
        this.type = in.readInt();
        this.typeKey = in.readString();
        this.typeDesc = in.readString();
    }

    public static final Creator<PgcType> CREATOR = new Creator<PgcType>() {
        @Override
        public PgcType createFromParcel(Parcel source) {
            return new PgcType(source);
        }

        @Override
        public PgcType[] newArray(int size) {
            return new PgcType[size];
        }
    };
}
