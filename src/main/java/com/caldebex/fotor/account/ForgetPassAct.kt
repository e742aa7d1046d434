/*
 * Runs the forgot-password screen on the phone-login layout, hiding the terms, other-login and
 * password-login parts. Typing a phone number enables the get-code button through
 * PhoneTextWatcher. A click checks the number and starts the NVC check in the embedded web view.
 * When the base class delivers the resulting value to onNvcValueReceived, the view model requests
 * a code, and a successful response opens VerifyCodeAct with the typed phone and area.
 */
package com.caldebex.fotor.account

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.ActivityLoginPhoneBinding
import com.caldebex.fotor.account.model.LoginViewModel
import com.caldebex.fotor.api.BaseResponse
import com.caldebex.fotor.settings.HelpCodeDialog
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotorsdk.paid.ToastUtils

class ForgetPassAct : BaseLoginAct<ActivityLoginPhoneBinding>() {
    private val loginViewModel: LoginViewModel by viewModels()

    companion object Launcher {
        // Only "extra_phone_number" is read back in this class, in initView.
        fun start(context: Context, area: String?, phone: String?) {
            val intent = Intent(context, ForgetPassAct::class.java)
            intent.putExtra("extra_phone_number", phone)
            intent.putExtra("extra_phone_area", area)
            context.startActivity(intent)
        }
    }

    override fun getViewModel(): BaseViewModel {
        return loginViewModel
    }

    override fun initView() {
        super.initView()
        // Fires after forgetPassGetCode from onNvcValueReceived; failed responses are ignored
        // here.
        loginViewModel.forgetPassGetcodeLiveData.observe(this, Observer<BaseResponse<*>> { response ->
            if (response.isSuccess) {
                VerifyCodeAct.start(this@ForgetPassAct, binding?.etPhone?.text.toString(), binding?.areaCode?.text.toString(), 1)
            }
        })
        binding?.apply {
            setupWebView(layoutNvcWeb.webview, layoutNvcWeb.container)
            layoutTerms.visibility = View.GONE
            otherLogin.root.visibility = View.GONE
            // The watcher is attached before the setText calls below, so those calls also refresh
            // the button, clear icon and typeface.
            etPhone.addTextChangedListener(PhoneTextWatcher(this))
            etPhone.typeface = if (etPhone.text.isNullOrEmpty()) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
            clear.visibility = if (etPhone.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            clear.setOnClickListener {
                clearPhoneInput(this)
            }
            etPhone.setText(phoneNumber)
            // This runs after the previous line, so the launch extra decides what the field shows.
            etPhone.setText(intent.getStringExtra("extra_phone_number"))
            areaCode.setText(phoneArea)
            btnGetCode.isEnabled = !etPhone.text.isNullOrEmpty()
            btnGetCode.setOnClickListener {
                onGetCodeClick(this)
            }
            passLogin.visibility = View.GONE
            areaGroup.setOnClickListener {
                onAreaClick()
            }
            areaCode.setText(phoneArea)
            contentTitle.text = "忘记密码"
            hintUnregister.text = "仅支持手机账号找回，邮箱账号请前往Acme Studio网站"
            loginHelp.setOnClickListener { onHelpClick() }
        }
        // Shows the check's container each time the view model posts a value, and passes the value
        // into the page.
        loginViewModel.nvcLiveData.observe(this@ForgetPassAct, Observer { code ->
            binding?.layoutNvcWeb?.container?.visibility = View.VISIBLE
            // Hand the value over to the captcha page's script
            binding?.layoutNvcWeb?.webview?.loadUrl("javascript:setCode($code)")
        })
        // Hides the check's container once the view model reports success.
        loginViewModel.nvcSuccessLiveData.observe(this@ForgetPassAct, Observer {
            binding?.layoutNvcWeb?.container?.visibility = View.GONE
        })
    }

    /**
     * Only afterTextChanged does any work; it keeps the button enabled and the clear icon visible
     * only while the text is non-empty.
     */
    class PhoneTextWatcher(private val binding: ActivityLoginPhoneBinding): TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            with(binding) {
                btnGetCode.isEnabled = !s.isNullOrEmpty()
                clear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                etPhone.typeface = if (etPhone.text.isNullOrEmpty()) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
            }

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

    }

    private fun clearPhoneInput(binding: ActivityLoginPhoneBinding) {
        with(binding) {
            etPhone.setText("")
        }
    }


    /**
     * The "+" is stripped before validation, so an area shown as "+44" is checked as "44"; an
     * invalid number shows a toast and starts nothing.
     */
    private fun onGetCodeClick(binding: ActivityLoginPhoneBinding) {
        if (isValidPhoneNumber(binding.areaCode.text.toString().replace("+", ""), binding.etPhone.text.toString())) {
            trackLoginStart("get_vcode")
            startNvcVerify(binding.layoutNvcWeb.webview)
        } else {
            ToastUtils.showShortResource(R.string.lansheji_error_phone)
        }
    }

    private fun onAreaClick() {
        showAreaDialog()
    }

    private fun onHelpClick() {
        HelpCodeDialog().show(supportFragmentManager, "delete")
    }

    /**
     * Each tap on a country name sets the area field to that country's code.
     */
    private fun showAreaDialog() {
        AlertDialog.Builder(this)
                .setItems(getCountryNames()) { _, which ->
                    binding?.areaCode?.setText(getCountryCode(getCountryNames()[which]))
                }
                .create().show()
    }

    /**
     * Tests whether the touch point lies in constraintLayout's global visible rect; with no
     * binding the rect stays empty and this returns false.
     */
    override fun isTouchInsideInput(ev: MotionEvent): Boolean {
        val rect = Rect()
        binding?.constraintLayout?.getGlobalVisibleRect(rect)
        return rect.contains(ev.x.toInt(), ev.y.toInt())
    }

    /**
     * Sends the area without "+", the phone and the received value; the result arrives through
     * forgetPassGetcodeLiveData.
     */
    override fun onNvcValueReceived(code: String) {
        super.onNvcValueReceived(code)
        loginViewModel.forgetPassGetCode(binding?.areaCode?.text.toString().replace("+", ""), binding?.etPhone?.text.toString(), code)
    }
}
