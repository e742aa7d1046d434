/*
 * Base activity for screens built on a ViewBinding. onCreate inflates the binding by reflection
 * from the subclass's type argument, wires the tool bar back button and the NVC close button, then
 * calls initViewModel, initView and initData in that order. initViewModel attaches to the
 * subclass's BaseViewModel. Its exceptions become toasts, login redirects or onApiError and
 * onError calls, its loading flag shows or hides one shared LoadingDialog, and its messages become
 * toasts. For verification, startNvcVerify sets up the WebView and its container, writes cookies
 * and loads nvcUrl. The page then answers through NvcJsBridge into onNvcValueReceived on the UI
 * thread.
 */
package com.caldebex.fotor

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.caldebex.designmobilecn.R
import com.caldebex.fotor.account.LoginStartActivity
import com.caldebex.fotor.account.utils.AccountSessionHelper
import com.caldebex.fotor.account.utils.LoginRequirementHelper
import com.caldebex.fotor.net.ApiException
import com.caldebex.fotor.net.UnKnowException
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotor.webview.UserAgentHelper
import com.caldebex.fotorsdk.account.Session
import com.caldebex.fotorsdk.api.ResponseCodes
import com.caldebex.fotorsdk.app.LoadingDialog
import com.caldebex.fotorsdk.paid.ToastUtils
import com.caldebex.fotorsdk.utils.FastClickUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType
import java.net.UnknownHostException
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.HttpException

abstract class KBaseActivity<VB : ViewBinding> : BaseActivity() {

    /**
     * Dismisses only when the dialog exists and showsDialog is true; any exception from dismissing
     * is printed, not rethrown.
     */
    protected open fun dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog!!.showsDialog) {
                loadingDialog?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stays null if the subclass's superclass is not parameterized or reflection fails; then no
     * content view, tool bar or click listeners are set up.
     */
    protected var binding: VB? = null
        private set
    /**
     * Created lazily by showLoading and reused for every later show and dismiss.
     */
    private var loadingDialog: LoadingDialog? = null
    private var toolBar: View?= null
    /**
     * Set by setupWebView and hidden again by the nvc_close click handler in onCreate.
     */
    private var fullscreenContainer: FrameLayout? = null // NVC WebView 所在的容器
    // WebView 通用 Setup 方法
    @SuppressLint("SetJavaScriptEnabled", "WrongConstant")
    fun setupWebView(webView: WebView?, fullscreenContainer: FrameLayout?) {
        this.fullscreenContainer = fullscreenContainer
        // The listener only records the click for analytics and gives the container no other
        // behaviour.
        fullscreenContainer?.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        webView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // 设置容器背景和尺寸
        fullscreenContainer?.setBackgroundColor(Color.parseColor("#4d1b1e24"))
        val layoutParams = webView?.getLayoutParams()
        when(layoutParams){
            is FrameLayout.LayoutParams -> {
                // Sized from ScreenUtils.getScreenHeight() and ScreenUtils.getScreenWidth(). For example, 2000 and 1000 give a height of 340 and
                // a width of 840. Only FrameLayout params are changed.
                layoutParams.height = (ScreenUtils.getScreenHeight() * .17).toInt()
                layoutParams.width = (ScreenUtils.getScreenWidth() * .84).toInt()
                layoutParams.gravity = Gravity.CENTER
                webView?.setLayoutParams(layoutParams)
            }
        }
        if (webView != null) {
            val settings = webView.getSettings()
            // File access is off and JavaScript is on; LOAD_NO_CACHE makes each load come from the
            // network instead of the cache.
            settings?.let {
                it.setBuiltInZoomControls(true)
                it.domStorageEnabled = true
                it.setBlockNetworkImage(false)
                it.allowFileAccess = false
                it.setJavaScriptEnabled(true)
                it.setAppCacheEnabled(true)
                it.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                it.setSupportZoom(true)
                it.setSavePassword(false)
                it.useWideViewPort = true
                it.loadWithOverviewMode = true
                it.cacheMode = WebSettings.LOAD_NO_CACHE
            }
            // Cookies for nvcUrl are written here, before loadWebUrl runs, so the first page
            // request already carries them.
            syncCookies(nvcUrl)
            webView.setWebViewClient(UrlOverrideWebViewClient())
            // Appends the helper's suffix to the WebView's existing user agent, separated by a
            // semicolon.
            val ua = webView.settings?.userAgentString + ";" + UserAgentHelper.buildUserAgentSuffix()
            webView.settings?.userAgentString = ua
            // The page reaches the bridge by the name fotorJSHandler; a new bridge is added on
            // every setup call.
            webView.addJavascriptInterface(NvcJsBridge(this@KBaseActivity), "fotorJSHandler")
        }
    }

    /**
     * Opens the NVC check in webView's container; the page hands its value to onNvcValueReceived,
     * after which the screen asks for its code with it.
     */
    fun startNvcVerify(webView: WebView) {
        // If the parent is not a FrameLayout, container is null; the WebView still gets its
        // settings and loads, but nothing is shown or tinted.
        val container = webView.parent as? FrameLayout
        setupWebView(webView, container)
        container?.visibility = View.VISIBLE
        loadWebUrl(webView)
    }

    protected fun getToolBar(): View? = toolBar
    private var nvcUrl = "https://mobile.photoapp.example/app/nvc"

    protected open fun initViewModel() {
        // Routes errors by type. For an ApiException, onError runs first, then either the login
        // screen for auth codes or onApiError for any other code.
        getViewModel().exception.observe(this, {
            if (it is ApiException) {
                onError(it)
                // 登录接口统一弹窗
                if (ResponseCodes.isAuthError(it.code)) {
                    // Both auth branches use login source 7 and request code 1000; the result
                    // returns through onActivityResult.
                    LoginStartActivity.setLoginFrom(7)
                    AccountSessionHelper.startLoginForResult(
                        this,
                        1000, Session.tryToGetAccessToken()
                    )
                } else {
                    //统一处理业务异常code
                    onApiError(it.code)
                }
            } else if (it is UnknownHostException) {
                ToastUtils.showMessage("网络异常，请检查网络后重试。")
                onError(it)
            } else if (it is HttpException) {
                // HTTP codes are compared as strings. For example, a 403 goes to login while a 500
                // shows the generic toast, and onError runs in both cases.
                if (it.code().toString() == "401" || it.code().toString() == "403" || it.code().toString() == "114") {
                    LoginStartActivity.setLoginFrom(7)
                    AccountSessionHelper.startLoginForResult(
                        this,
                        1000, Session.tryToGetAccessToken()
                    )
                } else {
                    ToastUtils.showMessage("网络错误")
                }
                onError(it)
            } else {
                //统一处理为网络错误吧
                onError(UnKnowException(it.localizedMessage))
                ToastUtils.showMessage("网络错误")
            }
        })

        getViewModel().loading.observe(this, {
            if (it) {
                showLoading()
            } else {
                dismissLoading()
            }
        })

        getViewModel().toastLiveData.observe(this) {
            // Null or empty messages are skipped rather than shown as a blank toast.
            if (it.isNullOrEmpty()) return@observe
            ToastUtils.showMessage(it)
        }
    }

    protected open fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog()
        }

        try {
            // Shows only while the activity is alive and the dialog is not already added, so
            // repeated true values do not add it twice.
            if (!isFinishing && !isDestroyed && !loadingDialog!!.isAdded) {
                loadingDialog?.show(supportFragmentManager, "loading")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called from onCreate through initViewModel, so the returned view model must already be
     * usable there.
     */
    abstract fun getViewModel(): BaseViewModel

    /**
     * Sets up the views of the binding; runs in onCreate before initData.
     */
    open fun initView() { }

    open fun initData() { }

    /**
     * The layouts of these screens bring their own tool bar (R.id.toolBar).
     */
    override fun usesSystemActionBar(): Boolean = false

    /**
     * Receives the code of an ApiException that is not an auth error; it does nothing unless
     * overridden.
     */
    open fun onApiError(code: String?) {

    }

    /**
     * Called for API, unknown-host, HTTP and wrapped errors; empty by default.
     */
    protected open fun onError(e: Exception) {

    }

    fun loadWebUrl(webView: WebView?) {
        // The dialog is dismissed after a fixed 6000 ms, not when the page finishes. The delay
        // runs in lifecycleScope, so it is cancelled if the activity is destroyed.
        showLoading()
        webView?.let {
            it.loadUrl(nvcUrl)
            JSHookAop.loadUrl(it, nvcUrl)
        }
        lifecycleScope.launch {
            delay(6000)
            dismissLoading()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // onLoginResult runs only through this callback; whether it fires for a given request and
        // result code is decided by LoginRequirementHelper.
        LoginRequirementHelper.checkAccountResult(
            this,
            requestCode,
            resultCode,
            data
        ) {
            onLoginResult()
        }
    }

    open fun onLoginResult() { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // 利用反射创建其对应的ViewBinding
            val type = javaClass.genericSuperclass
            if (type is ParameterizedType) {
                val clazz = type.actualTypeArguments[0] as Class<VB>
                val inflate = clazz.getMethod("inflate", LayoutInflater::class.java)
                // inflate is the binding's static method, so it is invoked with a null receiver.
                binding = inflate.invoke(null, layoutInflater) as VB
                setContentView(binding?.root)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        toolBar = binding?.run{
            root.findViewById<View>(R.id.toolBar)
        }

        toolBar?.run{
            findViewById<ImageView>(R.id.back_icon)?.run{
                setOnClickListener {
                    // onBeforeBack runs on every tap, even when FastClickUtils rejects the click
                    // and no back navigation happens.
                    onBeforeBack()
                    if(FastClickUtils.safeClick()){
                        onBackPressed()
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
        binding?.run{
            root.findViewById<View>(R.id.nvc_close)?.run {
                setOnClickListener {
                    // 特殊处理 NVC 关闭逻辑
                    fullscreenContainer?.takeIf { it.visibility == View.VISIBLE }?.let {
                        it.visibility = View.GONE
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
        // Observers are attached before initView and initData, so view model updates those methods
        // trigger are handled.
        initViewModel()
        initView()
        initData()
    }


    open fun onBeforeBack() { }

    // 同步 Cookie
    public fun syncCookies(url: String) {
        // Clears session cookies, then sets the browser flag and language cookies for url.
        // Credential and sid cookies are added only with an open session, and the sid cookie goes
        // to a fixed site instead of url.
        val cookieManager = CookieManager.getInstance()
        if(Build.VERSION.SDK_INT >= 21){
            cookieManager.removeSessionCookies(null)
        }else{
            cookieManager.removeSessionCookie()
        }
        cookieManager.setCookie(url, "FotorInnerBrowser=true")
        // Only the language code is used, for example en from an en_US locale.
        val locale = Locale.getDefault().language
        cookieManager.setCookie(url,"language=" + locale )
        if(Session.isSessionOpend()){
            cookieManager.setCookie(
                url,
                "credential=" + Session.getActiveSession().accessToken.access_token
            )
            cookieManager.setCookie(
                "https://www.photoapp.example/",
                "_fotor_sid=" + Session.getActiveSession().accessToken.sid
            )
        }
        // Flushing stores the cookies before the WebView loads; older versions use
        // CookieSyncManager instead.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().flush()
        } else {
            CookieSyncManager.getInstance().sync()
        }
    }
    // 接收 NVC 验证值，供子类重写
    open fun onNvcValueReceived(code: String) { }
    /**
     * textResId must not be null or the call throws; unlike setTitleText it writes only to the
     * tool bar's title view.
     */
    fun setTitleResId(textResId: Int?){
        val textView = toolBar?.findViewById<TextView>(R.id.title)
        textView?.let{
            it.text = getString(textResId!!)
        }
    }
    fun setTitleText(text: String?){
        setToolbarTitle(text)
    }

    /**
     * Runs the base behaviour first, then mirrors the title into this layout's own title view when
     * a tool bar exists.
     */
    override fun setToolbarTitle(title: CharSequence?, animate: Boolean) {
        super.setToolbarTitle(title, animate)
        toolBar?.findViewById<TextView>(R.id.title)?.text = title
    }
    companion object {
        // JS 桥接：使用 WeakReference 持有 Activity
        class NvcJsBridge<VB : ViewBinding>(activity: KBaseActivity<VB>) {
            /**
             * Holds the activity weakly, so the WebView's bridge does not keep a finished activity
             * alive; calls after it is gone do nothing.
             */
            private val activityRef = WeakReference(activity)

            @JavascriptInterface
            fun setNVCValToNativeApp(s: String) {
                LogUtils.d("setNVCValToNativeApp() called with: s = $s")
                // JavaScript interface calls arrive off the UI thread, so the value is posted to
                // it, and the reference is read again there in case the activity went away
                // meanwhile.
                activityRef.get()?.runOnUiThread {
                    activityRef.get()?.onNvcValueReceived(s)
                }
            }
        }

    }
}
