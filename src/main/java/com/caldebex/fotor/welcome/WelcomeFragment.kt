/*
 * Shows either a splash ad or a one-second pause, then opens the RN page and finishes the host
 * activity. Its arguments carry "jumpAction" and optionally "isFinish". When "isFinish" is true,
 * the activity only finishes and no RN page is started. On the ad path, SplashAdAdapter observes
 * the lifecycle and reports back through SplashCallback.
 */
package com.caldebex.fotor.welcome

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.caldebex.designmobilecn.R
import com.caldebex.designmobilecn.databinding.FragmentWelcomeBinding
import com.caldebex.fotor.ad.AdManager
import com.caldebex.fotor.ad.SplashAdAdapter
import com.caldebex.fotor.guide.GuideCallback
import com.caldebex.fotor.vip.KBaseFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WelcomeFragment : KBaseFragment<FragmentWelcomeBinding>() {

    override fun createBinding(inflater: LayoutInflater): FragmentWelcomeBinding {
        return FragmentWelcomeBinding.inflate(inflater)
    }

    override fun initViews(convertView: View) {
        AdManager.getInstance().clearSplashAd()
        // "isFinish" reaches here only through the intent extras that WelcomeActivity copies into
        // the arguments.
        val isFinish = arguments?.getBoolean("isFinish", false)?: false;
        val jumpAction = arguments?.getString("jumpAction");
        var splashAd = AdManager.getInstance().splashAd
        // The ad is used only if one exists and it agrees to show. Otherwise both ad views are
        // hidden.
        if (splashAd != null && splashAd.shouldShow()) {
            binding.welcomeLl.visibility = View.VISIBLE
            binding.welcomeSkip.visibility = View.VISIBLE
            lifecycle.addObserver(SplashAdAdapter(
                binding.welcomeAd, binding.welcomeSkip,
                splashAd, SplashCallback(isFinish = isFinish, fragment = this, jumpAction)
            ))
        } else {
            binding.welcomeLl.visibility = View.GONE
            binding.welcomeSkip.visibility = View.GONE
            // lifecycleScope is cancelled when the fragment is destroyed. If that happens inside
            // the one-second delay, neither the launch nor the finish runs.
            lifecycleScope.launch {
                delay(1000)
                if (!isFinish) {
                    RnLauncher.launchRn(requireContext(), jumpAction)
                }
                activity?.finish()
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_welcome

    class SplashCallback(val isFinish : Boolean,
                         val fragment : WelcomeFragment,
                         val jumpAction : String?) : GuideCallback {

        /**
         * The action from the ad replaces the original jumpAction. A null or blank action opens
         * the RN page with no extra.
         */
        override fun onGuideMessage(action: String?) {
            if (!isFinish) {
                RnLauncher.launchRn(fragment.requireContext(), action)
            }
            fragment.activity?.finish()
        }

        /**
         * Skipping falls back to the jump action from the fragment's arguments.
         */
        override fun onGuideSkipped(skipped: Boolean) {
            if (!isFinish) {
                RnLauncher.launchRn(fragment.requireContext(), jumpAction)
            }
            fragment.activity?.finish()
        }

        /**
         * Subscribe clicks trigger nothing here.
         */
        override fun onSubscribeClicked() {

        }
    }
}
