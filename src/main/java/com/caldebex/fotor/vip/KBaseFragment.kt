/*
 * Inflates the layout through a ViewBinding supplied by the subclass. It turns loading state and
 * errors into a loading dialog, error messages, an error view or a login prompt. onCreateView
 * builds the binding and sets rootView; onViewCreated then calls initViews and onViewReady, so
 * binding is ready by onViewReady. createLoadingObserver adapts BaseData updates into this
 * handling and passes loaded data to a DataCallback. handleError maps thrown errors in a similar
 * way.
 */
package com.caldebex.fotor.vip

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.caldebex.fotor.net.ApiException
import com.caldebex.fotorsdk.account.LoginHelper
import com.caldebex.fotorsdk.account.Session
import com.caldebex.fotorsdk.api.ResponseCodes
import com.caldebex.fotorsdk.app.LoadingDialog
import com.caldebex.fotorsdk.entity.BaseData
import com.caldebex.fotorsdk.store.v2.BaseStore2Fragment
import retrofit2.HttpException

abstract class KBaseFragment<VB: ViewBinding>: BaseStore2Fragment() {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: VB
    private var loadingDialog : LoadingDialog? = null

    /**
     * 创建 ViewBinding
     */
    abstract fun createBinding(inflater: LayoutInflater): VB

    protected open fun onViewReady() {

    }

    /**
     * 是否由子类处理错误视图，默认为 false
     */
    protected open fun isErrorHandledExternally(): Boolean = false

    protected fun <T> createLoadingObserver(callback: DataCallback<T>?): Observer<BaseData<T>> =
        Observer<BaseData<T>> { t -> handleData(t, callback) }


    /**
     * State 0 shows the dialog, 3 dismisses it and delivers data, and 2 handles failure. Null or
     * other states do nothing.
     */
    private fun <T> handleData(t: BaseData<T>?, callback: DataCallback<T>?) {
        t?.let {
            when (t.state) {
                // 加载中
                0 -> {
                    showLoading()
                }
                // 加载完成
                3 -> {
                    dismissLoading()
                    callback?.onDataLoaded(t.data)
                }
                // 加载失败
                2 -> {
                    // An empty code, "1000" or "999" all show the message for "1000". For example,
                    // code "999" displays the same message as "1000".
                    if (!TextUtils.isEmpty(t.code)
                        && !TextUtils.equals(t.code, "1000")
                        && !TextUtils.equals(t.code, "999")
                    ) {
                        // Auth error codes prompt a login instead of showing a message.
                        if (ResponseCodes.isAuthError(t.code)) {
                            dismissLoading()
                            LoginHelper.ensureLoggedIn(
                                activity,
                                Session.getActiveSession(),
                                Session.tryToGetAccessToken()
                            )
                        } else {
                            dismissLoading()
                            showErrorMessage(t.code)
                        }
                    } else {
                        dismissLoading()
                        showErrorMessage("1000")
                    }
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = createBinding(inflater)
        // rootView in BaseStore2Fragment must point at the binding's root.
        rootView = binding.root
        // With no retry view, retry clicks are simply not wired.
        getErrorRetryView()?.setOnClickListener { v ->
            onErrorRetry()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        onViewReady()
    }

    /**
     * A subclass returning true suppresses every default error view, including those from
     * handleError.
     */
    override fun showErrorView() {
        if (!isErrorHandledExternally()) {
            super.showErrorView()
        }
    }

    fun handleError(error: Throwable) {
        dismissLoading()
        if (error is ApiException) {
            if (ResponseCodes.isAuthError(error.code)) {
                LoginHelper.ensureLoggedIn(
                    activity,
                    Session.getActiveSession(),
                    Session.tryToGetAccessToken()
                )
            } else {
                showErrorMessage(error.code)
            }
        } else if (error is HttpException) {
            // HTTP 401 shows the error view and prompts a login. Other HTTP codes and non-API
            // errors only show the error view.
            if (error.code() == 401) {
                showErrorView()
                LoginHelper.ensureLoggedIn(
                    activity,
                    Session.getActiveSession(),
                    Session.tryToGetAccessToken()
                )
            } else {
                showErrorView()
            }
        } else {
            showErrorView()
        }
    }

    open fun showLoading() {
        // Each call dismisses any earlier dialog and creates a new one, and only the latest is
        // kept for dismissal.
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialog()
        loadingDialog?.show(childFragmentManager,"showDialogLoading")
    }

    open fun dismissLoading() {
        loadingDialog?.dismiss()
    }
}
