/*
 * Response model for one page of favoriting users; it adds a FansListData payload to the shared
 * BaseModel fields and carries both through a Parcel.
 */
package com.caldebex.fotor.contest.fans;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.api.BaseModel;

public class FansDataResponse extends BaseModel implements Parcelable {

    private FansListData data;

    public FansDataResponse() {
    }


    public FansListData getData() {
        return data;
    }

    public boolean hasData() {
        // True only when the payload exists and holds at least one user, so a non-null but empty
        // list counts as no data.
        return data != null && data.getData() != null && data.getData().size() > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written first and must be read first in the Parcel constructor, so the
        // two orders have to stay in step.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, 0);
    }

    protected FansDataResponse(Parcel in) {
        super(in);
        this.data = in.readParcelable(FansListData.class.getClassLoader());
    }

    public static final Creator<FansDataResponse> CREATOR = new Creator<FansDataResponse>() {
        @Override
        public FansDataResponse createFromParcel(Parcel source) {
            return new FansDataResponse(source);
        }

        @Override
        public FansDataResponse[] newArray(int size) {
            return new FansDataResponse[size];
        }
    };
}
