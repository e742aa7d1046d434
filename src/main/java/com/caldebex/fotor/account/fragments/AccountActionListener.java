/*
 * Callbacks that account fragments send out: the new user name, a selected contest with its
 * progress helper, and session expiry.
 */
package com.caldebex.fotor.account.fragments;

import com.caldebex.fotor.contest.ProgressDialogHelper;

/**
 * 账号Fragment行为接口，用于交互
 */
public interface AccountActionListener {

    void onUserNameUpdated(String newName);

    void onContestSelected(ProgressDialogHelper helper);

    void onSessionExpired();

}
