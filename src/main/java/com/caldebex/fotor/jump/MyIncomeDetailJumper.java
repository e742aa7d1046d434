/*
 * Opens an income record detail from the "id" and "incomeType" query parameters, both parsed as
 * integers.
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.caldebex.fotor.account.wallet.record.AccountRecordDetailActivity;

public class MyIncomeDetailJumper extends BaseJumper{

    private final String PARAMS_ID = "id";
    private final String INCOME_TYPE = "incomeType";

    public MyIncomeDetailJumper(String action, JumpType type) {
        super(action, type);
    }

    @Override
    public Intent generateIntent(Context context) {
        String id = mUri.getQueryParameter(PARAMS_ID);
        String incomeType = mUri.getQueryParameter(INCOME_TYPE);
        // A missing or empty parameter gives null before any parsing.
        if(TextUtils.isEmpty(id) || TextUtils.isEmpty(incomeType)){
            return null;
        }

        try {
            // The leading 2 is passed unchanged for every link. A non-numeric id or type is
            // printed and the method returns null.
            return AccountRecordDetailActivity.newIntent(context, 2, Integer.parseInt(id), Integer.parseInt(incomeType));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
