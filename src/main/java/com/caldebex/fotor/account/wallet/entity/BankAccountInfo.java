/*
 * Holds one payout account record and makes it a Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor handle all eleven fields in one fixed
 * order, and CREATOR is the entry point the platform uses to rebuild an instance from a parcel.
 * id, uid, createTime and updateTime have no accessors here; within this class they are set only
 * by the Parcel constructor.
 */
package com.caldebex.fotor.account.wallet.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BankAccountInfo implements Parcelable {

    private int id;
    private String uid;
    /**
     * Starts at 2 for instances built with the no-argument constructor; the Parcel constructor
     * replaces it with the stored value.
     */
    private int type = 2;
    private String account;
    private String accountName;
    private String bankType;
    private String bankDetail;
    private long createTime;
    private long updateTime;
    private String alipayAccount;
    private String bankAccount;

    /**
     * Leaves every field except type at its Java default, 0 or null.
     */
    public BankAccountInfo() {
    }

    public String getAccount() {
        return account;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankDetail() {
        return bankDetail;
    }

    public String getBankType() {
        return bankType;
    }

    public int getType() {
        return type;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setBankDetail(String bankDetail) {
        this.bankDetail = bankDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel layout. The Parcel constructor must read the same types in
        // the same sequence, or every later field is read from the wrong place.
        dest.writeInt(this.id);
        dest.writeString(this.uid);
        dest.writeInt(this.type);
        dest.writeString(this.account);
        dest.writeString(this.accountName);
        dest.writeString(this.bankType);
        dest.writeString(this.bankDetail);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeString(this.alipayAccount);
        dest.writeString(this.bankAccount);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must be added at
     * the same position in both methods.
     */
    protected BankAccountInfo(Parcel in) {
        this.id = in.readInt();
        this.uid = in.readString();
        this.type = in.readInt();
        this.account = in.readString();
        this.accountName = in.readString();
        this.bankType = in.readString();
        this.bankDetail = in.readString();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.alipayAccount = in.readString();
        this.bankAccount = in.readString();
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the protected Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<BankAccountInfo> CREATOR = new Creator<BankAccountInfo>() {
        @Override
        public BankAccountInfo createFromParcel(Parcel source) {
            return new BankAccountInfo(source);
        }

        @Override
        public BankAccountInfo[] newArray(int size) {
            return new BankAccountInfo[size];
        }
    };
}
