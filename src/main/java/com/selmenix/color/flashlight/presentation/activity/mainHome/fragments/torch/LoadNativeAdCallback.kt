/*
 * Serves as an (Int) -> Unit callback that starts a small native ad load into the torch fragment's
 * ad views when it gets state 1. The Ref.BooleanRef is shared with whoever created the callback,
 * so both sides see the same flag.
 */
package com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.torch

import com.tordario.extensions_hsb.utils.globalextensions.Extensions
import com.selmenix.color.R
import com.selmenix.color.flashlight.domain.utils.ads.NativeNewUpdated
import kotlin.jvm.internal.Ref

class LoadNativeAdCallback(
    private val isAdLoaded: Ref.BooleanRef,
    private val fragment: TorchFragment
) : (Int) -> Unit {
    override fun invoke(state: Int) {
        Extensions.logIt("load native " + state, "NativeAd")
        // Once the flag is true, later calls with state 1 only log and start no further load.
        if (state == 1 && !isAdLoaded.element) {
            NativeNewUpdated.loadNativeAd(
                fragment.requireActivity(),
                fragment.binding.nativeAdView.nativeAdShimmerView,
                fragment.binding.nativeAdView.nativeAdView,
                fragment.getString(R.string.home_native_small),
                false,
            ) {
                // Stores whatever Boolean the loader passes back, which controls whether the next
                // state-1 call loads again.
                isAdLoaded.element = it
            }
            Extensions.logIt("load native " + state, "NativeAd")
        }

    }

}
