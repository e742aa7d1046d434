/*
 * An Android login screen where the user types a phone number or email, then continues to the
 * password step in LoginByPassInputPassAct. InputTextWatcher keeps the Next button's enabled state
 * and the field's bold font in step with the text. On Next, an all-digit entry is checked as a
 * phone number against the chosen area code, and any other entry is checked as an email. Every
 * path then requires the terms checkbox to be ticked. The Weibo auth listener is registered in
 * initView and released in onDestroy, so those two calls must stay paired.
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
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.KeyboardUtils
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.ActivityLoginByPassBinding
import com.caldebex.fotor.account.model.LoginViewModel
import com.caldebex.fotor.account.utils.AccountTextVerifyUtils
import com.caldebex.fotor.account.utils.WeiboAuthManager
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotorsdk.paid.ToastUtils
import com.caldebex.fotorsdk.utils.FastClickUtils

/**
 * 登录-通过邮箱或手机号
 */
class LoginByPassInputAccountAct : BaseLoginAct<ActivityLoginByPassBinding>() {

    companion object {
        /**
         * Either extra may be null; both are stored under fixed string keys, so any reader must
         * use the same keys.
         */
        fun start(context: Context, phoneArea: String?, phoneNumber: String?) {
            val intent = Intent(context, LoginByPassInputAccountAct::class.java)
            intent.putExtra("extra_phone_number", phoneNumber)
            intent.putExtra("extra_phone_area", phoneArea)
            context.startActivity(intent)
        }
    }
    /**
     * viewModels creates the LoginViewModel lazily on first access and scopes it to this activity,
     * so getViewModel returns the same instance across calls.
     */
    private val viewModelLazy by viewModels<LoginViewModel>()
    private val loginViewModel: LoginViewModel
        get() = viewModelLazy

    override fun getViewModel(): BaseViewModel {
        return loginViewModel
    }

    override fun initView() {
        super.initView()
        // Registers this activity as the Weibo callback; onDestroy releases it.
        WeiboAuthManager.getInstance().setAuthListener(this)

        binding?.run {
            // 输入框的内容改变监听器
            etPhone.addTextChangedListener(InputTextWatcher(this))
            // 如果输入框有默认内容，设置字体为粗体
            etPhone.typeface = if (etPhone.text.isNullOrEmpty()){
                Typeface.DEFAULT
            }else{
                Typeface.DEFAULT_BOLD
            }
            // 如果输入框内容为空，"Next"按钮为禁用状态
            btnNext.isEnabled = !etPhone.text.isNullOrEmpty()

            btnNext.setOnClickListener {
                trackLoginStart("next")
                // trackLoginStart runs before the fast-click gate, so even taps rejected by
                // safeClick are tracked.
                if (FastClickUtils.safeClick()) {
                    val accountInput = etPhone.text.toString()
                    if (isNumeric(accountInput)) {
                        // Strips the plus sign, e.g. "+86" becomes "86" for validation; a null
                        // area-code text becomes "".
                        val phoneArea = areaCode.text?.toString()?.replace("+", "") ?: ""
                        if (isValidPhoneNumber(phoneArea, accountInput)) {
                            if (!checkbox.isChecked) {
                                KeyboardUtils.hideSoftInput(this@LoginByPassInputAccountAct)
                                ToastUtils.showMessage(getString(R.string.please_accept_terms))
                                return@setOnClickListener
                            }
                            // The raw area-code text, still with its "+", is forwarded here. The
                            // last argument is the digits entered, which separates this phone path
                            // from the email path below, where it is "".
                            LoginByPassInputPassAct.start(this@LoginByPassInputAccountAct, areaCode.text.toString(), etPhone.text.toString(), accountInput)
                        } else {
                            ToastUtils.showShortResource(R.string.lansheji_error_phone)
                            return@setOnClickListener
                        }
                    } else {
                        // Any entry that is not all digits is treated as an email candidate, and
                        // shows the email error if it fails.
                        if(AccountTextVerifyUtils.isEmail(accountInput)) {
                            if (!checkbox.isChecked) {
                                KeyboardUtils.hideSoftInput(this@LoginByPassInputAccountAct)
                                ToastUtils.showMessage(getString(R.string.please_accept_terms))
                                return@setOnClickListener
                            }
                            LoginByPassInputPassAct.start(this@LoginByPassInputAccountAct, areaCode.text.toString(), etPhone.text.toString(), "")
                        } else {
                            ToastUtils.showMessage(getString(R.string.lansheji_err_email))
                            return@setOnClickListener
                        }
                    }
                }
            }
            codeLogin.setOnClickListener {
                // A non-numeric entry opens LoginByPhoneAct without arguments, while a numeric one is
                // forwarded with the area code.
                if (!isNumeric(etPhone.text.toString()))
                    LoginByPhoneAct.launch(this@LoginByPassInputAccountAct)
                else
                    LoginByPhoneAct.launch(this@LoginByPassInputAccountAct, etPhone.text.toString(), areaCode.text.toString())
            }
            forgetPass.setOnClickListener {
                if (areaCode.visibility == View.VISIBLE){
                    forgetPass.text = "港澳台登录"
                    etPhone.hint = "请输入手机号或邮箱"
                    etPhone.inputType = InputType.TYPE_CLASS_TEXT
                } else{
                    forgetPass.text = "账号登录"
                    etPhone.hint = "请输入手机号"
                    etPhone.inputType = InputType.TYPE_CLASS_NUMBER
                }
                // Clearing the text fires InputTextWatcher, which disables Next and resets the
                // font after every mode switch.
                etPhone.setText("")
                areaCode.visibility = if (areaCode.visibility ==  View.VISIBLE) View.GONE else View.VISIBLE
            }
            // The same terms check used by Next also guards WeChat and Weibo login.
            otherLogin.iconWechat.setOnClickListener {
                if (!checkbox.isChecked) {
                    KeyboardUtils.hideSoftInput(this@LoginByPassInputAccountAct)
                    ToastUtils.showMessage(getString(R.string.please_accept_terms))
                    return@setOnClickListener
                }
                loginWithWechat()
            }

            otherLogin.iconWeibo.setOnClickListener {
                if (!checkbox.isChecked) {
                    KeyboardUtils.hideSoftInput(this@LoginByPassInputAccountAct)
                    ToastUtils.showMessage(getString(R.string.please_accept_terms))
                    return@setOnClickListener
                }
                loginWithWeibo()
            }

            areaCode.setOnClickListener { showAreaCodeDialog() }

            // 设置默认的国际区号和手机号
            areaCode.text = phoneArea
            // This setText runs after the watcher is attached, so a prefilled number enables Next
            // and bolds the text at once.
            etPhone.setText(phoneNumber)
        }
    }

    /**
     * getCountryNames is called once to fill the list and again in the click handler to map the
     * tapped index. This relies on both calls returning the same order.
     */
    private fun showAreaCodeDialog() {
        AlertDialog.Builder(this)
            .setItems(getCountryNames()) { _, index ->
                binding?.areaCode?.text = getCountryCode(getCountryNames()[index])
            }.create().show()
    }

    /**
     * If binding or constraintLayout is null, the Rect stays empty, contains returns false, and
     * the touch counts as outside the input area.
     */
    override fun isTouchInsideInput(ev: MotionEvent): Boolean {
        val inputAreaRect = Rect()
        binding?.constraintLayout?.getGlobalVisibleRect(inputAreaRect)
        return inputAreaRect.contains(ev.x.toInt(), ev.y.toInt())
    }

    override fun onDestroy() {
        super.onDestroy()
        // 解除绑定微博登录
        WeiboAuthManager.getInstance().release()
    }

    /**
     * 输入框文本改变监听器
     */
    class InputTextWatcher(val binding: ActivityLoginByPassBinding): TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        /**
         * Null or empty text disables Next and restores the normal font; any non-empty text
         * enables Next and bolds the font.
         */
        override fun afterTextChanged(s: Editable?) {
            binding.btnNext.isEnabled = !s.isNullOrEmpty()
            binding.etPhone.typeface = if (s.isNullOrEmpty()) {
                Typeface.DEFAULT
            } else {
                Typeface.DEFAULT_BOLD
            }
        }

    }
}
