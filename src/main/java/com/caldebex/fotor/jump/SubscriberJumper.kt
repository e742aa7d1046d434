/*
 * Builds the intent for the subscription page: a logged-in user goes straight to
 * VipCenterActivity, while a logged-out user is sent to login with the scheme saved so the jump
 * can resume afterwards.
 */
package com.caldebex.fotor.jump

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.caldebex.fotor.MyRNActivity
import com.caldebex.fotor.vip.VipCenterActivity
import com.caldebex.fotorsdk.account.LoginHelper
import com.caldebex.fotorsdk.account.Session

/**
 * 订阅页跳转工具
 */
class SubscriberJumper(uri: String?, jumpType: JumpType?) : BaseJumper(uri, jumpType) {

    override fun generateIntent(context: Context?): Intent? {
        return if (Session.isSessionOpend()) {
            // "from" is always 6, and "jumpType" is the uri's type query value, which is null when
            // the query has none.
            Intent(context, VipCenterActivity::class.java).apply {
                this.putExtra("jumpType", mUri.getQueryParameter("type"))
                this.putExtra("from", 6)
            }
        } else {
            // Remember the scheme so it can be resumed after logging in
            MyRNActivity.pendingJumpScheme = mUri.toString()
            LoginHelper.launchLogin(context as FragmentActivity)
            null
        }
    }
}
