/*
 * Counts how many of the app's screens are started, through lifecycle callbacks registered at
 * construction. It shows the loaded app-open ad on the first screen started after all screens had
 * stopped. Each ad is used once: dismissal or a failed show removes the loading overlay, clears
 * the ad and calls fetchAd for the next one. The companion flags are global and are read at show
 * time.
 */
package com.selmenix.color.flashlight.domain.utils.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.ViewGroup
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.selmenix.color.R
import com.selmenix.color.databinding.LayoutAppOpenLoadingBinding
import com.selmenix.color.flashlight.domain.utils.MyApp

/**
 * The app-open ad: fetchAd loads one, and it shows when the app comes back to the foreground,
 * unless showing is off or an interstitial is up. It is created from a screen in the foreground.
 */
class OpenApp(private val myApp: MyApp) : Application.ActivityLifecycleCallbacks {

    companion object {
        /** Off while an interstitial runs; the app-open ad shows only when this is true. */
        var isShowingAd = false
        var isInterstitialShown = false
    }

    private var appOpenAd: AppOpenAd? = null
    private var isOpening = false
    /**
     * Starts at 1 to count the screen already started.
     */
    private var startedActivities = 1
    private var wentToBackground = false

    init {
        myApp.registerActivityLifecycleCallbacks(this)
    }

    fun fetchAd() {
        AppOpenAd.load(myApp, myApp.getString(R.string.admob_openapp_id), AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    appOpenAd = null
                }
            })
    }

    private fun showAdIfAvailable(activity: Activity) {
        val ad = appOpenAd
        // isOpening stops a second show while one is already on screen.
        if (ad == null || isOpening || !isShowingAd || isInterstitialShown) return
        isOpening = true
        val overlay = LayoutAppOpenLoadingBinding.inflate(activity.layoutInflater)
        // -1 is MATCH_PARENT, so the loading overlay covers the whole screen until done removes
        // it.
        activity.addContentView(overlay.root, ViewGroup.LayoutParams(-1, -1))
        val done = {
            (overlay.root.parent as? ViewGroup)?.removeView(overlay.root)
            appOpenAd = null
            isOpening = false
            fetchAd()
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = done()
            override fun onAdFailedToShowFullScreenContent(adError: AdError) = done()
        }
        ad.show(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // True only for the start that takes the count from 0 to 1 after a stop brought it to 0.
        // Going from screen A to screen B starts B (1 to 2) before A stops (2 to 1), so no ad
        // shows. Leaving the app and coming back goes 1 to 0 to 1, which shows one.
        if (startedActivities++ == 0 && wentToBackground) {
            wentToBackground = false
            showAdIfAvailable(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedActivities == 0) wentToBackground = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
