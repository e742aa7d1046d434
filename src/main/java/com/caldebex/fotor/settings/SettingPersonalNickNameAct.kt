/*
 * Edit screen for the signed-in user's nickname. It fills the field from the active session, cut
 * to ten characters, and enables the toolbar's right-hand button only while the trimmed text is
 * non-empty. Tapping that button hands the trimmed text to the view model. When the view model's
 * nickname live data emits, the value is written into the session profile and the screen closes.
 */
package com.caldebex.fotor.settings

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.blankj.utilcode.util.KeyboardUtils
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.ActivitySettingPersonalNicknameBinding
import com.caldebex.fotor.KBaseActivity
import com.caldebex.fotor.settings.vm.SettingViewModel
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotorsdk.account.Session

class SettingPersonalNickNameAct : KBaseActivity<ActivitySettingPersonalNicknameBinding>() {

    private val viewModel by viewModels<SettingViewModel>()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingPersonalNickNameAct::class.java))
        }
    }

    /**
     * Keeps the save button and the clear icon matched to the field after every edit, working on
     * the binding it was built with.
     */
    class NicknameTextWatcher(val binding: ActivitySettingPersonalNicknameBinding) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Whitespace-only text disables saving. For example, three spaces trim to empty, yet
            // the clear icon below stays visible because the raw length is three.
            binding.toolBar.rightText.isEnabled = !s?.trim().isNullOrEmpty()

            // A null Editable counts as length 0, which hides the clear icon.
            if (s?.length ?: 0 > 0) {
                binding.clear.visibility = View.VISIBLE
            } else {
                binding.clear.visibility = View.GONE
            }
        }
    }

    override fun initView() {

        binding?.let { binding ->

            var nickName = Session.getActiveSession()?.userInfo?.profile?.nickname ?: ""

            // A stored nickname of 12 characters is shown as its first 10; shorter or empty values
            // pass through unchanged.
            if (nickName.length > 10) {
                nickName = nickName.substring(0, 10)
            }

            binding.editText.setText(nickName)
            binding.toolBar.rightText.visibility = View.VISIBLE
            // The watcher is attached after the text is filled in, so it did not run for that
            // text, and the next line sets the save state by hand.
            binding.editText.addTextChangedListener(NicknameTextWatcher(binding))
            binding.toolBar.rightText.isEnabled = !binding.editText.text.trim().isNullOrEmpty()
            binding.toolBar.rightText.setOnClickListener {
                viewModel.changeNickName(binding.editText.text.trim().toString())
            }

            setTitleText(getString(R.string.setting_title_nickname))

            binding.clear.setOnClickListener {
                // Clearing the text fires the watcher, which disables saving and hides the icon.
                binding.editText.setText(null)
            }

            KeyboardUtils.showSoftInput(binding.editText)
        }

        // The screen stays open until the view model publishes a nickname.
        viewModel.nicknameLiveData.observe(this) { nickName ->
            Session.getActiveSession().userInfo.profile.nickname = nickName.toString()
            finish()
        }
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }
}
