/*
 * Runs a membership purchase screen. It shows the signed-in user's profile and subscription
 * status, lists membership tiers as tabs with their products and privileges, prices the selected
 * product with or without a coupon, and starts payment. State lives in an activity-scoped view
 * model. Observers registered in onViewReady turn its LiveData into tabs, product lists, the price
 * line and the action button. User actions such as switching tabs, picking a product or coupon, or
 * buying go back to the view model or to SubscribeManager. The price shown last is cached in
 * payPrice so the payment tracking call can report it.
 */
package com.caldebex.fotor.vip

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.FragmentVipCenterBinding
import com.caldebex.fotor.api.pojo.CouponsBean
import com.caldebex.fotor.api.pojo.VipBean
import com.caldebex.fotor.api.pojo.VipProduct
import com.caldebex.fotor.settings.HelpCodeDialog
import com.caldebex.fotor.utils.GradientColorSpan
import com.caldebex.fotorsdk.account.Session
import com.caldebex.fotorsdk.app.LoadingDialog
import com.caldebex.fotorsdk.connectivity.NetworkManager
import com.caldebex.fotorsdk.paid.ToastUtils
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager
import com.caldebex.fotorsdk.utils.FastClickUtils
import com.caldebex.fotorsdk.utils.LinearItemDivider
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Listens to its own tab bar and to the product adapter, so tab switches and product picks arrive
 * through onTabSelected and onProductSelected.
 */
class VipCenterFragment : KBaseFragment<FragmentVipCenterBinding>(), TabLayout.OnTabSelectedListener,
    VipProductAdapter.OnProductSelectedListener {

    /**
     * Holds the dialog between the true and false emissions of the subscribe-loading LiveData.
     * Each true creates a new dialog, so dismiss only reaches the most recent one.
     */
    private var subscribeLoadingDialog: LoadingDialog? = null
    /**
     * Scoped to the hosting activity, so values written here, such as the checked state, are
     * shared with anything else that uses the same view model in that activity.
     */
    private val viewModel: VipCenterViewModel by activityViewModels()

    /**
     * Set only by closing the tip. updateTabState checks it, so the tip stays hidden across later
     * tab changes for this fragment instance.
     */
    private var svipTipDismissed = false
    private val privilegeAdapter = VipPrivilegeAdapter()
    private val productAdapter = VipProductAdapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_vip_center
    }

    override fun createBinding(inflater: LayoutInflater): FragmentVipCenterBinding {
        return FragmentVipCenterBinding.inflate(layoutInflater)
    }

    override fun initViews(convertView: View) {
        binding.vipCenterToolbar.setNavigationOnClickListener { onBackClick(it) }

        // The privilege list scrolls horizontally, with a 5dp spacing given to LinearItemDivider.
        binding.vipCenterPollList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.vipCenterPollList.adapter = privilegeAdapter
        binding.vipCenterPollList.addItemDecoration(LinearItemDivider(0, SizeUtils.dp2px(5f)))

        binding.vipCenterProductList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.vipCenterProductList.addItemDecoration(
            LinearItemDivider(
                0, SizeUtils.dp2px(5f), SizeUtils.dp2px(10f)
            )
        )
        // The listener is set before the adapter is attached, so product picks are routed to
        // onProductSelected.
        productAdapter.setOnProductSelectedListener(this)
        binding.vipCenterProductList.adapter = productAdapter

        binding.vipCenterButton.setOnClickListener { onBuyClick(it) }
        binding.vipCenterDiscount.setOnClickListener { onCouponClick(it) }
        binding.vipCenterHelper.setOnClickListener { onHelpClick(it) }
        binding.vipCenterSvipTipClose.setOnClickListener { onSvipTipCloseClick(it) }
        // The header image is chosen from the subscriber type when the view is created; the
        // auto-select observer may set it again.
        binding.vipCenterHeaderImg.setImageResource(
            if (SubscribeManager.getInstance().isPxbeeSubscriber) {
                R.drawable.lansheji_bg_vip_center_svip
            } else {
                R.drawable.lansheji_bg_vip_center
            }
        )
        // The helper icon follows the same subscriber check as the header image.
        binding.vipCenterHelper.setImageResource(
            if (SubscribeManager.getInstance().isPxbeeSubscriber) {
                R.drawable.icon_svip_helper
            } else {
                R.drawable.icon_vip_helper
            }
        )
        binding.vipCenterPrivilege.setOnClickListener { onMorePrivilegeClick(it) }
    }

    private fun observeViewModel() {
        // Exceptions from the view model go to handleError.
        viewModel.exception.observe(viewLifecycleOwner) { handleError(it) }
        // Name and avatar are read once from the active session. With no session, both calls
        // receive null.
        binding.vipCenterUserName.text = Session.getActiveSession()?.userInfo?.profile?.nickname
        Glide.with(this)
            .load(Session.getActiveSession()?.userInfo?.profile?.headerUrl)
            .into(binding.vipCenterUserAvatar)

        // Subscribed users get a gradient status line made of the tier title and expiration date.
        // Others get plain text. The tier badge is visible only when subscribed. The last step
        // re-runs updateTabState so the button text follows the new subscription state.
        viewModel.getSubscribed().observe(viewLifecycleOwner) {
            if (it) {
                val title = getString(
                    if (SubscribeManager.getInstance().isPxbeeSubscriber) {
                        R.string.lansheji_svip
                    } else {
                        R.string.lansheji_vip
                    }
                )
                setGradientText(
                    binding.vipCenterVipStatus, getString(
                        R.string.lansheji_vip_center_state_end_time,
                        title,
                        SubscribeManager.getInstance().expirationDate
                    )
                )
            } else {
                binding.vipCenterVipStatus.text = getString(R.string.lansheji_vip_center_state_none)
            }
            binding.vipCenterUserVipIcon.isVisible = it
            binding.vipCenterUserVipIcon.setImageResource(
                if (SubscribeManager.getInstance().isPxbeeSubscriber) {
                    R.drawable.lansheji_icon_vip_center_svip
                } else {
                    R.drawable.lansheji_icon_vip_center_pro
                }
            )
            updateTabState(binding.vipCenterTab.getTabAt(binding.vipCenterTab.selectedTabPosition))
        }

        // The triple holds a tab index, a VipBean whose configs fill the product list, and the
        // product to select, whose feature text fills the privilege list.
        viewModel.getSelectedConfig().observe(viewLifecycleOwner) {
            val tab = binding.vipCenterTab.getTabAt(it.first)
            binding.vipCenterTab.selectTab(tab)
            // A tab without a tag gives an empty source string.
            productAdapter.setSource(tab?.tag?.toString() ?: "")
            productAdapter.setProducts(it.second.configs, false)
            productAdapter.selectProduct(it.third)
            privilegeAdapter.setNewData(it.third.featureText)
        }

        // The loading observer wrapper hands the tier list to bindVipTabs.
        viewModel.getVipBeansData().observe(viewLifecycleOwner, createLoadingObserver {
            bindVipTabs(it)
        })
        // A null tier is ignored, and the product list keeps its current items.
        viewModel.getSelectedVip().observe(viewLifecycleOwner) { vip ->
            vip?.also {
                productAdapter.setProducts(it.configs)
            }
        }
        // Each new payment result (mode, product, coupon) redraws the price line and the coupon
        // row.
        viewModel.getPaymentResult().observe(viewLifecycleOwner) {
            updatePriceDisplay(it)
        }
        // A true value opens a new loading dialog in the child fragment manager; false dismisses
        // the last one opened.
        viewModel.getSubscribeLoading().observe(viewLifecycleOwner) {
            if (it) {
                subscribeLoadingDialog = LoadingDialog()
                subscribeLoadingDialog?.show(childFragmentManager, "loadingDialog")
            } else {
                subscribeLoadingDialog?.dismiss()
            }
        }
        // When auto-select is off, the tab bar is hidden, the privilege block loses its top
        // margin, and the header image is reset from the subscriber type.
        viewModel.getAutoSelect().observe(viewLifecycleOwner) {
            binding.vipCenterTab.isVisible = it
            if (!it) {
                binding.vipCenterLlPrivilege.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    this.topMargin = 0
                }
                binding.vipCenterHeaderImg.setImageResource(
                    if (SubscribeManager.getInstance().isPxbeeSubscriber) {
                        R.drawable.lansheji_bg_vip_center_svip
                    } else {
                        R.drawable.lansheji_bg_vip_center
                    }
                )
            }
        }
    }

    /**
     * Observers are registered before the data request. The coupon code comes from the "initUse"
     * argument, or an empty string when it is absent.
     */
    override fun onViewReady() {
        observeViewModel()
        viewModel.setCouponCode(arguments?.getString("initUse") ?: "")
        viewModel.requestVipData()
    }

    /**
     * Builds one tab per tier, using the tier title as text and its name as tag. The tag later
     * serves as the product source and as the channel checked by isPxbeeChannel. With a null or
     * empty list, the method returns after hiding status views and adds no tabs.
     */
    private fun bindVipTabs(list: List<VipBean>?) {
        hideStatusViews()
        if (list.isNullOrEmpty()) {
            return
        }

        list.forEach {
            val tab = binding.vipCenterTab.newTab()
            tab.text = it.title
            tab.tag = it.name
            tab.view.setBackgroundColor(Color.TRANSPARENT)
            binding.vipCenterTab.addTab(tab)
        }
        // A single tier hides the tab bar and removes the privilege block's top margin.
        binding.vipCenterTab.isVisible = list.size > 1
        if (list.size < 2) {
            binding.vipCenterLlPrivilege.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.topMargin = 0
            }
        }
        // When applyCouponCode returns false, a default tier is chosen. It is the last tier if the
        // user has an active subscription whose autoRenewStatus is not false, or if the "initSVip"
        // argument is true; otherwise it is the first. Example: an active subscription with null
        // autoRenewStatus and two tiers selects index 1.
        if (!viewModel.applyCouponCode()) {
            var defaultSelect = SubscribeManager.getInstance().hasActiveSubscription() &&
                    SubscribeManager.getInstance().subscribeStateInfo?.autoRenewStatus != false
            defaultSelect = if (arguments?.getBoolean("initSVip", false) == true) {
                true
            } else {
                defaultSelect
            }
            val vip: VipBean = if (defaultSelect) list.last() else list.first()
            productAdapter.setProducts(vip.configs)
            productAdapter.setSource(vip.name)
            binding.vipCenterTab.selectTab(binding.vipCenterTab.getTabAt(if (defaultSelect) list.lastIndex else 0))
            // updateTabState is called by hand because the tab listener is not attached yet, so
            // selectTab does not reach onTabSelected here.
            updateTabState(binding.vipCenterTab.getTabAt(if (defaultSelect) list.lastIndex else 0))
        }
        // The listener is added last, so neither tab creation nor the default selection triggers
        // onTabSelected, the view model update or the tracking.
        binding.vipCenterTab.addOnTabSelectedListener(this)
    }

    /**
     * Returns silently when no product is selected. Without a network it shows error "1000". Pay
     * type 2 also requires isSubsPaymentAvailable, otherwise a toast is shown. The pay type is
     * saved into SubscribeManager's instance state before the order starts.
     */
    private fun startPay(payType: Int) {
        val product = productAdapter.getSelectedProduct() ?: return
        if (!NetworkManager.getInstance().isConnected) {
            showErrorMessage("1000")
            return
        }
        if (payType == 2 && !SubscribeManager.getInstance().isSubsPaymentAvailable) {
            ToastUtils.showShortResource(R.string.weixin_not_installed)
            return
        }
        SubscribeManager.getInstance().saveInstanceState(
            bundleOf(
                "_fotor_key_subscribe_state" to payType
            )
        )

        // The coupon code comes from the coupon in the current payment result; it is empty when no
        // coupon is applied or no result exists yet.
        val checkedCoupons = viewModel.getPaymentResult().value?.third?.couponCode ?: ""
        SubscribeManager.getInstance().payWithLanshejiOrder(activity, product.name, payType, checkedCoupons)
        // payPrice is the amount last shown by updatePriceDisplay, or empty if no payment result
        // has arrived yet.
        SubscribeManager.getInstance().trackPayNow(
            payType,
            product.name,
            product.formatPrice,
            payPrice,
            checkedCoupons
        )
    }

    /**
     * Written only by updatePriceDisplay and read by startPay for tracking.
     */
    private var payPrice = ""

    /**
     * One gradient span covers the whole text. Purple tones are used for the Pxbee subscriber and
     * gold tones for everyone else, matching the header and icon choices.
     */
    private fun setGradientText(view: TextView, text: CharSequence) {
        val start = if (SubscribeManager.getInstance().isPxbeeSubscriber) {
            "#E4BBFF".toColorInt()
        } else {
            "#EEC475".toColorInt()
        }
        val end = if (SubscribeManager.getInstance().isPxbeeSubscriber) {
            "#F7E2F8".toColorInt()
        } else {
            "#FFEEC3".toColorInt()
        }
        val spannable = SpannableStringBuilder()
        spannable.append(text)
        spannable.setSpan(
            GradientColorSpan(start, end, text.toString()),
            0, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        view.text = SpannedString(spannable)
    }

    /**
     * Mode 1 shows the formatted price with a can-use hint. Mode 2 needs a coupon in the third
     * slot: it shows the discounted price and a used hint carrying price minus discount. For
     * example, a price of 30 with computeDiscountPrice returning 25 shows 25 and passes 5 to the
     * hint. Any other mode shows the formatted price with an empty-state hint.
     */
    private fun updatePriceDisplay(data: Triple<Int, VipProduct, CouponsBean?>) {
        val values = when (data.first) {
            1 -> data.second.formatPrice to
                    getString(R.string.lansheji_vip_center_bottom_coupons_state_can_use)

            2 -> data.third!!.computeDiscountPrice(data.second.price)
                .let {
                    it.toString() to
                            getString(
                                R.string.lansheji_vip_center_bottom_coupons_state_used,
                                (data.second.price - it).toString()
                            )
                }

            else ->
                data.second.formatPrice to
                        getString(R.string.lansheji_vip_center_bottom_coupons_state_empty)
        }
        payPrice = values.first

        // The label is set at 14sp, the currency sign at 12sp and the amount at 20sp bold. Each
        // span starts at the length recorded before its own append.
        val spannable = SpannableStringBuilder()
        spannable.append(getString(R.string.lansheji_vip_center_bottom_price_total))
        spannable.setSpan(
            AbsoluteSizeSpan(14, true),
            0,
            spannable.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        var start = spannable.length
        spannable.append("\uffe5")
        spannable.setSpan(
            AbsoluteSizeSpan(12, true),
            start,
            spannable.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        start = spannable.length
        spannable.append(values.first)
        // An anonymous subclass adds fake bold to the size span, so a single span covers both
        // styles.
        spannable.setSpan(object : AbsoluteSizeSpan(20, true) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isFakeBoldText = true
            }
        },
            start,
            spannable.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // 使用优惠券，显示原价
        if (data.first == 2) {
            // Two backspace characters separate the discounted amount from the original price that
            // follows.
            spannable.append("\b\b")
            start = spannable.length
            spannable.append("\uffe5")
            spannable.append(data.second.formatPrice)
            spannable.setSpan(
                AbsoluteSizeSpan(12, true),
                start,
                spannable.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            val defaultColor = "#9DA2AD".toColorInt()
            spannable.setSpan(object : ForegroundColorSpan(defaultColor) {
                // Assigning flags replaces every other paint flag, leaving only anti-aliasing and
                // strikethrough on the original price.
                override fun updateDrawState(textPaint: TextPaint) {
                    super.updateDrawState(textPaint)
                    // 添加删除线样式
                    textPaint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
                }
            },
                start,
                spannable.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        binding.vipCenterPrice.text = SpannedString(spannable)
        binding.vipCenterDiscount.text = values.second
        // The coupon row is hidden only in mode 0; every other mode shows its hint.
        binding.vipCenterDiscount.isVisible = data.first != 0
    }

    @SensorsDataInstrumented
    override fun onTabSelected(tab: TabLayout.Tab) {
        productAdapter.setSource(tab.tag?.toString() ?: "")
        viewModel.selectVipBean(tab.position)
        updateTabState(tab)
        SubscribeManager.getInstance().trackClickUpPaymentDialog(
            if (tab.tag == "fotor") "personal_vip" else "company_svip"
        )
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit

    override fun onTabReselected(tab: TabLayout.Tab) = Unit

    /**
     * Refreshes privileges for the picked product and lets the view model look up a default coupon
     * for it.
     */
    override fun onProductSelected(product: VipProduct) {
        privilegeAdapter.setNewData(product.featureText)
        viewModel.findUseDefaultCouponIfEnable(product)
        SubscribeManager.getInstance().trackClickUpPaymentDialog(product.name)
    }

    /**
     * The tip appears only if it was not dismissed, the tab is a Pxbee channel and the user is a
     * Fotor subscriber. Button text is buy without an active subscription, upgrade for a Fotor
     * subscriber on a Pxbee tab, and renew otherwise. A null tab passes a null tag to
     * isPxbeeChannel.
     */
    fun updateTabState(tab: TabLayout.Tab?) {
        val selectedTabName = tab?.tag?.toString()
        val showTip =
            !svipTipDismissed && SubscribeManager.getInstance().isPxbeeChannel(tab?.tag?.toString()) &&
                    SubscribeManager.getInstance().isFotorSubscriber
        binding.vipCenterSvipTip.isVisible = showTip

        val statusText = if (SubscribeManager.getInstance().hasActiveSubscription()) {
            if (SubscribeManager.getInstance().isFotorSubscriber) {
                if (SubscribeManager.getInstance().isPxbeeChannel(selectedTabName)) {
                    getString(R.string.lansheji_vip_center_button_upgrade)
                } else {
                    getString(R.string.lansheji_vip_center_button_renew)
                }
            } else {
                getString(R.string.lansheji_vip_center_button_renew)
            }
        } else {
            getString(R.string.lansheji_vip_center_button_buy)
        }
        // The view model receives the same text as the button.
        viewModel.setCouponHint(statusText)
        setGradientText(binding.vipCenterButton, statusText)
        // The selected state marks the button when the current tab is a Pxbee channel.
        binding.vipCenterButton.isSelected = SubscribeManager.getInstance().isPxbeeChannel(selectedTabName)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            val result = data.getParcelableExtra<CouponsBean>("checked")
            viewModel.postPaymentResult(productAdapter.getSelectedProduct(), result)
        }
    }

    /**
     * Retrying repeats the same tier request made in onViewReady.
     */
    override fun onErrorRetry() {
        viewModel.requestVipData()
    }

    @SensorsDataInstrumented
    private fun onBackClick(view: View) {
        activity?.onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * A fast repeat click is ignored. An active subscription whose state has subscription set
     * shows a toast instead of the pay dialog. Every exit path still reports the click to
     * tracking.
     */
    @SensorsDataInstrumented
    private fun onBuyClick(view: View) {
        if (FastClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        if (SubscribeManager.getInstance().hasActiveSubscription()) {
            val state = SubscribeManager.getInstance().subscribeStateInfo
            if (state != null) {
                if (state.subscription) {
                    ToastUtils.showMessage(getString(R.string.toast_subscribe_tips))
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
            }
        }
        showPayTypeDialog()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onCouponClick(view: View) {
        if (FastClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // If the selected product has no coupons, nothing opens.
        val coupons = viewModel.getCouponsForProduct(productAdapter.getSelectedProduct())
        if (coupons.isNullOrEmpty()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        SubscribeManager.getInstance().trackClickUpPaymentDialog("click_coupon")
// 优惠券列表
        startActivityForResult(
            Intent(activity, VipCouponListActivity::class.java)
                .apply {
                    // The "use" extra is added only when a coupon is applied, so the list can mark
                    // it.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putParcelableArrayListExtra("coupons", coupons)
                    viewModel.getPaymentResult().value?.third?.also {
                        putExtra("use", it)
                    }
                },
            100
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onHelpClick(view: View) {
        if (FastClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // A dialog already registered under the tag is shown again instead of creating a second
        // instance.
        val fragment = childFragmentManager.findFragmentByTag("HelpCodeDialog")
        if (fragment is HelpCodeDialog) {
            fragment.show(childFragmentManager, "HelpCodeDialog")
        } else {
            HelpCodeDialog().show(childFragmentManager, "HelpCodeDialog")
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onSvipTipCloseClick(view: View) {
        svipTipDismissed = true
        binding.vipCenterSvipTip.isVisible = false
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onMorePrivilegeClick(view: View) {
        // This button uses a 500 threshold instead of the default used by the other buttons.
        if (FastClickUtils.isFastClick(500)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        val isSvip = SubscribeManager.getInstance().isPxbeeChannel(
            binding.vipCenterTab.getTabAt(binding.vipCenterTab.selectedTabPosition).run { this?.tag?.toString() })
        // Posts true with the tier flag to the shared checked-state LiveData, using the tag of the
        // currently selected tab.
        viewModel.getCheckedState().value = true to isSvip
        SubscribeManager.getInstance().trackClickUpPaymentDialog("show_more_privilege")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The listener is set again on every call because a dialog found by tag is reused. The tracked
     * action compares the button text against the same strings updateTabState writes, so renew and
     * upgrade map to their own actions and anything else counts as pay.
     */
    private fun showPayTypeDialog() {
        val fragment = childFragmentManager.findFragmentByTag("SelectPayTypeDialog")
        // Assumes that a fragment found under this tag is a SelectPayTypeDialog.
        val dialog = (fragment ?: SelectPayTypeDialog()) as SelectPayTypeDialog
        dialog.setListener { startPay(it) }
        dialog.show(childFragmentManager, "SelectPayTypeDialog")
        val buttonText = binding.vipCenterButton.text.toString()
        val action = when {
            buttonText == getString(R.string.lansheji_vip_center_button_renew) -> "renew_now"
            buttonText == getString(R.string.lansheji_vip_center_button_upgrade) -> "upgrade_now"
            else -> "pay_now"
        }
        SubscribeManager.getInstance().trackClickUpPaymentDialog(action)
    }
}
