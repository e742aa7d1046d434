/*
 * The wallet answer, with its "data" member read as an AccountWalletInfo.
 */
package com.caldebex.fotor.account.wallet.entity;

import com.caldebex.fotorsdk.api.BaseModel;

public class AccountWalletInfoResp extends BaseModel {
    private AccountWalletInfo data;

    public AccountWalletInfo getData() {
        return data;
    }
}
