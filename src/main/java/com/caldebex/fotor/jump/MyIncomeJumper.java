/*
 * Returns an intent for the account income screen on every call. No part of the action URI is
 * used.
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;

import com.caldebex.fotor.account.wallet.AccountIncomeActivity;

public class MyIncomeJumper extends BaseJumper {

    public MyIncomeJumper(String action, JumpType type) {
        super(action, type);
    }

    @Override
    public Intent generateIntent(Context context) {
        return new Intent(context, AccountIncomeActivity.class);
    }

}
