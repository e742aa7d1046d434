/*
 * Shows the professions of the selected industry as a two-column checkable grid and sends the
 * checked ones to the activity-scoped ProfessionViewModel. The selectedIndustry event fills the
 * adapter, pre-checking professions saved earlier for the same industry and always appending one
 * editable "OTHER" entry at the end. Taps either toggle an item or, for that entry, open a text
 * input. Submission starts from the action button or from a true settingResult event. A successful
 * jobResultLiveData then posts an IndustryHolder on the EventBus, shows a toast and finishes the
 * activity.
 */
package com.caldebex.fotor.account.profession

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.FragmentIndustryProfessionBinding
import com.caldebex.fotor.account.model.IndustryBean
import com.caldebex.fotor.account.model.IndustryTitle
import com.caldebex.fotor.account.model.ProfessionBean
import com.caldebex.fotor.dialog.LInputDialog
import com.caldebex.fotor.industry.IndustryHolder
import com.caldebex.fotor.settings.vm.Event
import com.caldebex.fotor.vip.KBaseFragment
import com.caldebex.fotorsdk.paid.ToastUtils
import com.caldebex.fotorsdk.widget.CommonItemDecoration
import org.simple.eventbus.EventBus

class ProfessionFragment : KBaseFragment<FragmentIndustryProfessionBinding>() {

    /**
     * activityViewModels shares this view model with the host activity, so selectedIndustry,
     * settingResult and skipState can be driven or read from outside this fragment.
     */
    private val viewModel: ProfessionViewModel by activityViewModels()
    private val adapter = ProfessionAdapter()

    override fun createBinding(inflater: LayoutInflater): FragmentIndustryProfessionBinding {
        return FragmentIndustryProfessionBinding.inflate(inflater)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_industry_profession
    }

    override fun initViews(view: View) {
        binding.fragmentIndustryTitleDesc.visibility = View.GONE
        binding.fragmentIndustryTitle.text = getString(R.string.lansheji_profession_page_title)
        binding.fragmentIndustrySubtitle.text = getString(R.string.lansheji_profession_page_subtitle)

        // When no arguments are set this defaults to true and the button is hidden, so only a true
        // settingResult event can trigger submitSelection.
        val fromSetting = arguments?.getBoolean("fromSetting") ?: true
        binding.fragmentIndustryActionButton.visibility = if (fromSetting) View.GONE else View.VISIBLE

        with(binding.fragmentIndustryList) {
            // The decoration below is also given a span count of 2, so its spacing matches these
            // two columns.
            this.layoutManager = GridLayoutManager(requireContext(), 2)
            addItemDecoration(
                CommonItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.lansheji_page_padding),
                    2
                )
            )
            adapter = this@ProfessionFragment.adapter
        }
        // The click is dropped when getItem returns null for the position.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            handleProfessionClick(item, position)
        }
        binding.fragmentIndustryActionButton.setOnClickListener {
            submitSelection()
        }
    }

    override fun onViewReady() {
        viewModel.exception.observe(viewLifecycleOwner) {
            handleError(it)
        }
        viewModel.selectedIndustry.observe(viewLifecycleOwner) { event ->
            val industry: IndustryBean = event.peekContent() ?: return@observe
            hideStatusViews()
            // Copies the list so that appending OTHER leaves industry.profession unchanged,
            // although the check flags are still set on the shared beans.
            val currentJobs = industry.profession.toMutableList()
            val jobResult = viewModel.getIndustry()
            var other: ProfessionBean? = null
            if (jobResult != null && jobResult.name == industry.name) {
                for (job in currentJobs) {
                    if (jobResult.profession.contains(job)) {
                        job.isChecked = true
                    }
                }
                // Reusing the saved OTHER keeps its typed text and checked state; without a match,
                // a blank OTHER bean is appended instead.
                other = jobResult.profession.find { it.name == "OTHER" }
                if (other != null) {
                    other.isChecked = true
                }
            }
            currentJobs.add(other ?: ProfessionBean(1, "OTHER", IndustryTitle(""), ""))
            adapter.setNewData(currentJobs)
        }
        viewModel.jobResultLiveData.observe(viewLifecycleOwner, createLoadingObserver {
            EventBus.getDefault().post(IndustryHolder(it))
            ToastUtils.showMessage("保存成功")
            activity?.finish()
        })
        viewModel.settingResult.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() == true) {
                submitSelection()
            }
        }
    }

    override fun isErrorHandledExternally(): Boolean {
        return adapter.itemCount > 0
    }

    private fun submitSelection() {
        // Nothing is sent when no item is checked.
        if (adapter.hasCheckedItems()) {
            viewModel.saveJob(adapter.getCheckedItems())
        }
    }

    private fun handleProfessionClick(bean: ProfessionBean, position: Int) {
        // Type 1 marks the free-text OTHER entry, which the repository assigns.
        if (bean.type == 1) {
            val tag =
                getString(R.string.lansheji_profession_input_dialog_title)
            // The localized title doubles as the dialog tag; if a dialog with that tag is already
            // added, the tap is ignored so a second one is not stacked.
            val oldDialog = childFragmentManager.findFragmentByTag(tag)
            if (oldDialog != null && oldDialog.isAdded) {
                return
            }
            LInputDialog.show(
                childFragmentManager,
                getString(R.string.lansheji_profession_input_dialog_title),
                getString(R.string.lansheji_profession_input_dialog_hint),
                bean.title.zh_CN
            ) { input ->
                if (input.isNotEmpty() && !input.isBlank()) {
                    // Non-blank input checks the item and stores the text as its title. Blank
                    // input on the only checked item is refused with a toast and changes nothing.
                    // Any other blank input unchecks the item and clears its text.
                    bean.isChecked = true
                    bean.title.zh_CN = input
                } else if (bean.isChecked && adapter.getCheckedItems().size == 1) {
                    ToastUtils.showMessage(getString(R.string.lansheji_profession_input_toast_min))
                    return@show
                } else {
                    bean.isChecked = false
                    bean.title.zh_CN = ""
                }
                adapter.notifyItemChanged(position)
                refreshSelection()
            }
        } else {
            // For example, with only this item checked, the tap shows the minimum toast and
            // returns, so the selection never drops from one item to zero.
            if (bean.isChecked && adapter.getCheckedItems().size == 1) {
                ToastUtils.showMessage(getString(R.string.lansheji_profession_input_toast_min))
                return
            }
            bean.isChecked = !bean.isChecked
            adapter.notifyItemChanged(position)
            refreshSelection()
        }
    }

    private fun refreshSelection() {
        // Keeps the button's enabled state and skipState in step with whether anything is checked
        // after each change.
        binding.fragmentIndustryActionButton.isEnabled = adapter.hasCheckedItems()
        viewModel.skipState.value = Event(adapter.hasCheckedItems())
    }
}
