/*
 * Scans QR codes and turns a valid one into the share page of the user's own project. A successful
 * scan yields a project id and stops the camera. The id is stored in projectId and checked through
 * the view model. Its verifyResult observer either requests share data or fails. The shareData
 * observer then opens DownloadShareAct or fails. Each ending is reported to analytics, and each
 * failure shows a toast and restarts scanning.
 */
package com.caldebex.designmobilecn.scanner

import android.net.Uri
import androidx.activity.viewModels
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.caldebex.designmobilecn.AnalyticsConstants
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.ActivityScanQrCodeBinding
import com.caldebex.designmobilecn.scanner.vm.ScanQrViewModel
import com.caldebex.designmobilecn.share.DownloadShareAct
import com.caldebex.fotor.AnalyticsTracker
import com.caldebex.fotor.KBaseActivity
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotorsdk.paid.ToastUtils

/**
 * Scans a design's QR code: the code names the project (its "projectId" parameter, else the last
 * path segment); a project of the signed-in user with sharing on opens the download share page.
 */
class ScanQrActivity : KBaseActivity<ActivityScanQrCodeBinding>(), QRCodeView.Delegate {

    /**
     * Its results come back through the two LiveData observers set in initView, which are bound to
     * this screen's lifecycle.
     */
    private val viewModel: ScanQrViewModel by viewModels()
    /**
     * Written just before verification, so both observers act on the last id that was sent.
     */
    private var projectId = ""

    override fun getViewModel(): BaseViewModel = viewModel

    override fun initView() {
        AnalyticsTracker.trackEvent(this, AnalyticsConstants.Event.QR_SCANNER)
        binding?.apply {
            backIcon.setOnClickListener { finish() }
            rightText.text = getString(R.string.scan_qr_title)
            zbarView.setDelegate(this@ScanQrActivity)
        }
        // true means the project belongs to the signed-in user; only then is its share data
        // fetched.
        viewModel.verifyResult.observe(this) { mine ->
            if (mine) {
                viewModel.getShareData(projectId)
            } else {
                onScanFailed(AnalyticsConstants.ScanQrResult.NOT_MATCHED_PROJECT, R.string.scan_qr_not_matched)
            }
        }
        viewModel.shareData.observe(this) { data ->
            if (!data.share) {
                onScanFailed(AnalyticsConstants.ScanQrResult.SHARE_ACTIVITY_IS_CLOSED, R.string.scan_qr_share_closed)
            } else {
                trackResult(true, null)
                // Missing picture or QR URLs are passed on as empty strings.
                DownloadShareAct.open(this, projectId, data.picUrl ?: "", data.qrUrl ?: "")
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Scanning restarts on every onStart, and onStop turns the camera off, so coming back from
        // the background resumes scanning.
        binding?.zbarView?.startSpotAndShowRect()
    }

    override fun onStop() {
        binding?.zbarView?.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        binding?.zbarView?.onDestroy()
        super.onDestroy()
    }

    override fun onScanQRCodeSuccess(result: String?) {
        // A null result parses as an empty uri, which gives no id and ends as an invalid code.
        val uri = Uri.parse(result ?: "")
        val id = if (uri.isHierarchical) uri.getQueryParameter("projectId") ?: uri.lastPathSegment else null
        if (id.isNullOrEmpty()) {
            onScanFailed(AnalyticsConstants.ScanQrResult.INVALID_QR, R.string.scan_qr_invalid)
            return
        }
        // The camera stops so that no further codes start a second check while this one is
        // pending.
        binding?.zbarView?.stopCamera()
        projectId = id
        viewModel.verifyMyProject(id)
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
    }

    /**
     * Scanning is not restarted here, because the camera could not be opened.
     */
    override fun onScanQRCodeOpenCameraError() {
        ToastUtils.showMessage(getString(R.string.scan_qr_invalid))
    }

    override fun onApiError(code: String?) {
        // Every API error is recorded with the same reason, whatever the code.
        onScanFailed(AnalyticsConstants.ScanQrResult.GET_SHARE_DATA_FAILED, R.string.scan_qr_invalid)
    }

    private fun onScanFailed(reason: String, message: Int) {
        trackResult(false, reason)
        ToastUtils.showMessage(getString(message))
        // Restarts the camera that onScanQRCodeSuccess stopped, so the user can scan again.
        binding?.zbarView?.startSpotAndShowRect()
    }

    private fun trackResult(success: Boolean, reason: String?) {
        val map = HashMap<String, Any>()
        // Stored as the string "true" or "false", not as a Boolean.
        map[AnalyticsConstants.Key.IS_SUCCESS] = success.toString()
        reason?.let { map[AnalyticsConstants.Key.FAIL_REASON] = it }
        AnalyticsTracker.trackEventWithParams(this, AnalyticsConstants.Event.QR_SCANNER_RESULT, map)
    }
}
