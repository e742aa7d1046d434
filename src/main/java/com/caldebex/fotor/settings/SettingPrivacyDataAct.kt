/*
 * Personalization and data settings screen with two switches. Each switch is stored through
 * SPUtils under its own key, defaults to on when nothing has been saved, and is written the moment
 * it is toggled. The footer carries the same clickable privacy-policy link as the privacy screen
 * and opens WebViewActivity.
 */
package com.caldebex.fotor.settings

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.viewModels
import com.blankj.utilcode.util.SPUtils
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.ActivitySettingPrivacyBinding
import com.caldebex.fotor.KBaseActivity
import com.caldebex.fotor.settings.vm.SettingViewModel
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotor.webview.WebViewActivity

class SettingPrivacyDataAct : KBaseActivity<ActivitySettingPrivacyBinding>() {

    protected val viewModel by viewModels<SettingViewModel>()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingPrivacyDataAct::class.java))
        }
    }

    override fun initView() {
            setTitleText("个性化和数据")
        binding?.run {
            // The prefix before the bracketed title is ten characters, so the span from index 10
            // to the end covers just the title.
            val clickablePrivacy =
                "* 更多详情，请阅读" + "《隐私政策》"
            val clickableString =
                SpannableString(clickablePrivacy)
            clickableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(
                        this@SettingPrivacyDataAct,
                        WebViewActivity::class.java
                    )
                    intent.putExtra(
                        "extra_web_url",
                        "https://www.photo-site.example/company/privacy/index.html"
                    )
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Only the colour is set and super is not called, so the link is drawn without
                    // ClickableSpan's default underline.
                    ds.color = resources.getColor(R.color.lansheji_blue)
                }
            }, 10, clickablePrivacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            moreText.text = clickableString
            //设置文本点击事件生效
            moreText.movementMethod = LinkMovementMethod.getInstance()
            moreText.highlightColor = Color.TRANSPARENT
            // Both switches read true when no value has been stored yet. Their state is restored
            // before the listeners below are attached, so this restore does not write back to
            // preferences.
            switchUser.isChecked = SPUtils.getInstance().getBoolean("setting_privacy_switch_user", true)
            switcherFeedback.isChecked =
                SPUtils.getInstance().getBoolean("setting_privacy_switch_feedback", true)
            // Each toggle is saved right away under the same key it was restored from.
            switchUser.setOnCheckedChangeListener { buttonView, isChecked ->
                SPUtils.getInstance().put("setting_privacy_switch_user", isChecked)
            }
            switcherFeedback.setOnCheckedChangeListener { buttonView, isChecked ->
                SPUtils.getInstance().put("setting_privacy_switch_feedback", isChecked)
            }
            // Both switches use the same thumb drawable.
            switchUser.setThumbResource(R.drawable.slector_tint)
            switcherFeedback.setThumbResource(R.drawable.slector_tint)
        }
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }
}
