/*
 * Shows the settings screen as a list. initView binds a SettingsAdapter to the RecyclerView, loads
 * the items from SettingViewModel in a lifecycle coroutine, and routes each tap by the
 * CommonSetting's numeric id. Most ids open another settings screen through its start method. The
 * clear-cache and logout ids first ask for confirmation in an AlertDialog whose buttons call the
 * private confirm and dismiss helpers. The redemption and rating ids open a web page or an
 * app-market page. settingsAdapter is shared state: it is set only when the view binding exists,
 * and both the first load and the reload after clearing write through it.
 */
package com.caldebex.fotor.settings

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.RomUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.ActivitySettingBinding
import com.caldebex.fotor.KBaseActivity
import com.caldebex.fotor.account.model.CommonSetting
import com.caldebex.fotor.account.utils.CacheUtils
import com.caldebex.fotor.settings.adapter.SettingsAdapter
import com.caldebex.fotor.settings.vm.SettingViewModel
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotor.webview.WebViewActivity
import com.caldebex.fotorsdk.api.UrlBuilder
import com.caldebex.fotorsdk.api.UrlConfig
import com.caldebex.fotorsdk.paid.ToastUtils
import kotlinx.coroutines.launch

class SettingAct : KBaseActivity<ActivitySettingBinding>() {
    /**
     * Created lazily by the viewModels delegate and scoped to this activity; getViewModel returns
     * this same instance.
     */
    private val viewModel: SettingViewModel by viewModels()

    /**
     * Stays null when binding is null, which turns every later settingsAdapter?. call into a
     * no-op, including the click listener registration.
     */
    private var settingsAdapter: SettingsAdapter? = null

    override fun getViewModel(): BaseViewModel {
        return this.viewModel
    }

    public override fun initView() {
        //设置列表
        val binding: ActivitySettingBinding? = this.binding
        if (null != binding) {
            binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
            settingsAdapter = SettingsAdapter().apply {
                binding.recyclerView.setAdapter(this)
            }
        }

        //加载数据
        lifecycleScope.launch {
            // The coroutine is tied to the activity lifecycle, so the list fills in after initView
            // has returned, and the load is cancelled if the activity is destroyed first.
            val settings = viewModel.getSettingItems()
            settingsAdapter?.setNewData(settings)
        }

        //标题
        setToolbarTitle(getString(R.string.lansheji_setting_title))

        // Registered synchronously, before the launched load delivers data, so taps can only occur
        // once items exist; positions index adapter.data directly, and an item that is not a
        // CommonSetting is ignored.
        settingsAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, _: View?, position: Int ->
            val item: CommonSetting = adapter.data.get(position) as? CommonSetting ?: return@setOnItemClickListener
            val id: Int = item.id
            // Any id without a branch, for example 7, falls to else and only toasts the item's
            // title.
            when (id) {
                //个人信息
                1 -> {
                    SettingPersonalAct.start(this)
                }

                //账号管理
                2 -> {
                    SettingAccountManageAct.start(this)
                }
                //授权管理
                3 -> {
                    SettingAuthManageAct.start(this)
                }
                //订单
                4 -> {
                    SettingOrderAct.start(this);
                }
                //优惠券
                5 -> {
                    SettingCounponAct.start(this);
                }
                //隐私设置
                6 -> {
                    SettingPrivacyAct.start(this)
                }
                //清理缓存
                8 -> {
                    //清理缓存吗？
                    AlertDialog.Builder(this)
                        .setMessage(getString(R.string.setting_clear_cache_dialog))
                        .setPositiveButton(
                            getString(R.string.dialog_confirm)
                        ) { dialog: DialogInterface?, _: Int ->
                            this.confirmClearCache(
                                adapter,
                                dialog
                            )
                        }
                        .setNegativeButton(getString(R.string.dialog_cancel)) { dialog: DialogInterface?, _: Int ->
                            this.dismissDialog(
                                dialog
                            )
                        }
                        .create().show()
                }

                //关于
                9 -> {
                    SettingAboutAct.start(this)
                }
                //退出账号
                10 -> {
                    //确定退出账号吗？
                    AlertDialog.Builder(this)
                        .setMessage(getString(R.string.setting_logout_dialog))
                        .setPositiveButton(
                            getString(R.string.dialog_confirm)
                        ) { dialog: DialogInterface?, _: Int ->
                            this.confirmLogout(
                                dialog
                            )
                        }
                        .setNegativeButton(getString(R.string.dialog_cancel)) { dialog: DialogInterface?, _: Int ->
                            this.dismissLogoutDialog(
                                dialog
                            )
                        }
                        .create().show()
                }
                //兑换码
                11 -> {
                    // Opens WebViewActivity with the redemption page URL, built from the
                    // configured web host plus a fixed path, and with the item's localized label
                    // passed as the title extra.
                    val intent: Intent = Intent(this@SettingAct, WebViewActivity::class.java)
                    val url: String = UrlBuilder.getHttpUrl(
                        UrlConfig.getLanshejiWebHost(),
                        "app/exchange-vip"
                    )
                    intent.putExtra("extra_web_url", url)
                    intent.putExtra(
                        "extra_title",
                        getString(R.string.setting_item_redemption_code)
                    )
                    startActivity(intent)
                }
                //评分
                12 -> {
                    // resolveActivity is checked before each startActivity so that a missing
                    // market normally shows a toast; the catch covers the case where starting
                    // still throws ActivityNotFoundException.
                    try {
                        if (RomUtils.isHuawei()) {
                            val intentHuawei: Intent? =
                                Intent("com.huawei.appmarket.intent.action.AppDetail")
                            intentHuawei!!.setPackage("com.huawei.appmarket")
                            intentHuawei.putExtra("APP_PACKAGENAME", "com.caldebex.designmobilecn")
                            if (intentHuawei.resolveActivity(getPackageManager()) != null) {
                                startActivity(intentHuawei)
                                // Returning here skips the generic market intent, so only one
                                // store page opens.
                                return@setOnItemClickListener
                            }
                        }
                        val uri: Uri = Uri.parse("market://details?id=com.caldebex.designmobilecn")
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

                else -> ToastUtils.showMessage(item.title)
            }
        }
    }

    /**
     * launch returns immediately, so the dialog is dismissed without waiting for the clear. Inside
     * the coroutine the items are reloaded only after clearCache, so the list reflects the state
     * after clearing. The passed adapter is only checked for null, and the new data goes to
     * settingsAdapter.
     */
    private fun confirmClearCache(adapter: BaseQuickAdapter<*, *>?, dialog: DialogInterface?) {
        lifecycleScope.launch {
            CacheUtils.clearCache(this@SettingAct)
            val settings = viewModel.getSettingItems()
            adapter?.let {
                settingsAdapter?.setNewData(settings)
            }
        }
        dialog?.dismiss()
    }

    /**
     * Cancel only closes the dialog and changes no state.
     */
    private fun dismissDialog(dialog: DialogInterface?) {
        dialog?.dismiss()
    }

    private fun confirmLogout(dialog: DialogInterface?) {
        // Logout is delegated to the view model; this method itself neither finishes the activity
        // nor navigates.
        viewModel.logout()
        dialog?.dismiss()
    }

    private fun dismissLogoutDialog(dialog: DialogInterface?) {
        dialog?.dismiss()
    }
}
