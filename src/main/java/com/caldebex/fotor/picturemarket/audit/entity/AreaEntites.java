/*
 * Wraps a list of AreaEntity so the whole list can travel as one Parcelable. writeToParcel writes
 * the list with writeList, and the private Parcel constructor, reached through CREATOR, reads it
 * back with AreaEntity's class loader so each element is rebuilt by AreaEntity.CREATOR.
 */
package com.caldebex.fotor.picturemarket.audit.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.ArrayList;
import java.util.List;

public class AreaEntites implements INonProguard, Parcelable {
    private ArrayList<AreaEntity> data;

    /**
     * Returns null for an instance made with the public constructor until setData is called.
     */
    public List<AreaEntity> getData() {
        return data;
    }

    public void setData(ArrayList<AreaEntity> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.data);
    }

    public AreaEntites() {
    }

    private AreaEntites(Parcel in) {
        // The class loader lets the Parcel resolve AreaEntity while reading elements back.
        this.data = in.readArrayList(AreaEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<AreaEntites> CREATOR = new Parcelable.Creator<AreaEntites>() {
        @Override
        public AreaEntites createFromParcel(Parcel source) {
            return new AreaEntites(source);
        }

        @Override
        public AreaEntites[] newArray(int size) {
            return new AreaEntites[size];
        }
    };
}
