/*
 * Loads VIP plans and coupons, tracks the chosen plan and picks which coupon goes with a payment.
 * requestVipData fetches products and coupons in parallel, fills the coupon list and then
 * publishes the plans. SubscribeManager callbacks drive the loading spinner and subscription
 * state, and can auto-select the subscribed channel once. Coupon choices reach observers through
 * paymentResult: code 0 means no coupon applies, 1 means a product was picked without a coupon,
 * and 2 carries the chosen coupon. Listeners added in init are removed in onCleared.
 */
package com.caldebex.fotor.vip

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.caldebex.fotor.api.pojo.CouponsBean
import com.caldebex.fotor.api.pojo.VipBean
import com.caldebex.fotor.api.pojo.VipProduct
import com.caldebex.fotor.utils.UserInfoRefresher
import com.caldebex.fotorsdk.entity.BaseData
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers

class VipCenterViewModel(app: Application) : BaseViewModel(app),
        SubscribeManager.ViewStateListener, SubscribeManager.SubscribeStateListener {

    private val vipRepository = VipCenterRepository()

    private val vipBeansData = MutableLiveData<BaseData<List<VipBean>>>()
    private val selectedVip = MutableLiveData<VipBean>()
    /**
     * Plain list, not LiveData: requestVipData refills it, onPaymentVerified trims it, and
     * findUseDefaultCouponIfEnable reads it from a Default-dispatcher coroutine.
     */
    private val coupons = mutableListOf<CouponsBean>()
    private val subscribed = MutableLiveData<Boolean>()
    /**
     * Holds the result code (0, 1 or 2 as posted below), the product and the coupon, if any.
     */
    private val paymentResult = MutableLiveData<Triple<Int, VipProduct, CouponsBean?>>()
    /**
     * Starts true and is set false after the first auto-select attempt in onStateChanged, so the
     * user's own choice is not overridden later.
     */
    private val needAutoSelect = MutableLiveData(true)

    private val subscribeLoading = MutableLiveData<Boolean>()                //转圈
    private val selectedConfig = MutableLiveData<Triple<Int, VipBean, VipProduct>>()          //选中vip信息
    private var couponCode = ""             //输入框优惠码信息
    private val checkedState = MutableLiveData<Pair<Boolean, Boolean>>()

    private var couponHint = ""

    init {
        SubscribeManager.getInstance().addViewListener(this)
        SubscribeManager.getInstance().addStateListener(this)
    }

    private fun matchesProduct(bean: CouponsBean, product: VipProduct): Boolean {
        // planId is a comma-separated list of product names; for example "a,b" matches a product
        // named "b". A null planId gives false, since null == true is false.
        return bean.planId?.split(",")?.contains(product.name) == true
    }

    fun getPaymentResult(): LiveData<Triple<Int, VipProduct, CouponsBean?>> = paymentResult

    fun getCouponsForProduct(product: VipProduct?): ArrayList<CouponsBean> {
        if (coupons.isNotEmpty() && product != null) {
            // Returns a new ArrayList, so callers can change it without touching coupons.
            return ArrayList(coupons.filter { matchesProduct(it, product) })
        }
        return ArrayList()
    }

    override fun showLoading() {
        subscribeLoading.value = true
    }

    override fun hideLoading() {
        subscribeLoading.value = false
    }

    override fun onPaymentVerified() {
        // Works from the last posted result; if nothing was posted yet, nothing happens. Every
        // coupon sharing the used code is dropped, then the best remaining coupon is picked for
        // the same product.
        paymentResult.value?.apply {
            third?.let { coupon ->
                coupons.removeAll { it.couponCode == coupon.couponCode }
            }

            findUseDefaultCouponIfEnable(second)
        }
    }

    /**
     *  1. 自动选择最优惠的券
     *  2. 没有可用的券使用，则恢复不使用
     */
    fun findUseDefaultCouponIfEnable(product: VipProduct) {
        // With no coupons at all, code 0 is posted at once and no coroutine is started.
        if (coupons.isEmpty()) {
            paymentResult.postValue(Triple(0, product, null))
            return
        }

        // The coroutine posts with postValue, so it works on whichever dispatcher it runs; the
        // empty-list early exit above skips launching at all.
        launch(Dispatchers.Default, false) {
            val availableCouponsForProduct = getCouponsForProduct(product)
            if (availableCouponsForProduct.isEmpty()) { // 没有匹配项，则不使用
                paymentResult.postValue(Triple(0, product, null))
                return@launch
            }

            // Picks the coupon that gives the lowest discounted price; with results 80 and 90 the
            // 80 coupon wins, and on a tie the first one in the list is kept.
            val sortedCoupon = availableCouponsForProduct.minByOrNull { it.computeDiscountPrice(product.price) }
            if (sortedCoupon == null) { // 表示本身没有找到最优的
                paymentResult.postValue(Triple(0, product, null))
                return@launch
            }

            paymentResult.postValue(Triple(2, product, sortedCoupon))
        }
    }

    fun getCouponHint(): String {
        return couponHint
    }

    fun getSubscribeLoading(): MutableLiveData<Boolean> {
        return subscribeLoading
    }

    fun getAutoSelect(): MutableLiveData<Boolean> {
        return needAutoSelect
    }

    fun getSelectedConfig(): MutableLiveData<Triple<Int, VipBean, VipProduct>> {
        return selectedConfig
    }

    fun getCheckedState(): MutableLiveData<Pair<Boolean, Boolean>> {
        return checkedState
    }

    override fun onCleared() {
        super.onCleared()
        SubscribeManager.getInstance().removeViewListener(this)
        SubscribeManager.getInstance().removeStateListener(this)
    }

    fun applyCouponCode(): Boolean {
        // A blank code returns false without searching.
        if (!couponCode.isBlank()) {
            val couponBean = coupons.firstOrNull { it.couponCode == couponCode }
            couponBean?.let {
                // Plans are scanned in order and the first product matching the coupon wins;
                // return true leaves applyCouponCode from inside the inline forEachIndexed lambda.
                vipBeansData.value?.data?.forEachIndexed { beanIndex, vipBean ->
                    val product = vipBean.configs.firstOrNull { productBean ->
                        matchesProduct(it, productBean)
                    }

                    product?.let {
                        postPaymentResult(product, couponBean)
                        selectedConfig.value = Triple(beanIndex, vipBean, product)
                        return true
                    }
                }
            }
        }

        return false
    }

    override fun onStateChanged() {
        subscribed.value = SubscribeManager.getInstance().hasActiveSubscription()

        // select the subscribed channel once, when there is more than one to choose from
        if (SubscribeManager.getInstance().isPxbeeSubscriber) {
            vipBeansData.value?.data?.apply {
                // Runs only with more than one plan and while auto-select is still pending; with
                // no plans loaded yet, the attempt waits for a later state change.
                if (this.size > 1 && needAutoSelect.value == true) {
                    // indexOfFirst returns -1 when no channel matches, and then no channel is
                    // selected.
                    val index = indexOfFirst {
                        SubscribeManager.getInstance().isPxbeeChannel(it.name)
                    }
                    if (index >= 0) selectVipBean(index)
                    needAutoSelect.value = false
                }
            }
        }

        // Login info is refreshed on every state change, whether or not auto-select ran.
        UserInfoRefresher.refreshLoginInfo()
    }

    override fun onSubscribeError(message: String?) {
        SubscribeManager.getInstance().showSubscribeToast(getApplication<Application>().applicationContext, message)
    }

    fun requestVipData() {
        vipBeansData.value = BaseData.loading()
        // Both requests start together; coupons are stored before vipBeansData is set, so
        // observers of the plans can already read matching coupons. A failed coupon request leaves
        // the list empty.
        launch {
            val productResultAsync = async { vipRepository.getVipProductData() }
            val couponAsync = async { vipRepository.getCouponsData() }

            val couponsResult = couponAsync.await()
            val productResult = productResultAsync.await()
            coupons.clear()
            if (couponsResult.isContent) {
                coupons.addAll(couponsResult.getData())
            }
            vipBeansData.value = productResult
        }

        // Runs right after the coroutine starts, without waiting for the data, so an early
        // onStateChanged may find no plans.
        SubscribeManager.getInstance().restoreSubscribeState(getApplication<Application>().applicationContext)
    }

    fun postPaymentResult(product: VipProduct?, bean: CouponsBean?) {
        if (product == null) {
            return
        }

        if (bean == null) {
            // Code 1 marks a product picked with no coupon; code 2 carries the coupon.
            paymentResult.postValue(Triple(1, product, null))
        } else {
            paymentResult.postValue(Triple(2, product, bean))
        }
    }

    fun selectVipBean(index: Int) {
        // A null data list yields null; an index out of range throws from get.
        selectedVip.value = vipBeansData.value?.data?.get(index)
    }

    fun setCouponHint(hint: String) {
        couponHint = hint
    }

    /**
     * Stored only; applyCouponCode reads it later.
     */
    fun setCouponCode(code: String) {
        couponCode = code
    }

    fun getSubscribed(): LiveData<Boolean> {
        return subscribed
    }

    fun getSelectedVip(): LiveData<VipBean> {
        return selectedVip
    }

    fun getVipBeansData(): LiveData<BaseData<List<VipBean>>> {
        return vipBeansData
    }
}
