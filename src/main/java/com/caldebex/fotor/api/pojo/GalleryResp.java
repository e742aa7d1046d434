/*
 * Response model holding a list of GalleryImage, parcelled as a typed list after the BaseModel
 * fields.
 */
package com.caldebex.fotor.api.pojo;

import android.os.Parcel;

import com.caldebex.fotor.homegallery.entity.GalleryImage;
import com.caldebex.fotorsdk.api.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class GalleryResp extends BaseModel {
    private List<GalleryImage> data;

    public GalleryResp(Parcel in) {
        super(in);
        // The list is created first because readTypedList fills an existing list rather than
        // returning a new one.
        data = new ArrayList<>();
        in.readTypedList(data, GalleryImage.CREATOR);
    }

    public static final Creator<GalleryResp> CREATOR = new Creator<GalleryResp>() {
        @Override
        public GalleryResp createFromParcel(Parcel in) {
            return new GalleryResp(in);
        }

        @Override
        public GalleryResp[] newArray(int size) {
            return new GalleryResp[size];
        }
    };

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    public List<GalleryImage> getData() {
        return data;
    }

    public void setData(List<GalleryImage> data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes each element through its own writeToParcel without storing the
        // class name, which is why reading must supply GalleryImage.CREATOR.
        dest.writeTypedList(data);
    }
}
