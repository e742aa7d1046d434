package com.caldebex.fotor.account.wallet.entity;

/**
 * The "my wallet" answer: the amounts and the bound cash-out account. Cached as JSON by
 * AppPreferences.
 */
public class AccountWalletInfo {
    private WalletInfo walletInfo;
    /**
     * Null when the answer has no accountInfo member.
     */
    private BankAccountInfo accountInfo;

    public WalletInfo getWalletInfo() {
        return walletInfo;
    }

    public BankAccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(BankAccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }
}
