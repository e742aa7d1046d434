/*
 * Models a token refresh response whose payload sits in a nested TokenData. Both classes are
 * Parcelable. The outer class writes the BaseModel fields through super and then the TokenData,
 * and reads them back in the same order, so the writer and reader must change together.
 */
package com.caldebex.fotorsdk.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.api.BaseModel;

public class RefreshTokenResp extends BaseModel {

    private TokenData data;

    public TokenData getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the parent fields; the private Parcel constructor reads it at the same
        // position.
        dest.writeParcelable(this.data, 0);
    }

    public RefreshTokenResp() {}

    private RefreshTokenResp(Parcel in) {
        super(in);
        // The TokenData class loader lets readParcelable find TokenData's CREATOR.
        this.data = in.readParcelable(TokenData.class.getClassLoader());
    }

    public static final Parcelable.Creator<RefreshTokenResp> CREATOR =
            new Parcelable.Creator<RefreshTokenResp>() {

                @Override
                public RefreshTokenResp createFromParcel(Parcel source) {
                    return new RefreshTokenResp(source);
                }

                @Override
                public RefreshTokenResp[] newArray(int size) {
                    return new RefreshTokenResp[size];
                }
            };

    static public class TokenData implements Parcelable {

        public String access_token;
        public String refresh_token;
        public long   expires;

        public String sid;

        public String getToken() {
            return access_token;
        }

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only access_token, refresh_token and expires are parceled, in this order. sid is not
            // written, so it is null after unparceling.
            dest.writeString(this.access_token);
            dest.writeString(this.refresh_token);
            dest.writeLong(this.expires);
        }

        public TokenData() {}

        private TokenData(Parcel in) {
            this.access_token = in.readString();
            this.refresh_token = in.readString();
            this.expires = in.readLong();
        }

        public static final Creator<TokenData> CREATOR = new Creator<TokenData>() {

            @Override
            public TokenData createFromParcel(Parcel source) {
                return new TokenData(source);
            }

            @Override
            public TokenData[] newArray(int size) {
                return new TokenData[size];
            }
        };
    }
}
