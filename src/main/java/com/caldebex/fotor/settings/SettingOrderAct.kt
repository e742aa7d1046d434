/*
 * Shows orders as a paged list backed by SettingViewModel's ordersLiveData, with pull-to-refresh,
 * load-more on scroll and a multi-state view. reload sends the current page to loadOrders, and the
 * observer applies the result: a refresh replaces the list and a later page is appended. page is
 * incremented after each emission, so the next scroll requests the following page. Pull-to-refresh
 * and the empty-state retry reset page to 1 first. The adapter's load-more footer is completed,
 * ended or failed here according to each result.
 */
package com.caldebex.fotor.settings

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.ActivitySettingOrderBinding
import com.caldebex.fotor.KBaseActivity
import com.caldebex.fotor.settings.adapter.SettingOrderAdapter
import com.caldebex.fotor.settings.vm.SettingViewModel
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotorsdk.store.v2.adapter.Store2LoadMoreView

class SettingOrderAct : KBaseActivity<ActivitySettingOrderBinding>() {
    companion object Launcher{
        fun start(context: Context){
            context.startActivity(Intent(context,SettingOrderAct::class.java))
        }
    }

    private val viewModel: SettingViewModel by viewModels()

    protected var adapter: SettingOrderAdapter? = null

    /**
     * Next page to request; it starts at 1, is reset to 1 by a refresh and grows by one per orders
     * emission. For example, a refresh loads page 1 and leaves 2, so the first scroll load asks
     * for page 2.
     */
    private var page = 1

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    override fun dismissLoading() {
        binding?.swipeRefresh?.isRefreshing = false
    }

    override fun initView() {
        setTitleText(getString(R.string.setting_item_order))
        binding?.let { binding ->
            binding.recyclerView.layoutManager = LinearLayoutManager(this)
            adapter = SettingOrderAdapter()
            binding.recyclerView.adapter = adapter

            // 下拉刷新
            binding.swipeRefresh.setOnRefreshListener { reload(true) }

            //列表滚动，分页加载
            adapter?.setOnLoadMoreListener({ reload() }, binding.recyclerView)

            //空（状态 2）
            binding.multiStateView.getView(2)
                ?.findViewById<TextView>(R.id.empty_text)?.let {
                    it.text = "暂无订单\n购买VIP/SVIP，畅享10W+原创模板，避免版权法律风险"
                }

            adapter?.setLoadMoreView(Store2LoadMoreView())
        }

        // viewModel observe
        viewModel.ordersLiveData.let {
            // data is a pair: first true means the rows replace the list, otherwise they are
            // appended; second holds the rows and the lastPage flag.
            it.observe(this@SettingOrderAct, { data ->
                adapter?.loadMoreComplete()
                binding?.multiStateView?.viewState = 0
                //加载数据
                if (data.first) {
                    adapter?.setNewData(data.second?.data)
                } else {
                    if (data.second?.data.isNullOrEmpty()) {
                        // An empty follow-up page ends load-more. The flag reads (size ?: 0) < 12,
                        // since elvis binds tighter than <, so 5 listed orders pass true and 20
                        // pass false.
                        adapter?.loadMoreEnd(adapter?.data?.size ?: 0 < 12)
                    } else {
                        adapter?.addData(data.second?.data ?: arrayListOf())
                    }
                }

                //分页加1
                page++

                if (data.second?.lastPage == true) {
                    adapter?.loadMoreEnd(adapter?.data?.size ?: 0 < 12)
                }

                //如果数据为空
                if (adapter?.data.isNullOrEmpty()) {
                    binding?.multiStateView?.viewState = 2
                }
            })
        }
        reload(true)
    }

    override fun showLoading() {
        binding?.swipeRefresh?.isRefreshing = true
    }

    /**
     * 页面重新加载
     */
    fun reload(isRefresh: Boolean = false) {
        // 下拉刷信则置回第一页
        if(isRefresh){
            page = 1
        }
        viewModel.loadOrders(isRefresh, page)
        //列表状态不为 3 时才显示刷新
        if (binding?.multiStateView?.viewState != 3) {
            showLoading()
        }
    }

    /**
     * Without the refresh flag this requests the current page value rather than page 1.
     */
    fun onRetry() {
        reload()
    }

    /**
     * If the list is empty, the page switches to retry state 1, and its button does a full refresh
     * from page 1. If items are already listed, they stay and the adapter's loadMoreFail handles the failure
     * instead.
     */
    override fun onError(e: Exception) {
        //若当前数据为空，按钮重试，否则adapter提示重试
        if (adapter?.data.isNullOrEmpty()) {
            binding?.multiStateView?.let {
                it.viewState = 1
                it.getView(1)?.findViewById<TextView>(R.id.retrybutton)?.setOnClickListener { reload(true) }
            }
        } else {
            adapter?.loadMoreFail()
        }
    }
}
