/*
 * Hosts the VIP center screen. It reads a coupon, an svip flag and a source position from the
 * launching intent, records the position and the dialog show with SubscribeManager, and adds a
 * VipCenterFragment. The shared VipCenterViewModel's checked-state pair sets the status bar light
 * mode. When the pair's first value is true, it slides a VipPrivilegeFragment over the hidden
 * center fragment. Back press clears that state and returns RESULT_OK, and destruction tracks the
 * dialog close.
 */
package com.caldebex.fotor.vip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils
import com.caldebex.designmobilecn.R
import com.caldebex.fotor.BaseActivity
import com.caldebex.fotor.account.utils.LoginRequirementHelper
import com.caldebex.fotor.api.pojo.CouponsBean
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager

class VipCenterActivity : BaseActivity() {

    private val viewModel: VipCenterViewModel by viewModels()

    override fun usesSystemActionBar(): Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes a no-op callback, so the helper handles the login result and this screen does
        // nothing more.
        LoginRequirementHelper.checkAccountResult(
            this,
            requestCode,
            resultCode,
            data
        ) { doNothing() }
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        // Resetting the pair to (false, false) before the back press makes the observer turn
        // status bar light mode off.
        viewModel.getCheckedState().value = Pair(false, false)

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_center)

        BarUtils.transparentStatusBar(this)

        val couponsBean = intent?.getParcelableExtra<CouponsBean>("data")
        val isSvip = TextUtils.equals("svip", intent?.getStringExtra("jumpType"))
        // A missing extra gives position 0, and the index is set before the show is tracked.
        val from = intent?.getIntExtra("from", 0) ?: 0
        SubscribeManager.getInstance().setPositionIndex(from)
        SubscribeManager.getInstance().trackPaymentDialogShow()

        // After recreation the tagged fragment is reused, so arguments are built only for a new
        // instance. A missing coupon becomes an empty initUse.
        val fragment = supportFragmentManager.findFragmentByTag("VipCenterFragment") ?: VipCenterFragment().apply {
            arguments = Bundle().apply {
                putString("initUse", couponsBean?.couponCode ?: "")
                putBoolean("initSVip", isSvip)
            }
        }

        // A restored fragment is already added, so this add runs only on first creation.
        if (!fragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .add(R.id.vip_center_container, fragment, "VipCenterFragment")
                .commit()
        }

        viewModel.getCheckedState().observe(this) { pair ->
            BarUtils.setStatusBarLightMode(this, pair.first)

            // LiveData redelivers its last value to a re-attached observer, and the tag check
            // stops a second privilege fragment from being stacked.
            if (pair.first && supportFragmentManager.findFragmentByTag("VipPrivilegeFragment") == null) {
                val vipPrivilegeFragment: Fragment = VipPrivilegeFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("isPlus", pair.second)
                    }
                }

                // Because the center fragment is hidden and the transaction is on the back stack,
                // a back press pops the privilege fragment with the right-move animations and
                // shows the center again.
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fotor_view_move_left_in_animation,
                        R.anim.fotor_view_move_left_out_animation,
                        R.anim.fotor_view_move_right_in_animation,
                        R.anim.fotor_view_move_right_out_animation,
                    )
                    .add(R.id.vip_center_container, vipPrivilegeFragment, "VipPrivilegeFragment")
                    .hide(fragment)
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SubscribeManager.getInstance().trackClosePaymentDialog()
    }

    private fun doNothing() {
    }
}
