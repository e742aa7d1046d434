/*
 * Builds the About settings screen: tappable agreement and privacy links, the version label, and
 * buttons for feedback, the QR-code dialog, rating the app and checking for updates. Update state
 * comes from SettingAboutViewModel through LiveData. The updateState observer stores the latest
 * state in the update button's tag and sets the label, while one-shot events show toasts or the
 * update dialog. A tap on the update button either opens the dialog for a new version already
 * stored in the tag or asks the view model to check again.
 */
package com.caldebex.fotor.settings

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.RomUtils
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.ActivitySettingAboutBinding
import com.caldebex.fotor.App
import com.caldebex.fotor.KBaseActivity
import com.caldebex.fotor.settings.update.Utils.UpdateActions
import com.caldebex.fotor.settings.vm.SettingAboutViewModel
import com.caldebex.fotor.settings.vm.SettingAboutViewModel.UpdateState
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotor.webview.WebViewActivity
import com.caldebex.fotorsdk.paid.ToastUtils

class SettingAboutAct : KBaseActivity<ActivitySettingAboutBinding>() {
  companion object Starter {
    fun start(context: Context) {
      context.startActivity(Intent(context, SettingAboutAct::class.java))
    }
  }

  private val viewModelDelegate by viewModels<SettingAboutViewModel>()

  /**
   * Wrapped in a getter so getViewModel can hand the same lazily created instance to the base
   * class.
   */
  private val viewModel: SettingAboutViewModel
    get() = viewModelDelegate

  @SuppressLint("SetTextI18n")
  override fun initView() {
    setToolbarTitle(getString(R.string.setting_item_about))
    binding?.let { binding ->
      var s = "《用户协议》" + '和' + "《隐私政策》"
      val string = SpannableString(s)
      string.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
          val intent = Intent(this@SettingAboutAct, WebViewActivity::class.java)
          intent.putExtra("extra_web_url", "https://www.app.example/company/services")
          startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
          // Only the color is overridden and super is not called, so the link is drawn without the
          // default underline.
          ds.color = resources.getColor(R.color.lansheji_blue)
        }
      }, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

      string.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
          val intent = Intent(this@SettingAboutAct, WebViewActivity::class.java)
          intent.putExtra("extra_web_url", "https://www.app.example/company/privacy/index.html")
          startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
          ds.color = resources.getColor(R.color.lansheji_blue)
        }
      }, s.length - 6, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

      binding.terms.text = string
      // LinkMovementMethod is needed for the spans to receive taps; the transparent highlight
      // hides the selection color on press.
      binding.terms.movementMethod = LinkMovementMethod.getInstance()
      binding.terms.highlightColor = Color.TRANSPARENT

      binding.versionName.text = "版本号：" + App.instance.versionName

      binding.feedback.setOnClickListener {
        // The tag string selects which texts and image HelpCodeDialog shows.
        HelpCodeDialog().show(supportFragmentManager, "delete")
      }

      binding.update.setOnClickListener {
        // The tag holds the last state set by the updateState observer, so a known new version
        // opens the dialog without another check.
        val item = it.tag
        if (item is UpdateState.NewVersion) {
          showUpdateDialog(item)
        } else {
          viewModel.checkForUpdate()
        }
      }

      binding.relaWechat.setOnClickListener {
        HelpCodeDialog().show(supportFragmentManager, "About")
      }

      binding.rate.setOnClickListener {
        try {
          // When RomUtils.isHuawei() is true, the vendor market's detail page is tried first. If nothing
          // resolves it, the code falls through to the generic market URI.
          if(RomUtils.isHuawei()){
            val intent  = Intent("com.huawei.appmarket.intent.action.AppDetail")
            intent.setPackage("com.huawei.appmarket")
            intent.putExtra("APP_PACKAGENAME", "com.caldebex.designmobilecn")
            if (intent.resolveActivity(packageManager) != null) {   //可以接收
              startActivity(intent)
              return@setOnClickListener
            }
          }

          // Also reached on devices of other vendors; if no app resolves this market URI, a toast
          // is shown instead.
          val uri = Uri.parse("market://details?id=com.caldebex.designmobilecn")
          val intent = Intent(Intent.ACTION_VIEW, uri)
          if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
          } else {
            ToastUtils.showMessage("手机未安装应用市场")
          }
        } catch (e: ActivityNotFoundException) {
          e.printStackTrace()
          ToastUtils.showMessage("手机未安装应用市场")
        }
      }
    }

    viewModel.messageEvent.observe(this) { event ->
      event.getContentIfNotHandled()?.let {
        ToastUtils.showMessage(it)
      }
    }

    viewModel.updateEvent.observe(this) { event ->
      event.getContentIfNotHandled()?.let {
        handleVersionState(it)
      }
    }

    viewModel.updateState.observe(this) {
      binding?.update?.tag = it

      // States other than these two leave the label unchanged.
      if (it is UpdateState.NewestVersion) {
        if (it.showDialog) {
          ToastUtils.showMessage("已是最新版本")
        }
        binding?.updateInfoLabel?.setText("已是最新版本")
      } else if (it is UpdateState.NewVersion) {
        binding?.updateInfoLabel?.setText("有新版本可更新")
      }
    }
  }

  /**
   * Cancel only closes the dialog; confirm passes item.apkUrl to UpdateActions.downloadApk.
   */
  private fun showUpdateDialog(item: UpdateState.NewVersion) {
    val dialog = AlertDialog.Builder(this)
    dialog.setTitle("更新提示")
    dialog.setMessage("检查到已有最新版本" + item.versionName + "，更新到最新版本")
    dialog.setPositiveButton("确定") { _, _ ->
      UpdateActions.downloadApk(this, item.apkUrl)
    }
    dialog.setNegativeButton("取消", null)
    dialog.show()
  }

  /**
   * Unlike the updateState observer, this acts only when the state asks for a dialog, and it
   * changes neither the label nor the tag.
   */
  private fun handleVersionState(it: UpdateState) {
    if (it is UpdateState.NewVersion) {
      if (it.showDialog) {
        showUpdateDialog(it)
      }
    } else if (it is UpdateState.NewestVersion) {
      if (it.showDialog) {
        ToastUtils.showMessage("已是最新版本")
      }
    }
  }

  override fun getViewModel(): BaseViewModel {
    return viewModel
  }

  /**
   * Every error reported through the base class produces the same fixed toast, whatever the
   * exception.
   */
  override fun onError(e: Exception) {
    ToastUtils.showMessage("网络错误")
  }
}
