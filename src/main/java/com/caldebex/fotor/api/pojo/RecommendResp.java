/*
 * Response model carrying a list of RecommendObject as its data, parcelled after the BaseModel
 * fields.
 */
package com.caldebex.fotor.api.pojo;

import android.os.Parcel;

import com.caldebex.fotor.recommend.entity.RecommendObject;
import com.caldebex.fotorsdk.api.BaseModel;

import java.util.List;

public class RecommendResp extends BaseModel {
    private List<RecommendObject> data;

    public List<RecommendObject> getData() {
        return data;
    }

    public void setData(List<RecommendObject> data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeList stores each element together with its type, so readArrayList can rebuild the
        // elements using RecommendObject's class loader.
        dest.writeList(data);
    }

    /**
     * Private, so instances built from a Parcel come through CREATOR; base fields are read before
     * the list, in the order writeToParcel uses.
     */
    private RecommendResp(Parcel in) {
        super(in);
        data = in.readArrayList(RecommendObject.class.getClassLoader());
    }

    public static final Creator<RecommendResp> CREATOR = new Creator<RecommendResp>() {
        @Override
        public RecommendResp createFromParcel(Parcel in) {
            return new RecommendResp(in);
        }

        @Override
        public RecommendResp[] newArray(int size) {
            return new RecommendResp[size];
        }
    };

}
