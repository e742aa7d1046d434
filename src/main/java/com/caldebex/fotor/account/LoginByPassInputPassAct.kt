/*
 * Screen for the password step of login, opened through start with the country code, account and
 * optional phone number as extras. Tapping next checks the trimmed password length, then starts a
 * verification flow in an embedded web view. The view model feeds codes into that web view and
 * hides it once verification succeeds. onNvcValueReceived then sends the password login, using
 * either the account or the phone number.
 */
package com.caldebex.fotor.account

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.ActivityLoginInputPassBinding
import com.caldebex.fotor.account.model.LoginViewModel
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotorsdk.paid.ToastUtils
import com.caldebex.fotorsdk.utils.FastClickUtils
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

/**
 * 登录-输入密码
 */
class LoginByPassInputPassAct : BaseLoginAct<ActivityLoginInputPassBinding>() {
    /**
     * Read from the intent in initView and used in onNvcValueReceived to choose between account
     * and phone login.
     */
    private var account: String? = ""

    private val loginViewModel by viewModels<LoginViewModel>()

    override fun initView() {
        super.initView()
        account = intent.getStringExtra("extra_login_account")

        binding?.apply {
            setupWebView(layoutNvcWeb.webview, layoutNvcWeb.container)

            layoutTerms.visibility = View.GONE

            etPass.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // The button turns on for any non-empty text, even spaces only; the length
                    // rule is enforced later on click.
                    btnNext.isEnabled = !s.isNullOrEmpty()

                    etPass.typeface = if (s.isNullOrEmpty()) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
                }

            })
            // Applies the same font rule as the watcher, because text already present when the
            // watcher is attached does not trigger it.
            etPass.typeface = if (etPass.text.isNullOrEmpty()) Typeface.DEFAULT else Typeface.DEFAULT_BOLD

            btnNext.isEnabled = !etPass.text.isNullOrEmpty()
            btnNext.setOnClickListener {
                if (FastClickUtils.safeClick()) {
                    // For example, "  abc12 " trims to 5 characters, so a toast is shown and
                    // verification does not start.
                    if (etPass.text.trim().length >= 6) {
                        trackLoginStart("login")
                        startNvcVerify(layoutNvcWeb.webview)
                    } else {
                        ToastUtils.showMessage(getString(R.string.err_pass))
                    }
                }
            }

            codeLogin.setOnClickListener {
                LoginByPhoneAct.launch(this@LoginByPassInputPassAct, phoneNumber ?: "", phoneArea ?: "")
            }

            forgetPass.setOnClickListener {
                trackLoginStart("forgot_password")
                ForgetPassAct.start(this@LoginByPassInputPassAct, phoneArea, phoneNumber)
            }

            // Selected means masked: the click handler maps true to the password input type and
            // false to the visible-password type.
            passVisible.isSelected = true
            passVisible.setOnClickListener {
                passVisible.isSelected = !passVisible.isSelected
                etPass.inputType = if (passVisible.isSelected) {
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                } else {
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                }
                // Moves the cursor back to the end of the text after the input type changes, or to
                // 0 when the field is empty.
                etPass.setSelection(if (etPass.text.isNotEmpty()) etPass.text.length else 0)
            }

            // Each code from the view model shows the web container and calls the page's setCode
            // function with it. The same URL is also passed to the Sensors Analytics JS hook.
            loginViewModel.nvcLiveData.observe(this@LoginByPassInputPassAct) { code ->
                binding?.layoutNvcWeb?.container?.visibility = View.VISIBLE
                binding?.layoutNvcWeb?.webview?.apply {
                    val url = "javascript:setCode($code)"
                    loadUrl(url)
                    JSHookAop.loadUrl(this,url)
                }
            }

            loginViewModel.nvcSuccessLiveData.observe(this@LoginByPassInputPassAct) {
                binding?.layoutNvcWeb?.container?.visibility = View.GONE
            }
        }
    }

    override fun getViewModel(): BaseViewModel {
        return loginViewModel
    }

    /**
     * If binding is null, the rect stays empty and the check returns false.
     */
    override fun isTouchInsideInput(ev: MotionEvent): Boolean {
        val rect = Rect()
        binding?.constraintLayout?.getGlobalVisibleRect(rect)
        return rect.contains(ev.x.toInt(), ev.y.toInt())
    }

    /**
     * A valid account is sent as type "email"; otherwise the phone number is sent as "mobile". The
     * "+" is removed from the area code, so "+86" becomes "86".
     */
    override fun onNvcValueReceived(code: String) {
        loginViewModel.loginByPass(
                phoneArea?.replace("+", ""),
                binding?.etPass?.text?.trim().toString(),
                if (isValidInput(account)) account else phoneNumber,
                if (isValidInput(account)) "email" else "mobile",
                code
        )
    }

    companion object {

        /**
         * The phone number extra is added only when it is non-empty, so null or "" leaves it out.
         */
        fun start(context: Context, phoneArea: String?, account: String?, phoneNumber: String?) {
            context.startActivity(Intent(context, LoginByPassInputPassAct::class.java).apply {
                //国家代码
                putExtra("extra_phone_area", phoneArea)
                //账号
                putExtra("extra_login_account", account)
                //手机号码
                if (phoneNumber?.isNotEmpty() == true)
                    putExtra("extra_phone_number", phoneNumber)
            })
        }
    }
}
