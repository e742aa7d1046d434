package com.caldebex.fotor.account.wallet;

import com.caldebex.fotor.account.wallet.entity.BankAccountInfo;
import com.caldebex.fotor.account.wallet.entity.CardTypeInfo;

/**
 * The bind-account screen hears from its card type picker and its account forms through this.
 */
public interface AccountSelectListener {
    /**
     * The card type picker reports through this; the account forms through the two methods below.
     */
    void onCardTypeSelected(CardTypeInfo typeInfo);

    void onBankAccountSaved(BankAccountInfo bankInfo);

    void onBankAccountRemoved(BankAccountInfo bankInfo);
}
