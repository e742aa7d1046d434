/*
 * Carries a snapshot of wallet amounts as doubles, plus an integer flag, and makes it parcelable
 * so it can be passed between Android components. There are no setters, so within this class the
 * fields keep their defaults unless they are restored by the Parcel constructor. The getters
 * expose the amounts and turn the flag into a boolean.
 */
package com.caldebex.fotor.account.wallet.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletInfo implements Parcelable {
    private String uid;
    /**
     * The explicit 0 is the same value a double field already defaults to.
     */
    private double money = 0;
    private double withdrawingMoney;
    private double estimateMoney;
    private double allMoney;

    /**
     * Stored as an int. isChina() treats only the value 1 as true, so 0, 2 or -1 all read as
     * false.
     */
    private int isChina;
    private double latestMoney;

    public double getAllMoney() {
        return allMoney;
    }

    public double getEstimateMoney() {
        return estimateMoney;
    }
    public double getLatestMoney() {
        return latestMoney;
    }

    public double getMoney() {
        return money;
    }

    public double getWithdrawingMoney() {
        return withdrawingMoney;
    }

    public boolean isChina() {
        return isChina == 1;
    }

    @Override
    public String toString() {
        return "WalletInfo{" +
                "uid='" + uid + '\'' +
                ", money=" + money +
                ", withdrawingMoney=" + withdrawingMoney +
                ", estimateMoney=" + estimateMoney +
                ", isChina=" + isChina +
                ", allMoney=" + allMoney +
                ", latestMoney=" + latestMoney +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isChina is written between estimateMoney and allMoney, not after all the amounts. The
        // Parcel constructor reads in this same order, so the two methods must always change
        // together.
        dest.writeString(this.uid);
        dest.writeDouble(this.money);
        dest.writeDouble(this.withdrawingMoney);
        dest.writeDouble(this.estimateMoney);
        dest.writeInt(this.isChina);
        dest.writeDouble(this.allMoney);
        dest.writeDouble(this.latestMoney);
    }

    public WalletInfo() {
    }

    protected WalletInfo(Parcel in) {
        this.uid = in.readString();
        this.money = in.readDouble();
        this.withdrawingMoney = in.readDouble();
        this.estimateMoney = in.readDouble();
        this.isChina = in.readInt();
        this.allMoney = in.readDouble();
        this.latestMoney = in.readDouble();
    }

    public static final Parcelable.Creator<WalletInfo> CREATOR = new Creator<WalletInfo>() {
        @Override
        public WalletInfo createFromParcel(Parcel source) {
            return new WalletInfo(source);
        }

        @Override
        public WalletInfo[] newArray(int size) {
            return new WalletInfo[size];
        }
    };
}
