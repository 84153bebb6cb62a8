package com.selmenix.color.flashlight.domain.utils.ads

import android.app.Activity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdView
import com.tordario.extensions_hsb.utils.globalextensions.Extensions
import com.tordario.extensions_hsb.utils.viewextensions.ViewExtensions.beGone
import com.tordario.extensions_hsb.utils.viewextensions.ViewExtensions.beVisible
import com.selmenix.color.flashlight.domain.utils.data.HSBPrefs

/**
 * Loads one native ad into a screen's ad view, shimmering while it loads. onLoaded gets true for a
 * loaded ad, and false when ads are off, there is no internet, the app is purchased or the load
 * fails. With showMedia false the media view stays hidden, as in the small ads that the tabs show.
 */
object NativeNewUpdated {
    fun loadNativeAd(
        activity: Activity,
        shimmer: ShimmerFrameLayout,
        nativeAdView: NativeAdView,
        adId: String,
        showMedia: Boolean,
        onLoaded: (Boolean) -> Unit,
    ) {
        val prefs = HSBPrefs(activity)
        if (!prefs.getPref("isShowAdsNative", true) || !Extensions.isInternetAvailable(activity) ||
            prefs.getPref("isAppPurchased", false)
        ) {
            shimmer.beGone()
            nativeAdView.beGone()
            onLoaded(false)
            return
        }
        nativeAdView.beGone()
        shimmer.beVisible()
        shimmer.startShimmer()
        AdLoader.Builder(activity, adId).forNativeAd { nativeAd ->
            if (activity.isDestroyed) {
                nativeAd.destroy()
                return@forNativeAd
            }
            populateUnifiedNativeAdView(nativeAd, nativeAdView)
            if (!showMedia) nativeAdView.mediaView?.beGone()
            shimmer.stopShimmer()
            shimmer.beGone()
            nativeAdView.beVisible()
            onLoaded(true)
        }.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                shimmer.stopShimmer()
                shimmer.beGone()
                onLoaded(false)
            }
        }).build().loadAd(AdRequest.Builder().build())
    }
}
