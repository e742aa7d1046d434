/*
 * Starts a Weibo login as soon as the activity is created. It registers itself as the auth
 * listener of the shared WeiboAuthManager, starts the login, then records the login start; any
 * activity result closes the screen.
 */
package com.caldebex.fotor.account

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.caldebex.fotor.account.model.LoginViewModel
import com.caldebex.fotor.account.utils.WeiboAuthManager
import com.caldebex.fotor.vip.BaseViewModel

class WeiboLoginAct : BaseLoginAct<ViewBinding>() {

    /**
     * Created lazily through the AndroidX viewModels() delegate, so the same LoginViewModel is
     * kept across configuration changes.
     */
    private val viewModelLazy: LoginViewModel by viewModels()

    protected val loginViewModel: LoginViewModel
        get() {
            return viewModelLazy
        }

    /**
     * Hands the base class the same instance that loginViewModel returns.
     */
    override fun getViewModel(): BaseViewModel {
        return loginViewModel
    }

    private val TAG = "WeiboLoginAct"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult() called with: requestCode = $requestCode, resultCode = $resultCode, data = $data")
        // Finishes whatever the request or result code, so the screen closes after the first
        // result comes back.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is set before login() so that callbacks from this login reach this
        // activity.
        WeiboAuthManager.getInstance().setAuthListener(this)
        WeiboAuthManager.getInstance().login(this)
        trackLoginStart("weibo")
    }

}
