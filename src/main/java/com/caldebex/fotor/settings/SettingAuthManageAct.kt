/*
 * Shows the authorization-management screen, choosing its content from SubscribeManager's
 * active-subscription check. With an active subscription, the link text becomes clickable and
 * reports each click to Sensors Data analytics. Otherwise, the multi-state view is switched to
 * state 2 and that state's view gets an explanatory message. start is the entry point SettingAct
 * uses to open the screen.
 */
package com.caldebex.fotor.settings

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.ActivityAuthManageBinding
import com.caldebex.fotor.KBaseActivity
import com.caldebex.fotor.settings.vm.SettingViewModel
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class SettingAuthManageAct : KBaseActivity<ActivityAuthManageBinding>() {

    companion object {

        /**
         * Launches with a plain Intent and no extras, since the screen reads no input.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingAuthManageAct::class.java))
        }
    }

    private val viewModel: SettingViewModel by viewModels()
    override fun getViewModel(): BaseViewModel {
        return this.viewModel
    }

    override fun initView() {
        setToolbarTitle(getString(R.string.setting_item_auth))

        val binding = this.binding
        binding?.let {
            if (SubscribeManager.getInstance().hasActiveSubscription()) {
                // Inside this lambda, it is the clicked View, not the binding, and the handler
                // does nothing beyond the tracking call.
                it.linkText.setOnClickListener {
                    trackClick(it)
                }
            } else {
                //显示空状态
                it.multiStateView.setViewState(2)
                // The view for the same state index is looked up after switching; a null view or
                // text view skips the text update through the safe calls.
                val emptyView = it.multiStateView.getView(2)
                val textView = emptyView?.findViewById<TextView>(R.id.empty_text)
                textView?.text = "暂无授权信息\n购买VIP/SVIP后，可开具授权证书，保障业务安全，避免版权法律风险。"
            }
        }
    }

    /**
     * The annotation and the trackViewOnClick call belong to the Sensors Data SDK, which records
     * the click on the given view.
     */
    @SensorsDataInstrumented
    private fun trackClick(view: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
