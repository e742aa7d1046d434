/*
 * Collects an area code and phone number, runs a web-based NVC check, then asks LoginViewModel to
 * text a code and opens VerifyCodeAct. A valid number starts verification in the embedded web
 * view; nvcLiveData shows that web view and pushes a value into its page; onNvcValueReceived sends
 * that result with the number to sendCodeToMobile. When sendCodeToPhoneLiveData fires, the screen
 * moves on, forwarding the type taken from the launch intent.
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
import com.blankj.utilcode.util.KeyboardUtils
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.ActiviyBindPhoneBinding
import com.caldebex.fotor.account.model.LoginViewModel
import com.caldebex.fotor.settings.HelpCodeDialog
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotorsdk.account.Session
import com.caldebex.fotorsdk.api.ResponseCodes
import com.caldebex.fotorsdk.paid.ToastUtils
import kotlin.properties.Delegates

class BindPhoneAct : BaseLoginAct<ActiviyBindPhoneBinding>() {

    /**
     * Set in initView; reading it before then throws.
     */
    var inputType by Delegates.notNull<Int>()

    override fun initView() {
        // Without the extra the type is 3, which shows the hint and the binding title; any other
        // value switches both texts to the new-number prompt.
        inputType = intent.getIntExtra(Launcher.EXTRA_TYPE, 3)
        binding?.apply {
            if (inputType == 3) {
                hintText.visibility = View.VISIBLE
            }
            setupWebView(nvcWebLayout.webview, nvcWebLayout.container)
            getCodeButton.setOnClickListener {
                // "+86" becomes "86"; onNvcValueReceived strips the plus the same way.
                val areaCode = this.areaCode.text.toString().replace("+", "")
                if (isValidPhoneNumber(areaCode, phoneInput.text.toString())) {
                    startNvcVerify(nvcWebLayout.webview)
                } else {
                    ToastUtils.showShortResource(R.string.lansheji_error_phone)
                }
            }

            // Posted to run after the view is attached, so the keyboard can attach to the input.
            getCodeButton.post {
                KeyboardUtils.showSoftInput(phoneInput)
            }
            clearButton.setOnClickListener {
                phoneInput.setText("")
            }
            phoneInput.addTextChangedListener(PhoneTextWatcher(this))
            // Sets the initial state here because the watcher only reacts to later edits.
            clearButton.visibility = if (phoneInput.text.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }

            phoneInput.typeface = if (phoneInput.text.isNullOrEmpty()) {
                Typeface.DEFAULT
            } else {
                Typeface.DEFAULT_BOLD
            }

            areaLayout.setOnClickListener {
                showAreaCodePicker()
            }
            if (inputType == 3) {
                titleText.text = "请绑定手机号"
            } else {
                titleText.text = "请输入新手机号"
                hintText.setText("请输入新手机号")
            }
            titleBar.setOnClickListener {
                HelpCodeDialog().show(supportFragmentManager, "delete")
            }
        }
        // Hides the loading state, then passes the pair's second and first values to
        // VerifyCodeAct.start in that order.
        loginViewModel.sendCodeToPhoneLiveData.observe(this, {
            dismissLoading()
            VerifyCodeAct.start(this, it.second, it.first, inputType)
        })
        loginViewModel.nvcLiveData.observe(this, {
            binding?.nvcWebLayout?.container?.visibility = View.VISIBLE
            // The value is placed directly into the script text that calls the page's setCode
            // function.
            binding?.nvcWebLayout?.webview?.loadUrl("javascript:setCode($it)")
        })
        loginViewModel.nvcSuccessLiveData.observe(this, {
            binding?.nvcWebLayout?.container?.visibility = View.GONE
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including configuration changes.
        Session.tempToken = ""
    }

    // Whether the touch falls inside the area code selector.
    override fun isTouchInsideInput(ev: MotionEvent): Boolean {
        // Stays empty if the binding is gone or the layout is not visible, so the check returns
        // false.
        val outRect = Rect()
        binding?.areaLayout?.getGlobalVisibleRect(outRect)
        return outRect.contains(ev.x.toInt(), ev.y.toInt())
    }

    class PhoneTextWatcher(private val binding: ActiviyBindPhoneBinding) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            binding.apply {
                clearButton.visibility = if (s.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // Blank and empty differ here: "  " shows the clear button and bold text but
                // leaves the button disabled.
                getCodeButton.isEnabled = !(s.isNullOrBlank())

                phoneInput.typeface = if (s.isNullOrEmpty()) {
                    Typeface.DEFAULT
                } else {
                    Typeface.DEFAULT_BOLD
                }
            }
        }
    }

    private fun showAreaCodePicker() {
        // The selected index picks the string, plus sign included, that is written into the area
        // code field.
        val areaCode = arrayOf("+86", "+852", "+853", "+886")
        val dialog = AlertDialog.Builder(this).setItems(areaCode) { _, which ->
            binding?.areaCode?.setText(areaCode[which])
        }.create()
        dialog.show()
    }

    override fun onNvcValueReceived(code: String) {
        super.onNvcValueReceived(code)
        loginViewModel.sendCodeToMobile(binding?.areaCode?.text.toString().replace("+", ""), binding?.phoneInput?.text.toString(), code)
    }

    override fun getViewModel(): BaseViewModel {
        return loginViewModel
    }

    override fun onApiError(errorCode: String?) {
        // A null code falls back to "1000" for the message lookup; with the literal on the left, a
        // null code does not match the "411" check below.
        ToastUtils.showShortResource(ResponseCodes.getErrorStringId(this, errorCode ?: "1000"))
        if ("411" == errorCode) {
            binding?.phoneInput?.setText("")
        }
    }

    /**
     * Created lazily on first access, which initView triggers.
     */
    private val loginViewModel by viewModels<LoginViewModel>()

    companion object Launcher {
        private const val EXTRA_TYPE: String = "type"
        // The type put here is what initView reads back, defaulting to 3 if absent.
        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, BindPhoneAct::class.java).apply {
                putExtra(EXTRA_TYPE, type)
            })
        }
    }
}
