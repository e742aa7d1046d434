/*
 * Drives an SMS code verification screen whose flow depends on an integer type from the launch
 * intent: 1 checks a code for a forgotten password, 2 changes the phone, 3 and 4 bind a phone, and
 * any other value logs in by SMS. A completed code goes to the LoginViewModel call picked by type,
 * and LiveData observers registered in initView react by clearing the input, opening the next
 * screen or showing a dialog. Resending first runs a web-view check, whose token arrives in
 * onNvcValueReceived and triggers the matching send-code request. A shared countDown value gates
 * the resend button for 60 seconds.
 */
package com.caldebex.fotor.account

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.caldebex.designmobilecn.databinding.ActivityVerifyCodeBinding
import com.caldebex.fotor.account.model.LoginViewModel
import com.caldebex.fotor.settings.HelpCodeDialog
import com.caldebex.fotor.settings.SettingAccountManageAct
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotor.widget.VerificationCodeTextView
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VerifyCodeAct : BaseLoginAct<ActivityVerifyCodeBinding>(), VerificationCodeTextView.CodeListener {
    private val viewModel: LoginViewModel by viewModels()
    /**
     * Stays 0 until initView reads the "type" extra; 0 or any unlisted value takes the SMS login
     * branches.
     */
    private var type = 0
    /**
     * Seconds left before resend is allowed; the observer in initView turns each value into button
     * text and enabled state.
     */
    private val countDown = MutableLiveData<Int>()
    /**
     * Kept so getVerifyCode can hand the accepted code to the new-password screen after a type 1
     * check succeeds.
     */
    private var verifyCode = ""
    private fun showAlreadyRegisteredDialog() {
        // Only type 3 reacts to the already-registered signal; other types ignore it.
        if (type != 3) return
        AlertDialog.Builder(this).setMessage("该手机号已注册，是否是你的账号？")
            .setNegativeButton("重新输入") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                finish()
            }.setPositiveButton("是，前往登录") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                // Missing phone or area values are passed as empty strings.
                LoginByPhoneAct.launch(this, phoneNumber ?: "", phoneArea ?: "")
            }.show()
    }

    /**
     * 前往聚焦输入框
     */
    private fun showKeyboardForCode(binding: ActivityVerifyCodeBinding) {
        KeyboardUtils.showSoftInput(binding.codeVerifyText)
    }

    override fun onCodeComplete(code: String?) {
        verifyCode = code ?: ""
        // Type 2 sends only the code, types 1 and default strip "+" from the area, while 3 and 4
        // pass the area unchanged.
        when (type) {
            3, 4 -> {
                viewModel.bindPhone(phoneArea, code, phoneNumber, type)
            }
            2 -> {
                viewModel.changePhone(verifyCode)
            }
            1 -> {
                // 忘记密码验证验证码
                viewModel.forgetPassCheckCode(phoneArea?.replace("+", ""), phoneNumber, code)
            }
            else -> {
                viewModel.loginBySmsCode(phoneArea?.replace("+", ""), phoneNumber, code)
            }
        }
    }

    /**
     * Example: area "86", phone "13812345678" (length 11) gives pos 5, so indices 3 to 6 become
     * "****" and the result is "+86  138****5678".
     */
    fun getMaskedPhone(): String? {
        try {
            val phone = phoneNumber
            if (phone != null) {
                val mask = "****"
                val pos = phone.length / 2
                return StringBuilder().apply {
                    if (phoneArea?.startsWith("+") != true) {
                        append("+")
                    }
                    append(phoneArea)

                }.toString() + "  " + phone.replaceRange(pos - 2, pos - 2 + mask.length, mask)
            }else {
                return ""
            }
        }catch (e: Exception) {
            // Phones shorter than 4 characters make the range start negative; the exception lands
            // here and the number is returned unmasked.
            return phoneNumber
        }
    }

    fun getVerifyCode() : String {
        return verifyCode
    }

    companion object {
        /**
         * The extra keys must match those read in initView and by the type 1 navigation below.
         */
        fun start(context: Context, phone: String?, area: String?, type: Int) {
            Intent(context, VerifyCodeAct::class.java).run {
                putExtra("type", type)
                putExtra("extra_phone_number", phone)
                putExtra("extra_phone_area", area)
                context.startActivity(this)
            }
        }
    }

    override fun onNvcValueReceived(token: String) {
        super.onNvcValueReceived(token)
        // Type 2 falls into the default branch and requests a login SMS code.
        when(type) {
            1 ->{
                // 发送验证码
                viewModel.forgetPassGetCode(phoneArea ?: "", phoneNumber ?: "", token)
            }
            3, 4 -> {
                viewModel.sendCodeToMobile(phoneArea ?: "", phoneNumber ?: "", token)
            }
            else -> {
                viewModel.loginGetSmsCode(phoneArea ?: "", phoneNumber ?: "", token)
            }
        }
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onDelete() {
    }

    override fun initView() {
        super.initView()
        type = intent.getIntExtra("type",0)
        binding?.run {
            val nvcWebLayout = nvcWebLayout
            setupWebView(nvcWebLayout.webview, nvcWebLayout.container)

            // The activity is the CodeListener, so a full code entry calls onCodeComplete.
            codeVerifyText.setDoneListener(this@VerifyCodeAct)
            codeVerifyText.setNeedCountDone(true)
            codeVerifyText.let {
                // Posting defers the keyboard request until the view is attached.
                it.post{
                    showKeyboardForCode(this)
                }
            }
            // Kept disabled until the countdown reaches 0.
            retryButton.isEnabled = false
            retryButton.setOnClickListener {
                trackLoginStart("resend")

                // 重新获取验证码
                startNvcVerify(nvcWebLayout.webview)
            }
            sendMobileText.text = "已发送验证码至 ${getMaskedPhone()}"
            verifyHelp.setOnClickListener {
                HelpCodeDialog().show(
                    supportFragmentManager,
                    "delete"
                )
            }
        }
        binding?.retryButton?.text = "重新发送 (" + 59 + ")"

        countDown.observe(this) {
            // Example: 59 shows "重新发送 (59s)" with the button disabled; at 0 the count is dropped
            // and the button is enabled.
            binding?.retryButton?.text = if (it <= 0) "重新发送" else "重新发送 (" + it + "s)"
            binding?.retryButton?.isEnabled = it<1
            Log.d("downtimer", "initView() called " + it)
        }
        // Emits 59 down to 0 once per second; the coroutine is tied to the activity lifecycle.
        lifecycleScope.launch {
            for (i in (0..59).reversed()) {
                countDown.value = i
                delay(1000)
            }
        }

        // A failed check clears the input for retyping; on success the keyboard is hidden and only
        // types 1, 2 and 3 navigate.
        viewModel.checkCodeLive.observe(this) {
            if (!it.isSuccess) {
                // 验证码不正确
                binding?.codeVerifyText?.clearCode()
                return@observe
            }
            KeyboardUtils.hideSoftInput(this)
            if (type == 1) {
                LoginNewPassAct.start(this@VerifyCodeAct, intent.getStringExtra("extra_phone_number"), intent.getStringExtra("extra_phone_area"), getVerifyCode())
            } else if(type == 2) {
                BindPhoneAct.start(this@VerifyCodeAct, 4)
            } else if (type == 3) {
                SettingAccountManageAct.start(this@VerifyCodeAct)
            }
        }

        // Every successful send starts a fresh countdown from 59.
        viewModel.sendCodeToPhoneLiveData.observe(this) {
            lifecycleScope.launch {
                for (i in (0..59).reversed()) {
                    countDown.value = i
                    delay(1000)
                }
            }
        }

        // Shows the check container and passes the view model's params into the page's setCode
        // script.
        viewModel.nvcLiveData.observe(this) { params ->
            binding?.nvcWebLayout?.container?.visibility = View.VISIBLE
            binding?.nvcWebLayout?.webview?.apply {
                val url = "javascript:setCode($params)"
                loadUrl(url)
                // The same URL is also handed to the analytics hook.
                JSHookAop.loadUrl(this, url)
            }
        }
        viewModel.phoneAlreadyRegistered.observe(this) {
            showAlreadyRegisteredDialog()
        }
        // Hides the web check once it succeeds.
        viewModel.nvcSuccessLiveData.observe(this) {
            binding?.nvcWebLayout?.container?.visibility = View.GONE
        }
    }

    override fun onError(e: Exception) {
        super.onError(e)
        // Any error clears the entered code so a new one can be typed.
        binding?.codeVerifyText?.clearCode()
    }
}
