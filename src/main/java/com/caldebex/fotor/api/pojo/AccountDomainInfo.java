/*
 * Holds an account's unique URI, its domain name and a 0/1 flag saying whether the unique URI is
 * set, and moves them through an Android Parcel. writeToParcel writes the two strings and then the
 * int, and the Parcel constructor reads them back in that same order, so any field change must
 * touch both.
 */
package com.caldebex.fotor.api.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

public class AccountDomainInfo implements Parcelable, INonProguard {
    private String uniqueUri;
    private String domainName;

    /**
     * 接口返回的是int类型，0-否，1-是
     **/
    private int isSetUniqueUri;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a mismatch would shift
     * every later value into the wrong field.
     */
    protected AccountDomainInfo(Parcel in) {
        uniqueUri = in.readString();
        domainName = in.readString();
        isSetUniqueUri = in.readInt();
    }

    public static final Creator<AccountDomainInfo> CREATOR = new Creator<AccountDomainInfo>() {
        @Override
        public AccountDomainInfo createFromParcel(Parcel in) {
            return new AccountDomainInfo(in);
        }

        @Override
        public AccountDomainInfo[] newArray(int size) {
            return new AccountDomainInfo[size];
        }
    };

    public String getDomainName() {
        return domainName;
    }

    public int getIsSetUniqueUri() {
        return isSetUniqueUri;
    }

    public String getUniqueUri() {
        return uniqueUri;
    }

    /**
     * Any nonzero value counts as set, so 1 gives true and 0 gives false; getIsSetUniqueUri still
     * returns the raw int.
     */
    public boolean isSetUniqueUri() {
        return isSetUniqueUri != 0;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setIsSetUniqueUri(int isSetUniqueUri) {
        this.isSetUniqueUri = isSetUniqueUri;
    }

    public void setUniqueUri(String uniqueUri) {
        this.uniqueUri = uniqueUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uniqueUri);
        dest.writeString(domainName);
        dest.writeInt(isSetUniqueUri);
    }
}
