/*
 * A wallet record for one withdrawal that can travel in a Parcel and is shown through the
 * IRecordItem methods. Those methods map the fields onto the record list's view: the handle status
 * is the deal status unchanged, the time and amount pass through, and the icon is chosen from the
 * account type. writeToParcel and the Parcel constructor must handle the seven fields in the same
 * order, and CREATOR rebuilds an instance through that constructor.
 */
package com.caldebex.fotor.account.wallet.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.wallet.record.IRecordItem;

/**
 * One withdraw record: the money, the account it went to (type 1 bank, 2 Alipay, 4 PayPal), its
 * state (2 failed, with the reason) and serial number.
 */
public class AccountWithDrawInfo implements IRecordItem {
    private double withdrawMoney;
    private int dealStatus;
    private String failedReason;
    private int withdrawAccountType;
    private String withdrawAccount;
    private String serialNumber;
    private long createTime;

    public double getWithdrawMoney() {
        return withdrawMoney;
    }

    public int getDealStatus() {
        return dealStatus;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public int getWithdrawAccountType() {
        return withdrawAccountType;
    }

    public String getWithdrawAccount() {
        return withdrawAccount;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public int recordType() {
        // Every withdraw record reports type 1, whatever its account type or state.
        return 1;
    }

    @Override
    public int recordHandleStatus() {
        // The deal status is passed through unchanged, so a failed withdraw reports 2 here too.
        return dealStatus;
    }

    @Override
    public int withdrawIcon() {
        // Only types 2 and 4 get their own icons; bank type 1 and any unknown type fall through to
        // the UnionPay icon.
        if (withdrawAccountType == 2) {
            return R.drawable.account_coin_type_alipay;
        } else if (withdrawAccountType == 4) {
            return R.drawable.account_coin_type_paypal;
        }
        return R.drawable.account_coin_type_unionpay;
    }

    @Override
    public long recordCreateTime() {
        return createTime;
    }

    @Override
    public String myIncomePhotoUrl() {
        // A withdraw has no photo, so this always returns null and callers must allow for it.
        return null;
    }

    @Override
    public double recordMoney() {
        return withdrawMoney;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly; adding
        // or reordering a field on one side only shifts the values into the wrong fields.
        dest.writeDouble(withdrawMoney);
        dest.writeInt(dealStatus);
        dest.writeString(failedReason);
        dest.writeInt(withdrawAccountType);
        dest.writeString(withdrawAccount);
        dest.writeString(serialNumber);
        dest.writeLong(createTime);
    }

    /**
     * Reads back in the order writeToParcel wrote: money, status, reason, account type, account,
     * serial number, time.
     */
    protected AccountWithDrawInfo(Parcel in) {
        withdrawMoney = in.readDouble();
        dealStatus = in.readInt();
        failedReason = in.readString();
        withdrawAccountType = in.readInt();
        withdrawAccount = in.readString();
        serialNumber = in.readString();
        createTime = in.readLong();
    }

    /**
     * Android rebuilds instances from a Parcel through this creator, which only calls the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<AccountWithDrawInfo> CREATOR = new Parcelable.Creator<AccountWithDrawInfo>() {
        @Override
        public AccountWithDrawInfo createFromParcel(Parcel source) {
            return new AccountWithDrawInfo(source);
        }

        @Override
        public AccountWithDrawInfo[] newArray(int size) {
            return new AccountWithDrawInfo[size];
        }
    };
}
