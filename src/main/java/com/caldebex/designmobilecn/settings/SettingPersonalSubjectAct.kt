/*
 * Screen for entering the user's subject text, prefilled from the active session's profile. The
 * toolbar's right button saves through SubjectViewModel only when the profile had no subject, and
 * otherwise just shows a toast. ProfileTextWatcher keeps that button enabled only for non-blank
 * input and shows the clear button whenever there is any text. The activity finishes once
 * updateResult emits true.
 */
package com.caldebex.designmobilecn.settings

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.KeyboardUtils
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.ActivitySettingPersonalSubjectBinding
import com.caldebex.designmobilecn.settings.vm.SubjectViewModel
import com.caldebex.fotor.KBaseActivity
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotorsdk.account.Session
import com.caldebex.fotorsdk.paid.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 修改个人信息的展示大类别
 */

class SettingPersonalSubjectAct : KBaseActivity<ActivitySettingPersonalSubjectBinding>() {

    /**
     * Opens this screen with an intent that carries no extras.
     */
    companion object Navigator {
        fun start(context: Context) {
            val intent = Intent(context, SettingPersonalSubjectAct::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Obtained lazily through viewModels and handed to the base class by getViewModel.
     */
    private val subjectViewModel: SubjectViewModel by viewModels()

    override fun getViewModel(): BaseViewModel {
        return subjectViewModel
    }


    override fun initView() {
        val viewBinding = binding
        if (viewBinding != null) {
            // Read once at setup, so the click handler always uses the value from when the screen
            // opened, even after edits.
            val userMain : String
            val userInfo = Session.getActiveSession()?.userInfo
            if (userInfo == null) {
                userMain = ""
            } else {
                val profile = userInfo.profile
                userMain = profile?.main ?: ""
            }
            viewBinding.toolBar.rightText.visibility = View.VISIBLE

            // Added before setText, so the prefilled text also passes through afterTextChanged and
            // sets the clear button's visibility.
            viewBinding.editText.addTextChangedListener(ProfileTextWatcher(viewBinding))
            viewBinding.editText.setText(userMain)
            viewBinding.toolBar.rightText.isEnabled = !viewBinding.editText.text.trim().isNullOrEmpty()
            // Example: a stored subject "art" only shows the tip toast; an empty stored subject
            // sends the trimmed input, so "  art " is sent as "art".
            viewBinding.toolBar.rightText.setOnClickListener {

                // 已设置过主题时不再修改
                if (userMain.length > 0) {
                    // 不更新接口
                    ToastUtils.showShortResource(R.string.update_subject_tips)
                } else {
                    // 更新接口
                    subjectViewModel.updateSubjectInfo(viewBinding.editText.text.trim().toString())
                }
            }

            setToolbarTitle(getString(R.string.subject_info))
            // Clearing fires the watcher, which disables save and hides this clear button.
            viewBinding.clear.setOnClickListener { viewBinding.editText.setText(null) }

            KeyboardUtils.showSoftInput(viewBinding.editText)
        }

        // Registered even when binding is null; a false result leaves the screen open.
        subjectViewModel.updateResult.observe(this, Observer {
            if (it) {
                finish()
            }
        })
    }

    class ProfileTextWatcher(private val binding: ActivitySettingPersonalSubjectBinding) : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // Blank input such as "   " disables save, yet the next line still shows clear because
            // it checks the untrimmed text.
            binding.toolBar.rightText.isEnabled = !editable?.trim().isNullOrEmpty()
            binding.clear.visibility = if (!editable.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        /**
         * Left empty, like onTextChanged, because all the work happens in afterTextChanged.
         */
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }
}
