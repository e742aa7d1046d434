/*
 * Shows the coupons passed in the launching intent as a single-choice list and returns the user's
 * pick to the caller. The "use" extra pre-checks the matching coupon. The button reads the
 * adapter's checked coupon and finishes with RESULT_OK.
 */
package com.caldebex.fotor.vip

import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caldebex.designmobilecn.databinding.ActivityVipCouponListBinding
import com.caldebex.fotor.KBaseActivity
import com.caldebex.fotor.api.pojo.CouponsBean
import com.caldebex.fotor.utils.DensityUtils
import com.caldebex.fotorsdk.utils.LinearItemDivider

/**
 * 兑换券列表页
 */
class VipCouponListActivity : KBaseActivity<ActivityVipCouponListBinding>() {

    /**
     * The same instance is handed to the base class through getViewModel.
     */
    private val viewModel by viewModels<VipCouponViewModel>()

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    override fun usesSystemActionBar(): Boolean {
        return false
    }

    override fun initView() {
        binding?.toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }

        binding?.couponList?.layoutManager = LinearLayoutManager(this)
        val adapter = VipCouponListAdapter()
        binding?.couponList?.addItemDecoration(
            LinearItemDivider(
                RecyclerView.VERTICAL,
                DensityUtils.dpToPx(5f),
                DensityUtils.dpToPx(30f)
            )
        )

        // A missing "coupons" extra gives an empty list, so the screen still opens and the button
        // returns no "checked" extra.
        val extras = intent.getParcelableArrayListExtra<CouponsBean>("coupons") ?: arrayListOf()
        val selected = intent.getParcelableExtra<CouponsBean>("use")

        // Pre-check the coupon currently in use
        selected?.let {
            // Coupons are matched by couponCode rather than by identity, because the parcelled
            // "use" bean is a separate object from the list entries. If no code matches, nothing
            // is pre-checked.
            val find = extras.firstOrNull { selected.couponCode == it.couponCode }
            find?.isChecked = true
        }

        adapter.setNewData(extras)
        binding?.couponList?.adapter = adapter

        binding?.couponButton?.setOnClickListener {
            val intent = Intent()
            // RESULT_OK is sent even when nothing is checked, and the caller then finds no
            // "checked" extra.
            adapter.getCheckedCoupon()?.let { intent.putExtra("checked", it) }
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
