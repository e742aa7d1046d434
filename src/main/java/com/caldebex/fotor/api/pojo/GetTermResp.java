/*
 * Response model carrying one TermData as its data, parcelled after the BaseModel fields.
 */
package com.caldebex.fotor.api.pojo;

import android.os.Parcel;

import com.caldebex.fotor.contest.term.TermData;
import com.caldebex.fotorsdk.api.BaseModel;

public class GetTermResp extends BaseModel {
    private TermData data;

    public GetTermResp(Parcel in) {
        super(in);
        // The class loader lets readParcelable locate TermData's CREATOR, and this read must come
        // after super(in) because writeToParcel writes the base fields first.
        data = in.readParcelable(TermData.class.getClassLoader());
    }

    public static final Creator<GetTermResp> CREATOR = new Creator<GetTermResp>() {
        @Override
        public GetTermResp createFromParcel(Parcel in) {
            return new GetTermResp(in);
        }

        @Override
        public GetTermResp[] newArray(int size) {
            return new GetTermResp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public TermData getData() {
        return data;
    }

    public void setData(TermData data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }
}
