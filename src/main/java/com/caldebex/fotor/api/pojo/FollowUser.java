/*
 * Extends UserBasicInfo with a follow flag and a header image URL, and parcels both after the
 * parent's fields.
 */
package com.caldebex.fotor.api.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotor.socket.message.UserBasicInfo;

public class FollowUser extends UserBasicInfo {

    private boolean follow;
    private String headerUrl;

    public FollowUser() {
        super();
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
    
    /**
     * Returns headerUrl in place of the parent's avatar; in this class only the Parcel constructor
     * assigns headerUrl.
     */
    @Override
    public String getAvatar() {
        return headerUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The boolean goes out as one byte, 1 or 0, and the Parcel constructor treats any nonzero
        // byte as true.
        dest.writeByte(this.follow ? (byte) 1 : (byte) 0);
        dest.writeString(this.headerUrl);
    }

    /**
     * Must read the parent's fields first, then the byte and then the string, matching
     * writeToParcel's order.
     */
    protected FollowUser(Parcel in) {
        super(in);
        this.follow = in.readByte() != 0;
        this.headerUrl = in.readString();
    }

    public static final Parcelable.Creator<FollowUser> CREATOR = new Parcelable.Creator<FollowUser>() {
        @Override
        public FollowUser createFromParcel(Parcel source) {
            return new FollowUser(source);
        }

        @Override
        public FollowUser[] newArray(int size) {
            return new FollowUser[size];
        }
    };
}
