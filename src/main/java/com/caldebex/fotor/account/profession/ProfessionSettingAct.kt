/*
 * Runs a two-step picker: an industry list, then a profession list shown over it when an industry
 * is chosen through the shared ProfessionViewModel. The "from" extra sets the mode. In settings
 * mode the back icon shows and the right toolbar text is a confirm button driven by skipState.
 * Otherwise that text is a skip that closes the screen. The toolbar is reset on each step change
 * and on back.
 */
package com.caldebex.fotor.account.profession

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.ActivityProfessionSettingBinding
import com.caldebex.fotor.KBaseActivity
import com.caldebex.fotor.account.model.IndustryBean
import com.caldebex.fotor.settings.vm.Event
import com.caldebex.fotor.vip.BaseViewModel

class ProfessionSettingAct : KBaseActivity<ActivityProfessionSettingBinding>() {

  companion object {
    private const val FROM_SETTING = "fromSetting"
    private const val FROM_BUNDLE_KEY = "from"
    private const val INDUSTRY_BUNDLE_KEY = "industry"
    private const val INDUSTRY_FRAGMENT_TAG = "industryFragment"
    /**
     * Passing no bean leaves out the industry extra, so initView hands null to setIndustry.
     */
    fun start(context: Context, from: String, bean: IndustryBean?) {
      val intent = Intent(context, ProfessionSettingAct::class.java)
          .apply {
            putExtra(FROM_BUNDLE_KEY, from)
            bean?.let {
              putExtra(INDUSTRY_BUNDLE_KEY, bean)
            }
          }
      context.startActivity(intent)
    }
  }

  private val viewModel: ProfessionViewModel by viewModels()

  override fun getViewModel(): BaseViewModel = viewModel

  private var backIcon: View? = null
  private var rightText: TextView? = null
  private var from = ""

  override fun initView() {
    backIcon = getToolBar()?.findViewById(R.id.back_icon)
    rightText = getToolBar()?.findViewById(R.id.right_text)
    // A missing extra means settings mode, so only an explicit other value picks the skip flow.
    from = intent.getStringExtra(FROM_BUNDLE_KEY) ?: FROM_SETTING
    viewModel.setIndustry(intent?.getParcelableExtra(INDUSTRY_BUNDLE_KEY))
    if (isFromSetting()) {
      setToolbarTitle(getString(R.string.lansheji_industry))
      rightText?.text = getString(R.string.dialog_button_text_yes)
    } else {
      rightText?.text = getString(R.string.string_skip)
      rightText?.setTextColor(ContextCompat.getColor(this, R.color.lansheji_text_disable))
    }
    backIcon?.visibility = if (isFromSetting()) View.VISIBLE else View.GONE
    rightText?.visibility = if (isFromSetting()) View.GONE else View.VISIBLE

    // After recreation the fragment manager has already re-added the tagged IndustryFragment, so
    // adding it again would stack a duplicate.
    val restoredFragment = supportFragmentManager.findFragmentByTag(INDUSTRY_FRAGMENT_TAG)
    val industryFragment = restoredFragment ?: IndustryFragment()
    if (restoredFragment == null) {
      supportFragmentManager
          .beginTransaction()
          .add(R.id.act_profession_container, industryFragment, INDUSTRY_FRAGMENT_TAG)
          .commit()
    }
    // selectedIndustry keeps its last value across recreation, and LiveData delivers it again to
    // the new observer. This flag marks that first delivery so it is not handled as a fresh
    // selection.
    var replayedIndustry = restoredFragment != null && viewModel.selectedIndustry.value != null

    viewModel.selectedIndustry.observe(this) {
      val replay = replayedIndustry
      replayedIndustry = false
      // A replay with an empty back stack means the profession step was already popped, so the
      // industry-step toolbar set above stays.
      if (replay && supportFragmentManager.backStackEntryCount == 0) return@observe
      if (from == FROM_SETTING) {
        setToolbarTitle(getString(R.string.lansheji_profession))
      }
      backIcon?.visibility = View.VISIBLE
      rightText?.visibility = View.VISIBLE
      viewModel.skipState.value = Event(false)
      // On a replay the ProfessionFragment comes back with the back stack, so adding another would
      // duplicate it.
      if (replay) return@observe

      supportFragmentManager
          .beginTransaction()
          .setCustomAnimations(R.anim.fotor_view_move_left_in_animation, R.anim.fotor_view_move_left_out_animation,
              R.anim.fotor_view_move_right_in_animation, R.anim.fotor_view_move_right_out_animation)
          .add(R.id.act_profession_container, ProfessionFragment().apply {
            arguments = Bundle().apply {
              putBoolean("fromSetting", isFromSetting())
            }
          })
          .hide(industryFragment)
          .addToBackStack(null)
          .commit()
    }

    rightText?.setOnClickListener {
      if (isFromSetting()) {
        viewModel.settingResult.value = Event(true)
      } else {
        finish()
      }
    }

    viewModel.skipState.observe(this) {
      if (isFromSetting()) {
        // Only settings mode reacts here. The right text is enabled just when the event yields
        // true. Any other result, including the initial Event(false) and the one sent on each
        // selection, disables it.
        if (it.getContentIfNotHandled() == true) {
          rightText?.isEnabled = true
          rightText?.setTextColor(ContextCompat.getColor(this, R.color.lansheji_blue))
        } else {
          rightText?.isEnabled = false
          rightText?.setTextColor(ContextCompat.getColor(this, R.color.lansheji_text_disable));
        }
      }
    }
  }

  override fun initData() {
  }

  private fun isFromSetting(): Boolean {
    return from == FROM_SETTING
  }

  /**
   * Restores the industry-step toolbar before the pop. It runs on every back press, including the
   * one that closes the screen.
   */
  override fun onBackPressed() {
    if (isFromSetting()) {
      setToolbarTitle(getString(R.string.lansheji_industry))
    }
    backIcon?.visibility = if (isFromSetting()) View.VISIBLE else View.GONE
    rightText?.visibility = if (isFromSetting()) View.GONE else View.VISIBLE
    super.onBackPressed()
  }
}
