/*
 * Common view of a wallet record, Parcelable so it can travel in intents and fragment arguments.
 */
package com.caldebex.fotor.account.wallet.record;

import android.os.Parcelable;

import androidx.annotation.DrawableRes;

public interface IRecordItem extends Parcelable {

    int recordType();
    int recordHandleStatus();
    @DrawableRes
    int withdrawIcon();
    long recordCreateTime();
    String myIncomePhotoUrl();
    double recordMoney();
}
