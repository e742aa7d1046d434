/*
 * Shows a two-column grid of industries loaded through a ProfessionViewModel shared at activity
 * scope. initViews sets up texts, grid and click handling, attaches observers for errors and the
 * industry list, then starts loadJobData. A tap clears the chosen industry's profession checks and
 * publishes it in selectedIndustry for anything else observing the same view model. Errors go to
 * handleError, and retries call loadJobData again.
 */
package com.caldebex.fotor.account.profession

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.FragmentIndustryProfessionBinding
import com.caldebex.fotor.account.model.IndustryBean
import com.caldebex.fotor.settings.vm.Event
import com.caldebex.fotor.vip.KBaseFragment
import com.caldebex.fotorsdk.widget.CommonItemDecoration

class IndustryFragment : KBaseFragment<FragmentIndustryProfessionBinding>() {
    /**
     * Scoped to the activity, so selections posted here reach every observer of that activity's
     * view model.
     */
    private val viewModel: ProfessionViewModel by activityViewModels()

    private val adapter: IndustryAdapter = IndustryAdapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_industry_profession
    }

    override fun createBinding(inflater: LayoutInflater): FragmentIndustryProfessionBinding {
        return FragmentIndustryProfessionBinding.inflate(inflater)
    }

    override fun onErrorRetry() {
        viewModel.loadJobData()
    }

    override fun isErrorHandledExternally(): Boolean {
        // Returns true only once the adapter holds at least one industry; before any data arrives
        // it returns false.
        return adapter.itemCount > 0
    }

    override fun initViews(view: View) {
        binding.fragmentIndustryTitle.text = getString(R.string.lansheji_industry_page_title)
        binding.fragmentIndustryTitleDesc.text = getString(R.string.lansheji_industry_page_title_desc)
        binding.fragmentIndustrySubtitle.text = getString(R.string.lansheji_industry_page_subtitle)

        binding.fragmentIndustryList.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.fragmentIndustryList.addItemDecoration(
            CommonItemDecoration(
                resources.getDimensionPixelSize(R.dimen.lansheji_page_padding),
                2
            )
        )
        binding.fragmentIndustryList.adapter = adapter
        // getItem can yield null for a position outside the data, which selectIndustry ignores.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            selectIndustry(item)
        }

        observeViewModel()
        viewModel.loadJobData()
    }

    private fun selectIndustry(bean: IndustryBean?) {
        if (bean == null) return
        // Clears every profession's isChecked first, so each observer of the selection starts with
        // nothing checked, even when an industry is picked again.
        bean.profession.forEach { it.isChecked = false }
        viewModel.selectedIndustry.value = Event(bean)
    }

    private fun observeViewModel() {
        viewModel.exception.observe(viewLifecycleOwner, Observer {
            handleError(it)
        })
        viewModel.getIndustryList().observe(viewLifecycleOwner, createLoadingObserver {
            updateIndustries(it)
        })
    }

    private fun updateIndustries(list: List<IndustryBean>) {
        // setNewData replaces the whole list rather than appending.
        adapter.setNewData(list)
    }
}
