/*
 * Lets the user set a new password after phone verification and sends it to the password-reset
 * call. start packs the phone number, area and code into the launching intent. initView reads the
 * code back, wires the input field, the visibility toggle and the help dialog, and observes the
 * reset result. A submit tap passes a fast-click guard and local password verification before
 * LoginViewModel.resetPassword runs, and a posted reset result opens the password login screen
 * with the inherited phoneArea and phoneNumber.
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
import com.blankj.utilcode.util.KeyboardUtils
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.ActivityInputNewPassBinding
import com.caldebex.fotor.account.model.LoginViewModel
import com.caldebex.fotor.account.utils.AccountTextVerifyUtils
import com.caldebex.fotor.settings.HelpCodeDialog
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotorsdk.paid.ToastUtils
import com.caldebex.fotorsdk.utils.FastClickUtils

/**
 * 输入新密码activity.
 *
 */
class LoginNewPassAct : BaseLoginAct<ActivityInputNewPassBinding>() {
    companion object {
        /**
         * The extra key strings must match the reads; "extra_code" is read back in initView.
         */
        fun start(context: Context, phoneNumber: String?, phoneArea: String?, code: String?) {
            val intent = Intent(context, LoginNewPassAct::class.java)
            intent.putExtra("extra_phone_number", phoneNumber)
            intent.putExtra("extra_phone_area", phoneArea)
            intent.putExtra("extra_code", code)
            context.startActivity(intent)
        }
    }

    private val loginViewModel: LoginViewModel by viewModels()

    // 验证码
    private var resetCode: String? = ""

    /**
     * If binding is null the rect stays empty and contains returns false.
     */
    override fun isTouchInsideInput(ev: MotionEvent): Boolean {
        val rect = Rect()
        binding?.constraintLayout?.getGlobalVisibleRect(rect)
        return rect.contains(ev.x.toInt(), ev.y.toInt())
    }

    override fun getViewModel(): BaseViewModel {
        return loginViewModel
    }

    override fun initView() {
        super.initView()
        // 获取intent带过来的验证码
        resetCode = intent.getStringExtra("extra_code")

        binding?.run {
            etPass.addTextChangedListener(PasswordTextWatcher(this))
            // The watcher fires only on later edits, so the initial typeface and button state are
            // set here with the same rules.
            etPass.typeface = if(etPass.text.isNullOrEmpty()) {
                Typeface.DEFAULT
            }else{
                Typeface.DEFAULT_BOLD
            }
            // The minimum length is six, so five characters leave the button disabled and six
            // enable it.
            btnNext.isEnabled = etPass.text.length >= 6
            btnNext.setOnClickListener(::onSubmitClick)
            // Selected stands for masked input, so each tap flips between the password and
            // visible-password input types.
            passvisible.isSelected = true
            passvisible.setOnClickListener { _ ->
                passvisible.isSelected = !passvisible.isSelected
                etPass.inputType = if(passvisible.isSelected) {
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }else{
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                }
                // 切换InputType后重新设置光标位置
                etPass.setSelection(if(etPass.text.isNotEmpty()){
                    etPass.text.length
                }else{
                    0
                })
            }
            KeyboardUtils.showSoftInput(etPass)

            newPwdHelp.setOnClickListener{_ ->
                // 帮助
                HelpCodeDialog().show(supportFragmentManager, "delete")
            }
        }

        // The observer ignores the posted value, so any emission triggers the navigation.
        loginViewModel.resetPasswordLiveData.observe(this) {
            // 重置密码后，跳转到密码登录界面
            LoginByPassInputAccountAct.start(this, phoneArea, phoneNumber)
        }
    }

    // 点击提交密码按钮
    private fun onSubmitClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // safeClick decides whether this tap counts, so rapid repeated taps do not send several
        // reset requests.
        if (FastClickUtils.safeClick()) {
            submitPassword()
        }
    }

    /**
     *  监听密码输入，更新按钮状态和字体
     */
    private class PasswordTextWatcher(private val binding: ActivityInputNewPassBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * This reads etPass directly rather than s, and applies the same six-character and bold
         * rules as initView.
         */
        override fun afterTextChanged(s: Editable?) {
            binding.btnNext.isEnabled = binding.etPass.text.length >= 6
            binding.etPass.typeface = if(binding.etPass.text.isNullOrEmpty()) {
                Typeface.DEFAULT
            }else{
                Typeface.DEFAULT_BOLD
            }
        }
    }

    private fun submitPassword() {
        // The text is trimmed, so surrounding spaces are neither verified nor sent.
        val password = binding?.etPass?.text?.trim().toString()
        val verifyResult = AccountTextVerifyUtils.VerifyResult()
        AccountTextVerifyUtils.verifyPassword(verifyResult, password)

        if (verifyResult.valid) {
            // The leading plus is stripped from the area, so "+86" is sent as "86".
            loginViewModel.resetPassword(phoneArea?.replace("+",""), phoneNumber, password, resetCode)
        } else {
            ToastUtils.showMessage(getString(R.string.err_input_pass_reason))
        }
    }
}
