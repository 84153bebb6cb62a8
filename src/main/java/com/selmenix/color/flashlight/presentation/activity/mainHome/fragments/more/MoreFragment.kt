/*
 * Shows the More screen. Once the view exists it logs a screen event, wires four rows to Play
 * Store, sharing and privacy-policy actions, and registers a shared ad handler. Loading the native
 * ad is triggered by whoever calls Extensions.loadAdForFragment, not by this fragment's lifecycle.
 */
package com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tordario.extensions_hsb.utils.globalextensions.Extensions.logIt
import com.tordario.extensions_hsb.utils.globalextensions.Extensions.openPlayStoreWithAPID
import com.tordario.extensions_hsb.utils.globalextensions.Extensions.openPlayStoreWithAccount
import com.tordario.extensions_hsb.utils.globalextensions.Extensions.shareLink
import com.tordario.extensions_hsb.utils.viewextensions.ViewExtensions.safeClickListener
import com.selmenix.color.R
import com.selmenix.color.databinding.MoreFragLayoutBinding
import com.selmenix.color.flashlight.domain.utils.Extensions.privacyPolicy
import com.selmenix.color.flashlight.domain.utils.Extensions.setFirebaseEvents
import com.selmenix.color.flashlight.domain.utils.Extensions
import com.selmenix.color.flashlight.domain.utils.ads.NativeNewUpdated
import com.selmenix.color.flashlight.presentation.baseComponent.BaseFragment

class MoreFragment : BaseFragment() {
    /**
     * Set in onCreateView. The click handlers and the ad handler read it, so they must not run
     * before the view is inflated.
     */
    lateinit var binding: MoreFragLayoutBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = MoreFragLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAndLoad()
        clicks()
        loadNative()
    }

    /**
     * This replaces the single handler stored in Extensions.loadAdForFragment, so only the
     * fragment that ran this last receives later calls. It starts a load only when passed 3.
     */
    private fun loadNative() {
        // Reset to false on each onViewCreated. Once the load callback reports true, later calls
        // with 3 are ignored; a false result leaves the next call free to retry.
        var isAdLoaded = false
        Extensions.loadAdForFragment = {
            logIt("load native $it", TAG = "NativeAd")
            if (it == 3 && !isAdLoaded) {
                NativeNewUpdated.loadNativeAd(
                    requireActivity(),
                    binding.nativeAdView.nativeAdShimmerView,
                    binding.nativeAdView.nativeAdView,
                    getString(R.string.home_native_small),
                    false
                ) { isAdLoaded = it }
                // Here it is still the handler's Int argument, not the callback's Boolean.
                logIt("load native $it", TAG = "NativeAd")
            }
        }
    }

    private fun initAndLoad() {
        setFirebaseEvents(context, "more_frag")
    }

    private fun clicks() {
        binding.moreAppsLayout.safeClickListener {
            setFirebaseEvents(context, "more_apps")
            openPlayStoreWithAccount(
                requireActivity(), requireActivity().getString(R.string.account_name)
            )
        }
        binding.rateUsLayout.safeClickListener {
            // Unlike the other rows, this one logs no event. The app's own package name selects
            // its store page.
            requireActivity().openPlayStoreWithAPID(requireActivity().packageName)
        }
        binding.shareAppLayout.safeClickListener {
            setFirebaseEvents(context, "share_app")
            shareLink(
                requireActivity(),
                "https://play.google.com/store/apps/details?id=" + requireActivity().packageName
            )
        }
        binding.privacyPolicy.safeClickListener {
            setFirebaseEvents(context, "privacy_policy")
            requireActivity().privacyPolicy()
        }
    }
}
