/*
 * Base for the login screens: it handles phone-number checks, WeChat and Weibo sign-in and the
 * tappable terms text. WeChat results arrive through onAuthCode and onAuthError, and Weibo results
 * through onComplete, onError and onCancel; each success is handed to the LoginViewModel when the
 * view model is one. Registering on the EventBus in onCreate lets loginSuccess close this screen
 * and both auth activities once a LoginEvent is posted. initView must run before any sign-in
 * button is used, because it registers the WeChat app, adds this screen as a listener and starts
 * Weibo authorization.
 */
package com.caldebex.fotor.account

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.cmic.sso.sdk.activity.LoginAuthActivity
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.wxapi.WxAuthCallback
import com.caldebex.fotor.AnalyticsTracker
import com.caldebex.fotor.KBaseActivity
import com.caldebex.fotor.account.model.LoginEvent
import com.caldebex.fotor.account.model.LoginViewModel
import com.caldebex.fotor.account.model.WeiboLoginEvent
import com.caldebex.fotor.account.utils.AccountTextVerifyUtils
import com.caldebex.fotor.account.utils.SignDialogEvent
import com.caldebex.fotor.account.utils.WeChatAuthManager
import com.caldebex.fotor.account.utils.WeiboAuthManager
import com.caldebex.fotor.webview.WebViewActivity
import com.caldebex.fotorsdk.paid.ToastUtils
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import java.util.regex.Pattern
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Subclasses supply the binding and view model; a WeiboLoginAct subclass acts only as a relay that
 * finishes after Weibo answers.
 */
abstract class BaseLoginAct<VB : ViewBinding> : KBaseActivity<VB>(), WxAuthCallback,
    WbAuthListener {

    /**
     * Filled from the intent extras in initView; it stays null when the extra is absent, so
     * readers must handle null as well as the empty default.
     */
    protected var phoneNumber: String? = ""
        private set
    protected var phoneArea: String? = ""
        private set

    companion object {
        // 区号与显示名称的映射
        private val countryCodeMap = mapOf(
            "+86" to "中国   +86",
            "+852" to "中国香港   +852",
            "+853" to "中国澳门   +853",
            "+886" to "中国台湾   +886"
        )

        // 可选的国家/地区列表
        private val countryNames = arrayOf(
            "中国   +86",
            "中国香港   +852",
            "中国澳门   +853",
            "中国台湾   +886"
        )

        /**
         * Returns the shared array itself, whose entries are exactly the values of countryCodeMap,
         * so getCountryCode can map any picked name back to its code.
         */
        fun getCountryNames(): Array<String> {
            return countryNames
        }
    }

    private fun setupTermsLinks() {
        binding?.root?.findViewById<TextView>(R.id.terms)?.let { termsTextView ->
            val fullText = "我已阅读并同意" + "《服务协议》" + '和' + "《隐私政策》"
            val spannableString = SpannableString(fullText)

            try {
                // The span runs from the start of the first bracketed title to start + 6, which is
                // that title's length, so only the title text is clickable.
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent = Intent(this@BaseLoginAct, WebViewActivity::class.java)
                        intent.putExtra("extra_web_url", "https://www.app.example/company/services")
                        startActivity(intent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = termsTextView.resources.getColor(R.color.lansheji_blue)
                    }
                }, fullText.indexOf("《服务协议》"), fullText.indexOf("《服务协议》") + 6,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // This span runs from the second title to the end of the text, since that title is
                // the last part of fullText.
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent = Intent(this@BaseLoginAct, WebViewActivity::class.java)
                        intent.putExtra("extra_web_url", "https://www.app.example/company/privacy/index.html")
                        startActivity(intent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = termsTextView.resources.getColor(R.color.lansheji_blue)
                    }
                }, fullText.indexOf("《隐私政策》"), fullText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // LinkMovementMethod is what routes taps to the ClickableSpans, and the transparent
            // highlight stops the link from flashing a background when pressed.
            termsTextView.text = spannableString
            termsTextView.highlightColor = Color.TRANSPARENT
            termsTextView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
    /**
     * Reverse lookup by display name; for example "中国香港   +852" gives "+852". An unknown or null
     * name gives "".
     */
    fun getCountryCode(countryName: String?): String {
        return countryCodeMap.entries.find { it.value == countryName }?.key ?: ""
    }

    /**
     * A WeiboLoginAct closes on failure so its caller gets no event, while other screens stay open
     * after showing the toast.
     */
    override fun onError(error: com.sina.weibo.sdk.common.UiError?) {
        ToastUtils.showMessage("授权失败")
        if (this is WeiboLoginAct) {
            finish()
        }
        Log.d("BaseLoginAct", "onFailure() called with: p0 = $error")
    }

    /**
     * Despite its name, this accepts only input that AccountTextVerifyUtils treats as an email.
     */
    fun isValidInput(input: String?): Boolean {
        return AccountTextVerifyUtils.isEmail(input)
    }

    /**
     * Only ASCII 0 to 9 count, so null, "" and strings such as "12a" or full-width digits return
     * false.
     */
    fun isNumeric(str: String?): Boolean {
        if (str.isNullOrEmpty()) return false
        for (c in str) {
            if (c !in '0'..'9') return false
        }
        return true
    }

    /**
     * Whether a touch falls on the screen's input area; a touch anywhere else hides the keyboard.
     */
    protected open fun isTouchInsideInput(ev: MotionEvent): Boolean = false

    /**
     * Only ACTION_DOWN is checked, so the keyboard hides once per gesture, and the event is always
     * passed on so views still get the touch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && !isTouchInsideInput(ev)) {
            KeyboardUtils.hideSoftInput(this)
        }
        return super.dispatchTouchEvent(ev)
    }

    //微信登录UI交互
    fun loginWithWechat() {
        WeChatAuthManager.getInstance().requestAuth()
        trackLoginStart("wechat")
    }

    //微博登录UI交互
    open fun loginWithWeibo() {
        // The listener is set before login so that onComplete, onError or onCancel on this screen
        // receives the result.
        WeiboAuthManager.getInstance().setAuthListener(this)
        WeiboAuthManager.getInstance().login(this)
        trackLoginStart("weibo")
    }

    // 使用正则表达式验证手机号
    fun isValidPhoneNumber(countryCode:String?,phoneNumber: String?): Boolean {
       var valid=false
        // The code is compared without a plus sign: "86" needs 11 digits starting with 1, such as
        // 13800000000, "886" needs any 10 characters, and every other code needs 8.
        if(countryCode=="86"){
            val pattern = "^1[0-9]{10}$"
            valid=Pattern.matches(pattern, phoneNumber)
        }
        else if(countryCode=="886"){
            valid=phoneNumber?.length==10
        }
        else {
            valid=phoneNumber?.length==8
        }
        return valid
    }
    /**
     * The WeChat code is forwarded only when the view model is a LoginViewModel; otherwise it is
     * logged and dropped.
     */
    override fun onAuthCode(wxAuthCode: String?) {
        Log.d("BaseLoginAct", "notifyWXAuthCompleted() called with: wxAuthCode = $wxAuthCode")
        if (getViewModel() is LoginViewModel) {
            (getViewModel() as LoginViewModel).loginByWechat(wxAuthCode)
        }
    }

    /**
     * A WeiboLoginAct posts the token as a WeiboLoginEvent and closes, while any other screen
     * signs in directly with the token's access token and uid.
     */
    override fun onComplete(token: Oauth2AccessToken?) {
        if (this is WeiboLoginAct) {
            EventBus.getDefault().post(WeiboLoginEvent(token))
            finish()
        } else {
            Log.d("BaseLoginAct", "onSuccess() called with: token = $token")
            val model = getViewModel()
            if (model is LoginViewModel) {
                model.loginByWeibo(token?.accessToken, token?.uid)
            }
        }
    }

    /**
     * The WeChat listener added here is removed in onDestroy, so each screen is notified only
     * while it exists.
     */
    override fun initView() {
        setupTermsLinks()
        phoneNumber= intent.getStringExtra("extra_phone_number")
        phoneArea= intent.getStringExtra("extra_phone_area")

        // 初始化微信
        WeChatAuthManager.getInstance().registerApp()
        WeChatAuthManager.getInstance().addListener(this)

        // 微博SDK
        WeiboAuthManager.getInstance().startAuthorization()

    }

    /**
     * Any posted LoginEvent closes this screen along with both one-tap auth activities, so the
     * user returns past the whole login flow.
     */
    @Subscriber
    fun loginSuccess(event: LoginEvent) {
        finish()
        ActivityUtils.finishActivity(LoginAuthActivity::class.java)
        ActivityUtils.finishActivity(com.mobile.auth.gatewayauth.LoginAuthActivity::class.java)
    }


    override fun onAuthError(errorCode: Int) {
        ToastUtils.showMessage("授权失败")
       Log.d("BaseLoginAct", "notifyWxAuthCanceled() called with: errorCode = $errorCode")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each result is handed to the Weibo API, which uses it to finish the authorization
        // started in loginWithWeibo.
        Log.d("BaseLoginAct", "onActivityResult() called with: requestCode = $requestCode, resultCode = $resultCode, data = $data")

        // 微博回调处理
        WeiboAuthManager.getInstance().getWeiboApi()?.authorizeCallback(
            this, requestCode, resultCode, data
        )
    }

    /**
     * As in onError, only a WeiboLoginAct finishes on cancel.
     */
    override fun onCancel() {
        ToastUtils.showMessage("授权取消")
        if (this is WeiboLoginAct) {
            finish()
        }
        Log.d("BaseLoginAct", "cancel() called")
    }



    /**
     * Registering here is paired with unregistering in onDestroy, so loginSuccess can be called
     * only while the screen exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        WeChatAuthManager.getInstance().removeListener(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        Log.d("BaseLoginAct", "onResume() called")
    }

    fun trackLoginStart(position:String){
        // The entry point comes from LoginStartActivity's shared index, which must be a valid
        // index into its positions list; the button label goes alongside it in the event.
        val index =LoginStartActivity.positionIndex
        val map = mapOf(Pair("position", LoginStartActivity.positions[index]),
            Pair("button_position", position)
        )


        AnalyticsTracker.trackEventWithParams(this,SignDialogEvent.getClickUpEvent(),map)
    }
}
