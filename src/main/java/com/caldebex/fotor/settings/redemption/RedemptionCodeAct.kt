/*
 * Screen where the signed-in user enters a redemption code. It shows the title and a greeting line
 * with the active session's nickname, and on button press hands the typed text to
 * RedemptionViewModel.redeem.
 */
package com.caldebex.fotor.settings.redemption

import android.view.View
import androidx.activity.viewModels
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.ActivityRedemptionCodeBinding
import com.caldebex.fotor.KBaseActivity
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotorsdk.account.Session

class RedemptionCodeAct : KBaseActivity<ActivityRedemptionCodeBinding>() {
    private val viewModel: RedemptionViewModel by viewModels()

    override fun getViewModel(): BaseViewModel = viewModel

    private fun redeemEnteredCode() {
        // Any text, including an empty string, is passed on; the call is skipped only when the
        // binding or its text is absent.
        binding?.codeInput?.text?.toString()?.let { code ->
            viewModel.redeem(code)
        }
    }

    private fun onRedeemClicked(view: View) {
        redeemEnteredCode()
    }

    override fun initView() {
        setTitleResId(R.string.setting_item_redemption_code)
        binding?.run {
            userText.text = getString(R.string.lansheji_redemption_user,
                Session.getActiveSession().userInfo.profile.nickname)
            redemptionButton.setOnClickListener(::onRedeemClicked)
        }
    }
}
