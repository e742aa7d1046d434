/*
 * Wraps a single UserComLikeData as a BaseModel response, parcelling the base fields first and the
 * data object after them.
 */
package com.caldebex.fotor.comment.favorite.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.utils.INonProguard;

public class UserComLikeResp extends BaseModel implements INonProguard {

    private UserComLikeData data;

    public UserComLikeData getData() {
        return data;
    }

    public void setData(UserComLikeData data) {
        this.data = data;
    }

    public UserComLikeResp() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable stores the object's class name ahead of its fields, which is why the
        // reading side needs a class loader. A null data is written as null and read back as null.
        dest.writeParcelable(this.data, flags);
    }

    protected UserComLikeResp(Parcel in) {
        super(in);
        // Passes the class loader of UserComLikeData so that readParcelable can find its CREATOR
        // and rebuild the object.
        this.data = in.readParcelable(UserComLikeData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UserComLikeResp> CREATOR = new Parcelable.Creator<UserComLikeResp>() {
        @Override
        public UserComLikeResp createFromParcel(Parcel source) {
            return new UserComLikeResp(source);
        }

        @Override
        public UserComLikeResp[] newArray(int size) {
            return new UserComLikeResp[size];
        }
    };
}
