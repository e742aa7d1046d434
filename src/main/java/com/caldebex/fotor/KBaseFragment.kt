/*
 * Base fragment that, once its view exists, watches the subclass-supplied view model's exception
 * stream and routes each failure: auth errors go to the session redirect, other API errors to
 * onApiError, and unknown-host errors to a toast. Subclasses must assign viewModel before
 * onViewCreated runs, then build their UI in initViews.
 */
package com.caldebex.fotor

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.caldebex.fotor.net.ApiException
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotorsdk.account.LoginHelper
import com.caldebex.fotorsdk.account.Session
import com.caldebex.fotorsdk.api.ResponseCodes
import com.caldebex.fotorsdk.paid.ToastUtils
import java.net.UnknownHostException

abstract class KBaseFragment<V : BaseViewModel> : Fragment() {

    protected var viewModel: V? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.let {
            it.exception?.observe(viewLifecycleOwner, Observer { throwable ->
                if (throwable is ApiException) {
                    // Auth failures go to the account flow, other API errors to the subclass
                    when {
                        ResponseCodes.isAuthError(throwable.code) -> LoginHelper.checkAndRedirectSession(requireActivity(), Session.tryToGetAccessToken(), Session.getActiveSession(), true, this@KBaseFragment)
                        else -> onApiError(throwable.code)
                    }
                } else if (throwable is UnknownHostException) {
                    ToastUtils.showShort("网络异常")
                }
            })
        }
        // initViews runs after the observer is registered, and it still runs when viewModel is
        // null.
        initViews()
    }

    /**
     * By default this ignores non-auth API error codes, and the code it receives may be null.
     */
    open fun onApiError(code: String?) {}

    abstract fun initViews()
}
