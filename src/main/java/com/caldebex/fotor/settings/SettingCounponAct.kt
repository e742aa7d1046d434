/*
 * Shows a list of coupons in a RecyclerView backed by SettingViewModel's couponsLiveData, with
 * pull-to-refresh and a multi-state view. initView wires the list, registers observers and then
 * calls reload, which asks the view model to load coupons; results arrive through LiveData rather
 * than as a return value. Tapping a coupon opens VipCenterActivity with that coupon, and a
 * RESULT_OK on return reloads the list. Load failures switch to retry state 1 only while the list
 * is empty.
 */
package com.caldebex.fotor.settings

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.ActivitySettingCouponBinding
import com.caldebex.fotor.KBaseActivity
import com.caldebex.fotor.api.pojo.CouponsBean
import com.caldebex.fotor.settings.adapter.SettingCouponAdapter
import com.caldebex.fotor.settings.vm.SettingViewModel
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotor.vip.VipCenterActivity

/**
 * 优惠券列表页
 */
class SettingCounponAct : KBaseActivity<ActivitySettingCouponBinding>() {
    companion object Launcher{
        fun start(context: Context){
            context.startActivity(Intent(context,SettingCounponAct::class.java))
        }
    }

    /**
     * Created lazily by the activity-scoped viewModels delegate, so it survives configuration
     * changes and is shared by both observers below.
     */
    private val viewModel: SettingViewModel by viewModels()

    protected var adapter: SettingCouponAdapter? = null

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * The swipe refresh spinner serves as the loading indicator, so these two overrides only
     * toggle it.
     */
    override fun dismissLoading() {
        binding?.swipeRefresh?.isRefreshing = false
    }

    override fun showLoading() {
        binding?.swipeRefresh?.isRefreshing = true
    }

    override fun initView() {
        setTitleText(getString(R.string.setting_item_coupon))
        binding?.let { binding ->
            binding.recyclerView.layoutManager = LinearLayoutManager(this)
            adapter = SettingCouponAdapter()
            binding.recyclerView.adapter = adapter

            // 下拉刷新
            binding.swipeRefresh.setOnRefreshListener { reload() }

            //空（状态 2）
            binding.multiStateView.getView(2)
                ?.findViewById<TextView>(R.id.empty_text)?.let {
                    it.text = getString(R.string.setting_coupon_empty)
                }
        }

        viewModel.couponsLiveData.let {
            it.observe(this@SettingCounponAct, { list ->
                adapter?.setNewData(list)
            })
        }

        //item 点击事件
        adapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this, VipCenterActivity::class.java)
            // The cast throws ClassCastException if the item at position is not a CouponsBean; 291
            // is the request code passed back to onActivityResult.
            intent.putExtra("data",adapter.data[position] as CouponsBean)
            startActivityForResult(intent,291)
        }

        // viewModel observe
        viewModel.couponsLiveData.let {
            // Runs after the observer registered above for each emission; it resets the view to
            // state 0, then falls back to empty state 2 when the adapter's data is null or empty.
            it.observe(this@SettingCounponAct, { list ->
                binding?.multiStateView?.viewState = 0
                //加载数据
                adapter?.setNewData(list)
                //如果数据为空
                if (adapter?.data.isNullOrEmpty()) {
                    binding?.multiStateView?.viewState = 2
                }
            })
        }
        // The initial load runs after both observers are registered, so its result is handled.
        reload()
    }

    /**
     * 页面重新加载
     */
    fun reload() {
        viewModel.loadCoupons()
    }

    fun onRetry() {
        reload()
    }

    override fun onError(e: Exception) {
        //若当前数据为空，按钮重试
        if (adapter?.data.isNullOrEmpty()) {
            binding?.multiStateView?.let {
                it.viewState = 1
                it.getView(1)?.findViewById<TextView>(R.id.retrybutton)
                    ?.setOnClickListener { reload() }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any RESULT_OK result reloads the list.
        if(resultCode == RESULT_OK){
            reload() //返回结果为成功时刷新列表
        }
    }
}
