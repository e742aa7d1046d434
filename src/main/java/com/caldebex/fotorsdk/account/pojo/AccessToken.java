/*
 * Holds an access token and its companion fields, and moves them between components as a
 * Parcelable. Validity depends only on a non-empty access_token, expiry only on the expiretime
 * string, and the login kind on the loginType code. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.caldebex.fotorsdk.account.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AccessToken implements Parcelable {

    private String uid;
    public String scope;
    public String access_token;
    public String refresh_token;
    public String token_type;
    public long expires_in;
    public int loginType;
    public long refreshData;
    public String expiretime;
    public String sid;
    public boolean resvip;

    public void setUID(String uid) {
        this.uid = uid;
    }

    public String getUID() {
        return uid;
    }

    /**
     * Null and empty access_token both count as invalid; any other string is valid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(access_token);
    }

    public AccessToken(String token, int type) {
        access_token = token;
        loginType = type;
    }

    /**
     * loginType is compared against the codes 1, 3 and 4 here and below; any other value matches
     * none of these checks.
     */
    public boolean isFacebook() {
        return loginType == 1;
    }

    /**
     * expiretime is parsed as a long and must be above zero. "3600" is not expired and "0" or "-1"
     * is. Null or "abc" throws NumberFormatException and also counts as expired.
     */
    public boolean isExpired() {
        try {
            long time = Long.parseLong(expiretime);
            return time <= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public boolean isGoogleToken() {
        return loginType == 3;
    }

    public boolean isTouristToken() {
        return loginType == 4;
    }

    @Override
    public String toString() {
        return "AccessToken{" +
                "uid='" + uid + '\'' +
                ", scope='" + scope + '\'' +
                ", access_token='" + access_token + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", token_type='" + token_type + '\'' +
                ", expires_in=" + expires_in +
                ", loginType=" + loginType +
                ", refreshData=" + refreshData +
                ", resvip=" + resvip +
                '}';
    }

    public static final Parcelable.Creator<AccessToken> CREATOR = new Parcelable.Creator<AccessToken>() {
        public AccessToken createFromParcel(Parcel in) {
            return new AccessToken(in);
        }

        public AccessToken[] newArray(int size) {
            return new AccessToken[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side
     * misaligns every later field.
     */
    private AccessToken(Parcel in) {
        uid = in.readString();
        scope = in.readString();
        access_token = in.readString();
        refresh_token = in.readString();
        token_type = in.readString();
        expires_in = in.readLong();
        loginType = in.readInt();
        refreshData = in.readLong();
        // resvip travels as a single byte, 1 for true and 0 for false, matching writeToParcel.
        resvip = in.readByte() == 1;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(uid);
        dest.writeString(scope);
        dest.writeString(access_token);
        dest.writeString(refresh_token);
        dest.writeString(token_type);
        dest.writeLong(expires_in);
        dest.writeInt(loginType);
        dest.writeLong(refreshData);
        dest.writeByte((byte) (resvip ? 1 : 0));
    }
}
