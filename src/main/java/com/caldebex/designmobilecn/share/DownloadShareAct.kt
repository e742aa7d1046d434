/*
 * Screen where the user unlocks a free download of a project by sharing a picture to WeChat. A
 * click builds the share image from picUrl and qrUrl with SharePictureTask, shows a loading dialog
 * until it is ready, and hands the result to WeChatShareExecutor. The activity registers itself as
 * the WeChat share callback in initView and unregisters in onDestroy. When onShareResult reports
 * 0, the view model is asked to record the share for projectId, and its shareSuccess LiveData
 * drives the success toast.
 */
package com.caldebex.designmobilecn.share

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.ActivityShareToDownloadBinding
import com.caldebex.designmobilecn.share.vm.DownloadShareViewModel
import com.caldebex.designmobilecn.wxapi.WxShareCallback
import com.caldebex.fotor.AnalyticsTracker
import com.caldebex.fotor.KBaseActivity
import com.caldebex.fotor.account.utils.WeChatAuthManager
import com.caldebex.fotor.utils.SharePictureTask
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotor.vip.VipCenterActivity
import com.caldebex.fotorsdk.app.LoadingDialog
import com.caldebex.fotorsdk.entity.BaseData
import com.caldebex.fotorsdk.paid.ToastUtils
import com.caldebex.fotorsdk.share.executor.ShareParams
import com.caldebex.fotorsdk.share.executor.WeChatShareExecutor

class DownloadShareAct : KBaseActivity<ActivityShareToDownloadBinding>(), WxShareCallback {
    private val viewModel by viewModels<DownloadShareViewModel>()
    private lateinit var projectId: String
    private lateinit var picUrl: String
    private lateinit var qrUrl: String

    companion object {
        @JvmStatic
        fun open(context: Context, projectId: String, picUrl: String, qrUrl: String) {
            val intent = Intent(context, DownloadShareAct::class.java)
            intent.putExtra("extra_projectId", projectId)
            intent.putExtra("extra_picUrl", picUrl)
            intent.putExtra("extra_qrUrl", qrUrl)
            context.startActivity(intent)
        }
    }

    override fun getViewModel(): BaseViewModel = viewModel

    override fun initView() {
        // The non-null assertions throw if the activity was started without all three extras that
        // open supplies.
        projectId = intent.getStringExtra("extra_projectId")!!
        picUrl = intent.getStringExtra("extra_picUrl")!!
        qrUrl = intent.getStringExtra("extra_qrUrl")!!
        setTitleText(getString(R.string.share_for_download_free))
        binding?.apply {
            buySvipLayout.setOnClickListener(::onVipClick)
            shareText.setOnClickListener(::onDownloadClick)
            actionBar?.apply {
                setTitle(getString(R.string.share_for_download_free))
            }
        }
        viewModel.shareSuccess.observe(this) {
            if (it) {
                viewModel.toastLiveData.value = getString(R.string.share_success)
            }
        }

        // Registering here lets share results reported through the manager reach onShareResult.
        WeChatAuthManager.getInstance().setShareCallback(this)
    }

    override fun onShareResult(result: Int) {
        // Only 0 counts as a successful share; every other code, including -2 and -4, shows the
        // same failure toast.
        when (result) {
            0 -> startShareRequest()
            -2 -> showShareFailed()
            -4 -> showShareFailed()
            else -> showShareFailed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView, so results are not delivered to this activity
        // after it is destroyed.
        WeChatAuthManager.getInstance().clearShareCallback()
    }

    private fun onVipClick(view: View) {
        val intent = Intent(this, VipCenterActivity::class.java)
        intent.putExtra("jumpType", "svip")
        startActivity(intent)
    }

    private fun onDownloadClick(view: View) {
        shareToSave(picUrl, qrUrl, this@DownloadShareAct)
        // The click is tracked even when shareToSave returns early because WeChat is not
        // installed.
        trackShareUnlockClick()
    }

    private fun trackShareUnlockClick() {
        val map = HashMap<String, Any>()
        map["button_position"] = "share_unlock"
        AnalyticsTracker.trackEventWithParams(applicationContext, "fotor_mobile\$click_up\$scan_page", map)
    }

    fun showShareFailed() {
        viewModel.toastLiveData.value = getString(R.string.share_failed)
    }

    fun startShareRequest() {
        viewModel.downloadShare(projectId)
    }

    fun shareToSave(picUrl: String?, qrUrl: String?, currentActivity: FragmentActivity) {
        // Returns before any task, dialog or observer is created.
        if (!WeChatAuthManager.getInstance().isInstalled) {
            ToastUtils.showShortResource(R.string.wechat_not_install)
            return
        }
        val sharePictureTask = SharePictureTask(currentActivity, picUrl, qrUrl)
        // From a click this already runs on the main thread, so the dialog and observer are in
        // place before loadImage starts below.
        currentActivity.runOnUiThread {
            val loadingDialog = LoadingDialog()
            loadingDialog.show(currentActivity.supportFragmentManager, "LoadingDialog")
            // Each click creates a new task and observer, tied to the activity's lifecycle.
            sharePictureTask.shareData.observe(currentActivity) { result: BaseData<ShareParams> ->
                loadingDialog.dismiss()
                // When the result has no content, the dialog is still dismissed and a
                // download-failure toast is shown instead of sharing.
                if (result.isContent) {
                    val executor = WeChatShareExecutor(currentActivity, true)
                    executor.share(result.data, "")
                } else {
                    ToastUtils.showMessage("分享图片下载失败！")
                }
            }
        }
        sharePictureTask.loadImage()
    }
}
