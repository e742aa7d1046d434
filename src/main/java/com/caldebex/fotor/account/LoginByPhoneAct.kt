/*
 * Phone-number login screen: the user enters an area code and number, accepts the terms, and taps
 * get-code, which starts a verification in an embedded web view. When that verification returns a
 * value through onNvcValueReceived, the view model is asked to send an SMS code. A successful
 * loginGetSmsCodeLive result then opens VerifyCodeAct with the entered number and area code.
 * loginType, read from the "type" extra, selects which view model request is made and whether the
 * other-login row and start tracking apply. Password, WeChat and Weibo login are offered from the
 * same screen.
 */
package com.caldebex.fotor.account

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.blankj.utilcode.util.KeyboardUtils
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.ActivityLoginPhoneBinding
import com.caldebex.fotor.AnalyticsTracker
import com.caldebex.fotor.MyRNActivity
import com.caldebex.fotor.account.model.LoginViewModel
import com.caldebex.fotor.account.utils.SignDialogEvent
import com.caldebex.fotor.account.utils.WeiboAuthManager
import com.caldebex.fotor.settings.HelpCodeDialog
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotorsdk.paid.ToastUtils

class LoginByPhoneAct : BaseLoginAct<ActivityLoginPhoneBinding>() {

    private val tag = "LoginByPhoneAct"
    /**
     * Activity-scoped and returned from getViewModel, so base-class code gets the same instance
     * these observers use.
     */
    private val loginViewModel: LoginViewModel by viewModels()

    /**
     * Read from the "type" extra in initView; 3 hides the other-login row and sends the code
     * request through sendCodeToMobile without the get_vcode tracking.
     */
    private var loginType: Int = 0

    companion object {
        @JvmStatic
        fun launch(context: Context, phoneNumber: String = "", phoneArea: String = "") {
            context.startActivity(Intent(context, LoginByPhoneAct::class.java).apply {
                putExtra("extra_phone_number", phoneNumber)
                putExtra("extra_phone_area", phoneArea)
            })
        }
    }

    /**
     * Finishes LoginStartActivity whenever this window gains or loses focus, and again in
     * onResume, so the start screen is closed once this one is shown.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        com.blankj.utilcode.util.ActivityUtils.finishActivity(LoginStartActivity::class.java)
    }

    override fun onResume() {
        super.onResume()
        com.blankj.utilcode.util.ActivityUtils.finishActivity(LoginStartActivity::class.java)
    }

    override fun initView() {
        super.initView()
        WeiboAuthManager.getInstance().setAuthListener(this)
        // Re-read on every initView call, which onNewIntent also triggers after setIntent.
        loginType = intent.getIntExtra("type", 0)
        binding?.apply {
            setupWebView(layoutNvcWeb.webview, layoutNvcWeb.container)


            if (loginType == 3) {
                otherLogin.root.visibility = View.GONE
            }

            // toolbar
            toolBar.backIcon.setImageResource(R.drawable.lansheji_close)

            // 手机号输入框 TextWatcher
            etPhone.addTextChangedListener(PhoneTextWatcher(this))
            // 清除输入框按钮
            clear.isVisible = !etPhone.text.isNullOrEmpty()
            // Covers text already in the field before the watcher has fired; the watcher attached
            // above handles later edits, including the setText below.
            etPhone.typeface = if (etPhone.text.isNullOrEmpty()) {
                Typeface.DEFAULT
            } else {
                Typeface.DEFAULT_BOLD
            }
            clear.setOnClickListener {
                etPhone.setText("")
            }
            // 手机号
            if (!phoneNumber.isNullOrBlank()) {
                etPhone.setText(phoneNumber)
            }
            // 获取验证码按钮
            btnGetCode.isEnabled = !etPhone.text.isNullOrEmpty()
            // Checks run in order: phone format (the "+" is stripped from the area code, so "+86"
            // is passed as "86"), then the terms checkbox, then the web-view verification. The SMS
            // request itself is made later in onNvcValueReceived.
            btnGetCode.setOnClickListener {
                // 校验手机号格式
                if (!isValidPhoneNumber(
                        areaCode.text.toString().replace("+", ""),
                        etPhone.text.toString()
                    )
                ) {
                    ToastUtils.showShortResource(R.string.lansheji_error_phone)
                    return@setOnClickListener
                }
                if (!checkbox.isChecked) {
                    KeyboardUtils.hideSoftInput(this@LoginByPhoneAct)
                    ToastUtils.showMessage(getString(R.string.please_accept_terms))
                } else {
                    // Both branches start the same verification; only types other than 3 record
                    // the get_vcode start event here.
                    if (loginType == 3) {
                        startNvcVerify(layoutNvcWeb.webview)
                    } else {
                        trackLoginStart("get_vcode")
                        startNvcVerify(layoutNvcWeb.webview)
                    }
                }
            }
            // 使用密码登录
            passLogin.setOnClickListener {
                trackLoginStart("password_login")
                // Forwards the area code text unchanged and the number trimmed of surrounding
                // spaces.
                LoginByPassInputAccountAct.start(
                    this@LoginByPhoneAct,
                    areaCode.text.toString(),
                    etPhone.text.trim().toString()
                )
            }
            // 微信登录
            otherLogin.iconWechat.setOnClickListener {
                // Same terms gate as the get-code button, applied before any third-party login
                // starts.
                if (!checkbox.isChecked) {
                    KeyboardUtils.hideSoftInput(this@LoginByPhoneAct)
                    ToastUtils.showMessage(getString(R.string.please_accept_terms))
                } else {
                    loginWithWechat()
                }
            }
            // 微博登录
            otherLogin.iconWeibo.setOnClickListener {
                if (!checkbox.isChecked) {
                    KeyboardUtils.hideSoftInput(this@LoginByPhoneAct)
                    ToastUtils.showMessage(getString(R.string.please_accept_terms))
                } else {
                    loginWithWeibo()
                }
            }
            // 选择区域
            areaGroup.setOnClickListener {
                showAreaCodeDialog()
            }
            // Adds a leading plus when missing: "86" becomes "+86", and "+86" is kept as is.
            if (!phoneArea.isNullOrEmpty()) {
                if (phoneArea?.startsWith('+') == true) {
                    areaCode.setText(phoneArea)
                } else {
                    areaCode.setText("+$phoneArea")
                }
            }

            loginHelp.setOnClickListener {
                HelpCodeDialog().show(supportFragmentManager, "delete")
            }
            // Each emitted value reveals the web container and is passed into the page's setCode
            // function; any nvcSuccessLiveData emission hides the container again.
            loginViewModel.nvcLiveData.observe(this@LoginByPhoneAct) {
                binding?.layoutNvcWeb?.container?.visibility = View.VISIBLE
                binding?.layoutNvcWeb?.webview?.loadUrl("javascript:setCode($it)")
            }
            loginViewModel.nvcSuccessLiveData.observe(this@LoginByPhoneAct) { nvcSuccessLiveData ->
                binding?.layoutNvcWeb?.container?.visibility = View.GONE
            }
        }
    }
    override fun getViewModel(): BaseViewModel = loginViewModel

    override fun onNvcValueReceived(code: String) {
        super.onNvcValueReceived(code)
        // The "+" is removed from the area code for the request, while VerifyCodeAct later
        // receives the field text with the "+" still in it.
        if (loginType == 3) {
            binding?.areaCode?.text.toString().replace("+", "")
                ?.let {
                    loginViewModel.sendCodeToMobile(
                        it,
                        binding?.etPhone?.text.toString(),
                        code
                    )
                }
        } else {
            trackLoginStart("get_vcode")
            binding?.areaCode?.text.toString().replace("+", "")
                ?.let {
                    loginViewModel.loginGetSmsCode(
                        it,
                        binding?.etPhone?.text.toString(),
                        code
                    )
                }
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(
            tag,
            "onActivityResult() called with: requestCode = $requestCode, resultCode = $resultCode, data = $data"
        )
    }

    /**
     * Clears MyRNActivity.pendingJumpScheme and tracks the close event with the current
     * LoginStartActivity position. Any exception, such as positionIndex outside positions, is
     * printed and ignored.
     */
    fun trackLoginPosition() {
        try {
            MyRNActivity.pendingJumpScheme = ""
            AnalyticsTracker.trackSingleProperty(
                SignDialogEvent.getCloseEvent(),
                "position",
                LoginStartActivity.positions[LoginStartActivity.positionIndex]
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        trackLoginPosition()
    }

    /**
     * Compares the touch point with the constraintLayout's visible rectangle in screen
     * coordinates; if binding is null the rectangle stays empty and every touch counts as outside.
     */
    override fun isTouchInsideInput(ev: MotionEvent): Boolean {
        val loc = Rect()
        binding?.constraintLayout?.getGlobalVisibleRect(loc)
        return loc.contains(ev.x.toInt(), ev.y.toInt())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On success, the raw field texts (area code still with its "+") and loginType are
        // forwarded to VerifyCodeAct; failed results open nothing here.
        loginViewModel.loginGetSmsCodeLive.observe(this) {
            if (it.isSuccess) {
                VerifyCodeAct.start(
                    this,
                    binding?.etPhone?.text.toString(),
                    binding?.areaCode?.text.toString(),
                    loginType
                )
            }
        }
    }

    private fun showAreaCodeDialog() {
        // getCountryNames is called again inside the click handler, so the picked index maps to
        // the right name only while that list keeps the same order between calls.
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setItems(
                getCountryNames()
            ) { dialog, which ->
                binding?.areaCode?.setText(
                    getCountryCode(
                        getCountryNames()[which]
                    )
                )
            }.create().show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with setAuthListener(this) in initView.
        WeiboAuthManager.getInstance().release()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent runs first so initView reads the new extras; the whole setup then runs again
        // on the existing views.
        setIntent(intent)
        initView()
    }
}
