package com.caldebex.fotor.settings

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.ActivitySettingAccountManageBinding
import com.caldebex.designmobilecn.wxapi.WxAuthCallback
import com.caldebex.fotor.KBaseActivity
import com.caldebex.fotor.account.VerifyCodeAct
import com.caldebex.fotor.account.utils.WeChatAuthManager
import com.caldebex.fotor.account.utils.WeiboAuthManager
import com.caldebex.fotor.api.pojo.UserBindBean
import com.caldebex.fotor.net.ApiException
import com.caldebex.fotor.settings.vm.SettingViewModel
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotor.webview.WebViewActivity
import com.caldebex.fotorsdk.account.Session
import com.caldebex.fotorsdk.api.UrlBuilder
import com.caldebex.fotorsdk.api.UrlConfig
import com.caldebex.fotorsdk.event.EventTag
import com.caldebex.fotorsdk.paid.ToastUtils
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Screen for the user's phone, WeChat and Weibo bindings. It is also the WeChat and Weibo auth
 * callback, so auth results arrive in onAuthCode and onComplete, go to the view model, and come
 * back through its LiveData to refresh the rows.
 */
class SettingAccountManageAct : KBaseActivity<ActivitySettingAccountManageBinding>(),
    com.caldebex.designmobilecn.wxapi.WxAuthCallback, com.sina.weibo.sdk.auth.WbAuthListener {

    /**
     * Set from the latest bind list and cleared by bindResultLiveData. The status click handlers
     * read these flags to choose between unbinding and starting authorization.
     */
    var weixinBound = false;
    var weiboBound = false;
    private val viewModel by viewModels<SettingViewModel>();

    private val tag = "SettingAccountManageAct"

    companion object Launcher {

        fun start(c: Context) {
            c.startActivity(Intent(c, SettingAccountManageAct::class.java))
        }
    }

    /**
     * Unmasked mobile identifier from the last bind list, kept so the send-code success handler
     * can split it. It stays empty until a list with a mobile entry arrives.
     */
    private var phone = ""

    /**
     * Opens the cancel-account page in WebViewActivity, with the URL built from the configured web
     * host plus the cancel-account path.
     */
    private fun openCancelAccount() {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra(
            "extra_web_url", UrlBuilder.getHttpUrl(
                UrlConfig.getLanshejiWebHost(),
                "mobile/cancel-account?fotorDownload=false"
            )
        )
        intent.putExtra("extra_title", "注销账号")
        startActivity(intent)
    }

    private fun initLiveData() {
        // Each value is passed to the verification page's setCode JavaScript function. The
        // container is made visible first so the check can be seen.
        viewModel.nvcLiveData.observe(this) {
            binding?.layoutNvcWeb?.container?.visibility = View.VISIBLE
            binding?.layoutNvcWeb?.webview?.let { wv ->
                wv.loadUrl("javascript:setCode($it)")
                JSHookAop.loadUrl(
                    wv,
                    "javascript:setCode($it)"
                )
            }
        }
        // A successful send-code response opens VerifyCodeAct with the stored phone split into
        // country code and number.
        viewModel.responseLiveData.observe(this) {
            if (it.isSuccess) {
                // stored phone may be "countryCode:number"
                val idx = phone.indexOf(":")
                var rPhone = phone
                var countryCode = "86"
                // The check is idx > 0, so a leading colon keeps the whole string and the default
                // "86". For example, "852:91234567" gives "852" and "91234567", while
                // "13800001111" stays as it is with "86".
                if (idx > 0) {
                    countryCode = phone.substring(0, idx)
                    rPhone = phone.substring(idx + 1, phone.length);
                }
                VerifyCodeAct.start(this, rPhone, countryCode, 2)
            }
        }
        viewModel.nvcSuccessLiveData.observe(this) {
            if (it == true) {
                binding?.layoutNvcWeb?.container?.visibility = View.GONE
            }
        }

        // After a bind or unbind, a null first (WeChat) or second (Weibo) value resets that row to
        // unbound. A non-null side is left untouched here.
        viewModel.bindResultLiveData.observe(this) {
            if (it.first == null) {
                weixinBound = false;
                binding?.wechatName?.text = ""
                binding?.wechatStatus?.text = "去绑定"
                binding?.wechatStatus?.isSelected = true
            }
            if (it.second == null) {
                weiboBound = false;
                binding?.weibo?.text = ""
                binding?.statusWeibo?.text = "去绑定"
                binding?.statusWeibo?.isSelected = true
            }
        }
        // While loading, the spinner and the error-loading layout are shown and the list is
        // hidden. onError drives the same error layout.
        viewModel.loadingLiveData.observe(this) {
            binding?.bindListLoading?.isVisible = it
            binding?.errorLoadingLayout?.isVisible = it
            binding?.bindListLl?.isVisible = !it
        }
        // Hides the error views, then fills each row from the first entry of its identityType. A
        // null list makes both social rows unbound but leaves the phone row showing its previous
        // value.
        viewModel.bindsLiveData.observe(this) {
            kotlin.run {
                binding?.bindListError?.root?.visibility = View.GONE
                binding?.errorLoadingLayout?.visibility = View.GONE

                it?.firstOrNull { i -> i.identityType == "mobile" }?.identifier?.let { num ->
                    binding?.phone?.text = maskPhone(num)
                    phone = num
                }

                it?.firstOrNull { i -> i.identityType == "weixin" }.also { server ->
                    weixinBound = server != null;
                    updateBindItem(binding?.wechatName, binding?.wechatStatus, server)
                }
                it?.firstOrNull { i -> i.identityType == "weibo" }.also { server ->
                    weiboBound = server != null;
                    updateBindItem(binding?.weibo, binding?.statusWeibo, server)
                }
                // kotlin.run is inline, so this label exits the observer lambda itself.
                return@observe
            }

        }
    }

    /**
     * Masks four characters around the middle. For "13812345678", length 11 gives midIdx 5, which
     * replaces indices 3 to 6 and yields "138****5678". Strings shorter than 4 make the start
     * index negative, so the exception is swallowed and the input comes back unmasked.
     */
    private fun maskPhone(s: String?): CharSequence? {
        if (s.isNullOrEmpty()) {
            return s;
        }
        val midIdx = (s.length) / 2;
        var phone: String = s
        try {
            phone = s.replaceRange(midIdx - 2, midIdx + 2, "****")
        } catch (e: Exception) {
        }
        return phone
    }

    /**
     * Weibo authorization failed; it is logged and a failure toast is shown.
     */
    override fun onError(c: com.sina.weibo.sdk.common.UiError?) {
        Log.d(tag, "onFailure() called with: p0 = $c")
        ToastUtils.showMessage("授权失败")
    }


    /**
     * Weibo authorization succeeded; token and uid go to the view model and are null if the
     * response is null.
     */
    override fun onComplete(response: com.sina.weibo.sdk.auth.Oauth2AccessToken?) {
        viewModel.bindWeibo(response?.accessToken, response?.uid)
    }


    /**
     * The WeChat auth code is only bound while a session is open; otherwise it is dropped.
     */
    override fun onAuthCode(code: String?) {
        if (Session.isSessionOpend())
            viewModel.bindWechat(code)
    }

    /**
     * The NVC check passed, so the view model is asked to send a change-phone code; the reply
     * arrives through responseLiveData.
     */
    override fun onNvcValueReceived(code: String) {
        super.onNvcValueReceived(code)
        viewModel.changePhoneSendCode(code)
    }

    /**
     * Hands this screen's view model to the base activity.
     */
    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * Fills one binding row. A mobile entry shows its masked identifier and any other type shows
     * its nickname. isSelected is true only in the unbound state.
     */
    fun updateBindItem(
        name: TextView?,
        statusTV: TextView?,
        bitem: UserBindBean?
    ) {
        if (bitem != null) { // 已绑定
            name?.text = if (bitem.identityType == "mobile") maskPhone(bitem.identifier) else bitem.nickName
            statusTV?.text = "已绑定"
            statusTV?.isSelected = false
        } else { // 去绑定
            statusTV?.text = "去绑定"
            name?.text = ""
            statusTV?.isSelected = true
        }
    }

    /**
     * Registers with EventBus and both auth managers; onDestroy undoes all of these. Observers are
     * attached before loadBinds is requested.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        setToolbarTitle(getString(R.string.setting_item_account_manage))

        // 微信授权信息
        WeChatAuthManager.getInstance().registerApp()
        WeChatAuthManager.getInstance().addListener(this)

        // 微博授权信息
        WeiboAuthManager.getInstance().startAuthorization()
        WeiboAuthManager.getInstance().setAuthListener(this)

        binding?.let { vb ->

            vb.layoutNvcWeb.run {
                setupWebView(webview, container)
            }

            // Starts the NVC check in the embedded web view; its value comes back through
            // onNvcValueReceived.
            vb.changePhone.setOnClickListener {
                startNvcVerify(vb.layoutNvcWeb.webview)
            }
            vb.relaDelete.setOnClickListener {
                openCancelAccount()
            }
            // weixinBound picks the action: unbind if bound, otherwise request WeChat
            // authorization.
            vb.wechatStatus.setOnClickListener {
                if (weixinBound)
                    viewModel.unBindWechat()
                else {
                    WeChatAuthManager.getInstance().requestAuth()
                }
            }

            // Same choice for Weibo; login takes this activity, and the SDK result returns through
            // onActivityResult.
            vb.statusWeibo.setOnClickListener {
                if (weiboBound)
                    viewModel.unBindWeibo()
                else {
                    WeiboAuthManager.getInstance().login(this)
                }
            }
        }

        initLiveData();
        viewModel.loadBinds();
    }

    /**
     * Any EventTag on the default bus reloads the bindings and shows the phone-changed toast,
     * whatever the event holds.
     */
    @Subscriber
    fun bindChanged(event: EventTag) {
        viewModel.loadBinds()
        ToastUtils.showMessage("更换手机号成功")
    }

    override fun onAuthError(errorCode: Int) {

        Log.d(tag, "notifyWxAuthCanceled() called with: errorCode = $errorCode")

        ToastUtils.showMessage("授权失败")

    }

    fun reloadData() {
        viewModel.loadBinds()
    }

    /**
     * ApiException is ignored here. Other errors replace the list with the error layout, and its
     * retry button reloads the bindings.
     */
    override fun onError(e: java.lang.Exception) {
        if (e is ApiException) return
        binding?.bindListError?.root?.visibility = View.VISIBLE
        binding?.errorLoadingLayout?.visibility = View.VISIBLE
        binding?.bindListLoading?.visibility = View.GONE
        binding?.bindListLl?.visibility = View.GONE
        binding?.bindListError?.retryButton?.setOnClickListener { viewModel.loadBinds() }
    }


    /**
     * Passes the activity result to the Weibo SDK, which then calls onComplete, onError or
     * onCancel.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        WeiboAuthManager.getInstance().getWeiboApi()?.authorizeCallback(this, requestCode, resultCode, data)
    }

    override fun onCancel() {
        Log.d(tag, "cancel() called")
        ToastUtils.showMessage("授权取消")
    }


    /**
     * Removes the listeners and the bus registration added in initView so the singletons no longer
     * call this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        WeChatAuthManager.getInstance().removeListener(this)
        WeiboAuthManager.getInstance().release()
        EventBus.getDefault().unregister(this)
    }
}
