/*
 * Starts the login flow only when no session is open, and returns null in every case, so the
 * caller never gets an Intent from it.
 */
package com.caldebex.fotor.jump

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.caldebex.fotor.account.utils.AccountSessionHelper
import com.caldebex.fotorsdk.account.Session

/**
 * 登录页跳转工具
 */
class LoginJumper(uri: String?, jumpType: JumpType?) : BaseJumper(uri, jumpType) {

    override fun generateIntent(context: Context?): Intent? {
        if (!Session.isSessionOpend()) {
            AccountSessionHelper.startLogin(context as Activity?)
        }
        return null
    }
}
