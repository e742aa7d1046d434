/*
 * Parcelable holder for six strings describing one recommended item, so it can be passed in a
 * Parcel. The write and the read both go field by field in one fixed order, and that order is the
 * only thing that links them.
 */
package com.caldebex.fotor.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendObject implements Parcelable {
    private String image;
    private String content;
    private String appLink;
    private String remark;
    private String marketLink;
    private String language;

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here must match the order read in the Parcel constructor; changing one
        // side alone puts values into the wrong fields.
        dest.writeString(image);
        dest.writeString(content);
        dest.writeString(appLink);
        dest.writeString(remark);
        dest.writeString(marketLink);
        dest.writeString(language);
    }

    /**
     * Used by the platform to rebuild instances from a Parcel, and to make typed arrays of them.
     */
    public static final Parcelable.Creator<RecommendObject> CREATOR = new Parcelable.Creator<RecommendObject>() {

        @Override
        public RecommendObject createFromParcel(Parcel in) {
            return new RecommendObject(in);
        }

        @Override
        public RecommendObject[] newArray(int size) {
            return new RecommendObject[size];
        }
    };

    /**
     * Private, so instances can only come from CREATOR, which reads the six strings back in the
     * order writeToParcel wrote them.
     */
    private RecommendObject(Parcel in) {
        image = in.readString();
        content = in.readString();
        appLink = in.readString();
        remark = in.readString();
        marketLink = in.readString();
        language = in.readString();
    }
}
