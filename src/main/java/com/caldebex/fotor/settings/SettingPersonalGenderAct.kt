/*
 * Lets the user pick one of two genders. The initial selection comes from the active session's
 * profile gender. Each tap updates both rows' selection state and check marks, then calls
 * SettingViewModel.changeGender.
 */
package com.caldebex.fotor.settings

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.ActivitySettingPersonalGenderBinding
import com.caldebex.fotor.KBaseActivity
import com.caldebex.fotor.settings.vm.SettingViewModel
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotorsdk.account.Session

class SettingPersonalGenderAct : KBaseActivity<ActivitySettingPersonalGenderBinding>() {


    private val viewModel: SettingViewModel by viewModels()

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    override fun initView() {
        setTitleText(getString(R.string.setting_title_gender))
        val session = Session.getActiveSession()
        val userInfo = session?.userInfo
        binding?.apply {
            // Each flag compares against the exact string, so a null or unrecognised gender leaves
            // both rows unselected and both checks hidden.
            textMale.isSelected = (userInfo?.profile?.gender == "male")
            textFemale.isSelected = (userInfo?.profile?.gender == "female")

            checkMale.visibility = if (userInfo?.profile?.gender == "male") View.VISIBLE else View.GONE
            checkFemale.visibility = if (userInfo?.profile?.gender == "female") View.VISIBLE else View.GONE

            /***
             * 点击男
             */
            layoutMale.setOnClickListener {
                // Both rows are updated together, so only one check mark shows regardless of what
                // the view model call does next.
                textMale.isSelected = true
                checkMale.visibility = View.VISIBLE

                textFemale.isSelected = false
                checkFemale.visibility = View.GONE

                // Male is sent as 0; the female row sends 1.
                viewModel.changeGender(0)
            }

            /***
             * 点击女
             */
            layoutFemale.setOnClickListener {
                textMale.isSelected = false
                checkMale.visibility = View.GONE

                textFemale.isSelected = true
                checkFemale.visibility = View.VISIBLE

                viewModel.changeGender(1)
            }
        }
    }

    companion object {
        /**
         * Starts the screen with no extras, because it reads everything from the session.
         */
        fun start(context: Context) {
            val intent = Intent(context, SettingPersonalGenderAct::class.java)
            context.startActivity(intent)
        }
    }
}
