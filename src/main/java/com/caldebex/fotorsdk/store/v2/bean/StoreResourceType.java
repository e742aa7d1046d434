/*
 * Describes one store category: its display name, type id, tag list, cover ratio and column count,
 * carried between components as a Parcelable. isProFeature compares the type with the tool type
 * id. TYPE_PRO offers the fixed type value "-1". writeToParcel and the Parcel constructor must
 * keep the same field order, or every later field is read from the wrong position.
 */
package com.caldebex.fotorsdk.store.v2.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.caldebex.fotorsdk.store.utils.PluginTypeHelper;
import com.caldebex.fotorsdk.utils.INonProguard;
import com.caldebex.fotorsdk.widget.entity.CheckedTag;

import java.util.ArrayList;

public class StoreResourceType implements INonProguard, Parcelable {

    public final static String TYPE_PRO = "-1";

    public String moduleName; // 类型名
    public String type; // 包类型，store_type
    public ArrayList<CheckedTag> tags; // 标签
    public float ratio;// 封面比例
    public int column;// 列数

    public StoreResourceType() {
    }

    public StoreResourceType(String moduleName, String type) {
        this.moduleName = moduleName;
        this.type = type;
    }

    /**
     * Exact string match through TextUtils.equals, so a null type matches only when the tool type
     * id is null too.
     */
    public boolean isProFeature() {
        return TextUtils.equals(PluginTypeHelper.toolTypeId, type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.moduleName);
        dest.writeString(this.type);
        // A null tags list is written as a marker that createTypedArrayList reads back as null, so
        // null survives the round trip.
        dest.writeTypedList(this.tags);
        dest.writeFloat(this.ratio);
        dest.writeInt(this.column);
    }

    protected StoreResourceType(Parcel in) {
        this.moduleName = in.readString();
        this.type = in.readString();
        // Needs CheckedTag.CREATOR to rebuild each tag in the same order the list was written.
        this.tags = in.createTypedArrayList(CheckedTag.CREATOR);
        this.ratio = in.readFloat();
        this.column = in.readInt();
    }

    public static final Parcelable.Creator<StoreResourceType> CREATOR = new Parcelable.Creator<StoreResourceType>() {
        @Override
        public StoreResourceType createFromParcel(Parcel source) {
            return new StoreResourceType(source);
        }

        @Override
        public StoreResourceType[] newArray(int size) {
            return new StoreResourceType[size];
        }
    };
}
