/*
 * Shows the VIP or SVIP privileges page and starts a subscription payment. The page hosts a web
 * view of the interests page, chosen by the "isPlus" argument, and draws the price line from the
 * payment result held by the activity-scoped VipCenterViewModel. A button tap first checks the
 * current subscription, then opens SelectPayTypeDialog, whose callback runs paySubscribe.
 * paySubscribe checks the network and payment availability before calling payWithLanshejiOrder
 * with the product and coupon from that same payment result. The fragment is added as a
 * SubscribeManager state listener in initViews and removed in onDestroyView, and a state change
 * closes the page with a back press.
 */
package com.caldebex.fotor.vip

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
import androidx.core.text.buildSpannedString
import androidx.fragment.app.activityViewModels
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.FragmentVipPrivilegeBinding
import com.caldebex.fotor.api.pojo.CouponsBean
import com.caldebex.fotor.api.pojo.VipProduct
import com.caldebex.fotor.utils.GradientColorSpan
import com.caldebex.fotor.webview.WebViewFragment
import com.caldebex.fotorsdk.api.UrlBuilder
import com.caldebex.fotorsdk.api.UrlConfig
import com.caldebex.fotorsdk.connectivity.NetworkManager
import com.caldebex.fotorsdk.paid.ToastUtils
import com.caldebex.fotorsdk.paid.subscribe.SubscribeListeners
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager

class VipPrivilegeFragment : KBaseFragment<FragmentVipPrivilegeBinding>(), SubscribeManager.SubscribeStateListener {

    /**
     * Scoped to the host activity, so the payment result and coupon hint are whatever the
     * activity's view model holds when the views are built; setPrice reads the value once, so
     * later changes are not drawn here.
     */
    private val vipCenterViewModel: VipCenterViewModel by activityViewModels()

    override fun getLayoutId(): Int = R.layout.fragment_vip_privilege

    override fun createBinding(inflater: LayoutInflater): FragmentVipPrivilegeBinding {
        return FragmentVipPrivilegeBinding.inflate(inflater)
    }

    /**
     * Registers with SubscribeListeners in addition to the SubscribeManager registration made in
     * initViews; onDestroyView removes only the SubscribeManager one.
     */
    override fun onPaymentVerified() {
        SubscribeListeners.registerStateListener(this)
    }

    /**
     * Any subscription state change leaves the page through a back press; once detached, activity
     * is null and nothing happens.
     */
    override fun onStateChanged() {
        activity?.onBackPressed()
    }

    override fun initViews(convertView: View) {
        // "isPlus" counts as false when arguments or the key is missing; the same flag picks the
        // button gradient colours below.
        val urlPath = if (arguments?.getBoolean("isPlus", false) == true) "app/svip_interests" else "app/vip_interests"
        val url = UrlBuilder.getHttpUrl(UrlConfig.getLanshejiWebHost(), urlPath)
        childFragmentManager.beginTransaction()
            .add(
                R.id.vip_privilege_container,
                WebViewFragment.newInstance(url, "", "", ""),
                "PrivilegeWebFragment"
            ).commit()

        binding.vipPrivilegeToolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // A null payment result makes setPrice return at once, leaving the price views as
        // inflated.
        setPrice(vipCenterViewModel.getPaymentResult().value)

        val button = binding.vipPrivilegeButton

        // 使用Spannable进行渐变色处理
        val buttonText = buildSpannedString {
            // The coupon hint is the whole button text, so the gradient span runs from 0 to its
            // length and is also given the text itself.
            append(vipCenterViewModel.getCouponHint())

            setSpan(
                GradientColorSpan(
                    Color.parseColor(if (arguments?.getBoolean("isPlus", false) == true) "#E4BBFF" else "#EEC475"),
                    Color.parseColor(if (arguments?.getBoolean("isPlus", false) == true) "#F7E2F8" else "#FFEEC3"),
                    toString()
                ),
                0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        button.setText(buttonText)

        binding.vipPrivilegeButton.setOnClickListener {
            // The tap ends with a toast only when there is an active subscription and its state
            // info has subscription true; a null state info falls through to the dialog.
            if (SubscribeManager.getInstance().hasActiveSubscription()) {
                val subscribeInfo = SubscribeManager.getInstance().subscribeStateInfo
                if (subscribeInfo?.subscription == true) {
                    ToastUtils.showMessage(getString(R.string.toast_subscribe_tips))
                    return@setOnClickListener
                }
            }
            showPayTypeDialog()
        }
        SubscribeManager.getInstance().addStateListener(this)
    }

    override fun onDestroyView() {
        // Undoes the addStateListener call in initViews, so state changes no longer reach this
        // fragment after its views are gone.
        SubscribeManager.getInstance().removeStateListener(this)
        super.onDestroyView()
    }

    private fun showPayTypeDialog() {
        // Reuses a dialog already attached under the "SelectPayTypeDialog" tag, rebinding its
        // listener, and creates one only when none is found; the cast fails if another fragment
        // type holds that tag.
        val fragment =
            (childFragmentManager.findFragmentByTag("SelectPayTypeDialog")
                ?: SelectPayTypeDialog()) as SelectPayTypeDialog
        fragment.setListener { paySubscribe(it) }
        fragment.show(childFragmentManager, "SelectPayTypeDialog")
    }

    private fun paySubscribe(state: Int) {
        // With no product in the payment result the request ends silently, with no toast and no
        // order.
        val product = vipCenterViewModel.getPaymentResult().value?.second ?: return
        // Offline, the "1000" error message is shown and no order is placed.
        if (!NetworkManager.getInstance().isConnected()) {
            showErrorMessage("1000")
            return
        }
        // 2: 微信支付
        if (state == 2 &&
            !SubscribeManager.getInstance().isSubsPaymentAvailable
        ) {
            ToastUtils.showMessage("请先安装微信")
            return
        }
        // The chosen state is saved into SubscribeManager before the order call; the coupon code
        // falls back to an empty string when no coupon is present.
        SubscribeManager.getInstance().saveInstanceState(Bundle().apply {
            putInt("_fotor_key_subscribe_state", state)
        })
        SubscribeManager.getInstance().payWithLanshejiOrder(
            activity, product.name, state,
            vipCenterViewModel.getPaymentResult().value?.third?.couponCode ?: ""
        )
    }

    /**
     * 更新价格显示
     * @param priceData 价格信息
     */
    private fun setPrice(priceData: Triple<Int, VipProduct, CouponsBean?>?) {
        // priceData.first picks the text: 1 gives the normal price with the "can use" text, 2 the
        // discounted price with the saving, and any other value the normal price with the "empty"
        // text.
        if (priceData == null) return

        // 根据状态构建显示文本
        val (priceValue, couponText) = when (priceData.first) {
            1 -> Pair(
                priceData.second.formatPrice,
                getString(R.string.lansheji_vip_center_bottom_coupons_state_can_use)
            )

            2 -> {
                // Case 2 needs a non-null coupon or the !! throws; if price is 30 and
                // computeDiscountPrice returns 25, the main figure is 25 and the "used" text gets
                // 30 minus 25.
                val price = priceData.third!!.computeDiscountPrice(priceData.second.price)
                Pair(
                    price.toString(),
                    getString(
                        R.string.lansheji_vip_center_bottom_coupons_state_used,
                        (priceData.second.price - price).toString()
                    )
                )
            }

            else -> Pair(
                priceData.second.formatPrice,
                getString(R.string.lansheji_vip_center_bottom_coupons_state_empty)
            )
        }

        // 价格文本
        val price = SpannableStringBuilder().apply {
            append(getString(R.string.lansheji_vip_center_bottom_price_total))
            // Each span starts at the length read before its append, so it covers only that piece:
            // the label at 14, the currency sign at 12 and the price at 20, all in dp because the
            // dip flag is true.
            setSpan(AbsoluteSizeSpan(14, true), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            val start = length
            append("\uffe5")
            setSpan(AbsoluteSizeSpan(12, true), start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            val priceStart = length
            append(priceValue)
            setSpan(AbsoluteSizeSpan(20, true), priceStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            if (priceData.first == 2) {
                // Only in case 2 is the original formatPrice appended after two "\b" characters,
                // at 12dp and in grey; the anonymous span replaces the paint flags with anti-alias
                // plus strike-through.
                append("\b\b")
                val originalPriceStart = length
                append(priceData.second.formatPrice)
                setSpan(AbsoluteSizeSpan(12, true), originalPriceStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(
                    object : ForegroundColorSpan(Color.parseColor("#9DA2AD")) {
                        override fun updateDrawState(textPaint: TextPaint) {
                            super.updateDrawState(textPaint)
                            textPaint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
                        }
                    },
                    originalPriceStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }.let {
            // Copies the builder into an immutable SpannedString before it is set on the view.
            SpannedString(it)
        }
        binding.vipPrivilegePrice.text = price
        binding.vipPrivilegeDiscount.text = couponText
        // The discount line is hidden only for state 0; 1, 2 and any other value keep it visible.
        binding.vipPrivilegeDiscount.visibility = if (priceData.first == 0) View.GONE else View.VISIBLE
        binding.vipPrivilegeProduct.text =
            getString(R.string.lansheji_vip_privilege_select, priceData.second.showComment)
    }
}
