/*
 * Holds two integers, version and value, and passes them through Android Parcels.
 */
package com.caldebex.fotorsdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

public class SavePlaceConfig implements Parcelable, INonProguard {

    private int version;
    private int value;

    public int getValue() {
        return value;
    }

    public int getVersion() {
        return version;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Example output: SavePlaceConfig{version=2, value=1}.
        return "SavePlaceConfig{" +
                "version=" + version +
                ", value=" + value +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // version is written before value to match the read order in the Parcel constructor;
        // changing only one side would swap the two numbers.
        dest.writeInt(this.version);
        dest.writeInt(this.value);
    }

    public SavePlaceConfig() {
    }

    protected SavePlaceConfig(Parcel in) {
        this.version = in.readInt();
        this.value = in.readInt();
    }

    /**
     * Lets Android rebuild instances from a Parcel, including when one is read back as the nested
     * data of SavePlaceConfigResp.
     */
    public static final Creator<SavePlaceConfig> CREATOR = new Creator<SavePlaceConfig>() {
        @Override
        public SavePlaceConfig createFromParcel(Parcel source) {
            return new SavePlaceConfig(source);
        }

        @Override
        public SavePlaceConfig[] newArray(int size) {
            return new SavePlaceConfig[size];
        }
    };
}
