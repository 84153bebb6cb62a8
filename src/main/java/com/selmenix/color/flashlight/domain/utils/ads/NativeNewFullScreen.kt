/*
 * Loads one native ad into a NativeAdView supplied by the caller and places it in a container,
 * with a shimmer placeholder while loading. loadFullScreenNativeAd checks three gates first: the
 * isShowAdsNative preference, network access and isAppPurchased. If any gate blocks, it hides both
 * views and returns. Otherwise it shows the shimmer and builds an AdLoader that asks for portrait
 * media and unmuted video with custom controls. When an ad arrives, populateUnifiedNativeAdView
 * fills the view from it, and the AdListener then stops the shimmer and reveals the container.
 */
package com.selmenix.color.flashlight.domain.utils.ads

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.tordario.extensions_hsb.utils.globalextensions.Extensions
import com.tordario.extensions_hsb.utils.viewextensions.ViewExtensions.beGone
import com.tordario.extensions_hsb.utils.viewextensions.ViewExtensions.beVisible
import com.selmenix.color.R
import com.selmenix.color.flashlight.domain.utils.data.HSBPrefs

fun Activity.loadFullScreenNativeAd(
    shimmerContainer: ShimmerFrameLayout?,
    nativeAdView: NativeAdView,
    containerAd: FrameLayout?,
    adId: String?,
) {
    val prefs = HSBPrefs(this)

    // The check is written as != true, so any result other than true, including null, counts as
    // ads switched off.
    if (prefs.getPref("isShowAdsNative", true) != true) {
        shimmerContainer?.beGone()
        containerAd?.beGone()
        Extensions.log(this, "${this.javaClass.simpleName}: Config Off")
        return
    }

    if (!Extensions.isInternetAvailable(this)) {
        shimmerContainer?.beGone()
        containerAd?.beGone()
        Extensions.log(this, "${this.javaClass.simpleName}: No Internet")
        return
    }
    // Only an explicit true counts as purchased.
    if (prefs.getPref("isAppPurchased", false) == true) {
        shimmerContainer?.beGone()
        containerAd?.beGone()
        Extensions.log(this, "${this.javaClass.simpleName}: App Purchased")
        return
    }

    try {
        shimmerContainer?.beVisible()
        // The container stays hidden until onAdLoaded reveals it, so an empty frame is never
        // shown.
        containerAd?.beGone()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    shimmerContainer?.startShimmer()
    var mNativeAd: NativeAd? = null
    // With a null adId, no loader is built, every later ?. call is skipped and nothing is
    // requested.
    val adLoader = adId?.let { id ->
        AdLoader.Builder(this@loadFullScreenNativeAd, id).forNativeAd { unifiedNativeAd ->
            if (isDestroyed) {
                unifiedNativeAd.destroy()
                return@forNativeAd
            }
            // mNativeAd is local to this call, so only an ad that an earlier delivery of this same
            // loader produced is destroyed here.
            mNativeAd?.destroy()
            mNativeAd = unifiedNativeAd
            nativeAdView.beVisible()
            populateUnifiedNativeAdView(unifiedNativeAd, nativeAdView)

            // addView throws if the child already has a parent, so clearing the container first
            // makes re-adding the same view work.
            containerAd?.removeAllViews()
            containerAd?.addView(nativeAdView)

        }
    }
    // Set videos and images mute or unmute
    val videoOption = VideoOptions.Builder().setStartMuted(false)
        .setCustomControlsRequested(true)
        .build()
    val adOptions =
        NativeAdOptions.Builder().setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT)
            .setVideoOptions(videoOption)
            .build()

    adLoader?.withNativeAdOptions(adOptions)
    val adLoad = adLoader?.withAdListener(object : AdListener() {
        override fun onAdLoaded() {
            super.onAdLoaded()
            shimmerContainer?.stopShimmer()
            shimmerContainer?.visibility = View.GONE
            // When containerAd is null the comparison is false, so the smart-cast access below is
            // reached only for a real container.
            if (containerAd?.visibility == View.GONE) {
                containerAd.visibility = View.VISIBLE
            }
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            Log.e(
                "nativeAdError", """
       domain: ${loadAdError.domain}, code: ${loadAdError.code}, message: ${loadAdError.message}
      """"
            )
            // On failure the shimmer stops and hides, and the ad container stays gone.
            shimmerContainer?.stopShimmer()
            shimmerContainer?.visibility = View.GONE
        }
    })?.build()

    adLoad?.loadAd(AdRequest.Builder().build())


}

fun populateUnifiedNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {

    // Each asset slot is bound to a child found by id in the supplied layout; a missing id leaves
    // that slot null.
    adView.mediaView = adView.findViewById(R.id.ad_media)
    adView.headlineView = adView.findViewById(R.id.app_title)
    adView.bodyView = adView.findViewById(R.id.app_des)
    adView.callToActionView = adView.findViewById(R.id.button)
    adView.iconView = adView.findViewById(R.id.app_icon)
    adView.advertiserView = adView.findViewById(R.id.ads)

    // Sets the image provided by the MediaContent as the main image on the MediaView.
    adView.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER)
    // The !! throws if the ad carries no media content.
    adView.mediaView?.setMediaContent(nativeAd.mediaContent!!)


    if (nativeAd.callToAction == null) {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        adView.callToActionView?.visibility = View.INVISIBLE
    } else {
        adView.callToActionView?.visibility = View.VISIBLE
        (adView.callToActionView as TextView).text = nativeAd.callToAction
    }

    if (adView.iconView != null) {
        // The icon is replaced only when the ad supplies a drawable; otherwise the layout's own
        // image stays.
        if (nativeAd.icon?.drawable != null) {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
        }
    }

    if (nativeAd.headline != null && adView.headlineView != null) {
        (adView.headlineView as TextView).text = nativeAd.headline
        adView.headlineView?.visibility = View.VISIBLE
    }

    if (nativeAd.body != null && adView.bodyView != null) {
        (adView.bodyView as TextView).text =
            nativeAd.body
        adView.bodyView?.visibility = View.VISIBLE
    }

    // The icon and advertiser views are made visible whether or not an asset was set for them.
    adView.iconView?.visibility = View.VISIBLE
    adView.advertiserView?.visibility = View.VISIBLE
    // Called after every asset view is assigned, this registers the ad with the view so the view
    // can report clicks and impressions.
    adView.setNativeAd(nativeAd)


}
