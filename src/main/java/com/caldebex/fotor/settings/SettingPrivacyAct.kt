/*
 * Privacy settings screen that shows whether storage and camera permissions are granted and lets
 * the user open a permission page for either one. The labels are refreshed on every resume, so
 * changes made in system settings appear when the user returns. Tapping either permission row
 * picks a permission page by the device's Build.MANUFACTURER value and falls back to the standard
 * app-details settings on any other device or on any failure. A clickable span in the footer opens
 * the privacy policy in WebViewActivity, and a separate row opens SettingPrivacyDataAct.
 */
package com.caldebex.fotor.settings

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.viewModels
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.ActivitySettingPrivacy1Binding
import com.caldebex.fotor.KBaseActivity
import com.caldebex.fotor.settings.vm.SettingViewModel
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotor.webview.WebViewActivity
import com.caldebex.fotorsdk.utils.permission.PermissionHelper
import com.caldebex.fotorsdk.utils.permission.PermissionInfo
import java.util.Locale

class SettingPrivacyAct : KBaseActivity<ActivitySettingPrivacy1Binding>() {

    protected val viewModel by viewModels<SettingViewModel>()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingPrivacyAct::class.java))
        }
    }

    override fun initView() {
        setTitleText(getString(R.string.setting_item_privacy))
        binding?.run {
            settingAlbum.setOnClickListener {
                jumpSystemPermission()
            }
            settingCamera.setOnClickListener {
                jumpSystemPermission()
            }
            moreData.setOnClickListener {
                SettingPrivacyDataAct.start(this@SettingPrivacyAct)
            }
            // The text before the bracketed title is ten characters long (an asterisk, a space and
            // eight more), which is why the span below starts at index 10.
            val clickablePrivacy = "* 更多详情，请阅读" + "《隐私政策》"
            val clickableString =
                SpannableString(clickablePrivacy)
            // The span runs from index 10 to the end, so only the bracketed policy title is
            // clickable; if the prefix text changes, the 10 must change with it. Tapping it opens
            // WebViewActivity with the policy address under the extra_web_url key.
            clickableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(
                        this@SettingPrivacyAct,
                        WebViewActivity::class.java
                    )
                    intent.putExtra(
                        "extra_web_url",
                        "https://www.photo-site.example/company/privacy/index.html"
                    )
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Only the colour is set and super is not called, so ClickableSpan's default
                    // link colour and underline are not applied.
                    ds.color = resources.getColor(R.color.lansheji_blue)
                }
            }, 10, clickablePrivacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            moreText.text = clickableString
            moreText.movementMethod = LinkMovementMethod.getInstance() //设置文本点击事件生效
            // A transparent highlight stops the tapped span from showing a background colour.
            moreText.highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * Permission state is read here rather than in initView, so a grant or revoke made in system
     * settings shows up as soon as the user comes back.
     */
    override fun onResume() {
        super.onResume()
        binding?.run {
            val isStoragePermission = PermissionHelper.isGranted(
                this@SettingPrivacyAct,
                PermissionInfo.READ_EXTERNAL_STORAGE
            )
            // One label is shown for a granted permission and the other for one not yet granted.
            settingAlbum.text = if (isStoragePermission) "已允许" else "去设置"
            // Selected is the inverse of the grant: it is true exactly when the row shows the
            // not-yet-granted label.
            settingAlbum.isSelected = !isStoragePermission
            val isCameraPermission = PermissionHelper.isGranted(
                this@SettingPrivacyAct,
                PermissionInfo.CAMERA
            )
            settingCamera.text = if (isCameraPermission) "已允许" else "去设置"
            settingCamera.isSelected = !isCameraPermission
        }
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * 跳转到手机系统权限设置界面
     */
    private fun jumpSystemPermission() {
        // Any exception while starting a device-specific page, such as a missing activity on that
        // device, falls through to the catch block's generic settings fallback.
        try {
            val manufacturer: String = Build.MANUFACTURER
            // Both sides are lowercased with the default locale, so the manufacturer string
            // matches whatever its case. The branches are tried in order and the first match wins.
            if (manufacturer.lowercase(Locale.getDefault()) == "Meizu".lowercase(Locale.getDefault())) {
                val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.putExtra("packageName", "com.caldebex.designmobilecn")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } else if (manufacturer.lowercase(Locale.getDefault()) == "Xiaomi".lowercase(Locale.getDefault())) {
                // This branch and the next three name an explicit component, so the intent only
                // resolves on devices where that package and activity exist.
                val localIntent = Intent("miui.intent.action.APP_PERM_EDITOR")
                localIntent.component = ComponentName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity"
                )
                localIntent.putExtra("extra_pkgname", "com.caldebex.designmobilecn")
                startActivity(localIntent)
            } else if (manufacturer.lowercase(Locale.getDefault()) == "Sony".lowercase(Locale.getDefault())) {
                val intent = Intent()
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("packageName", "com.caldebex.designmobilecn")
                intent.component = ComponentName(
                    "com.sonymobile.cta",
                    "com.sonymobile.cta.SomcCTAMainActivity"
                )
                startActivity(intent)
            } else if (manufacturer.lowercase(Locale.getDefault()) == "OPPO".lowercase(Locale.getDefault())) {
                // The explicit component set below takes precedence over the details-settings
                // action when the system resolves the target.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("packageName", "com.caldebex.designmobilecn")
                intent.component = ComponentName(
                    "com.coloros.securitypermission",
                    "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity"
                )
                startActivity(intent)
            } else if (manufacturer.lowercase(Locale.getDefault()) == "LG".lowercase(Locale.getDefault())) {
                val intent = Intent(Intent.ACTION_MAIN)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("packageName", "com.caldebex.designmobilecn")
                val comp = ComponentName(
                    "com.android.settings",
                    "com.android.settings.Settings\$AccessLockSummaryActivity"
                )
                intent.component = comp
                startActivity(intent)
            } else {
                // Any manufacturer not listed above goes straight to the app-details page through
                // the library helper.
                PermissionUtils.launchAppDetailsSettings()
            }
        } catch (e: Exception) {
            // The fallback is launched first, then the exception is logged at debug level.
            PermissionUtils.launchAppDetailsSettings()
            LogUtils.d("jumpAuthority() called Exception:$e")
        }
    }
}
