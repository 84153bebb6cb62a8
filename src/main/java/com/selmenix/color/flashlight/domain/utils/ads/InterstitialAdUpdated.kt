/*
 * Keeps one shared interstitial ad and shows it on request. loadInterstitialAd requests an ad only
 * when the network is reachable and stores the result in mInterstitialAd. It also attaches a
 * full-screen callback that loads a fresh ad after each dismissal or show failure.
 * showInterstitialAd either shows the stored ad and defers the caller's action to the companion's
 * onCloseCallback, or starts a load and runs the action at once. The companion's onCloseCallback
 * and counter are shared by every call, and the OpenApp flags isInterstitialShown and isShowingAd
 * are switched around each show.
 */
package com.selmenix.color.flashlight.domain.utils.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.tordario.extensions_hsb.utils.globalextensions.Extensions
import com.selmenix.color.R

class InterstitialAdUpdated {

    var mInterstitialAdSplash: InterstitialAd? = null
        private set
    var mInterstitialAd: InterstitialAd? = null
    var adLoadListener: ((Boolean) -> Unit)? = null

    var adShiftCounter = 1

    companion object {
        /**
         * This holds a string resource id, which is turned into the ad unit text with getString at
         * load time.
         */
        var AD_ID = R.string.main_interstitial_ad_id
        var onCloseCallback: (() -> Unit)? = null
        /**
         * Counts retries after failed loads; once it reaches 2, a failed load no longer triggers
         * another request.
         */
        var counter = 0

        @Volatile
        private var instance: InterstitialAdUpdated? = null
        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check inside synchronized stops two threads from each creating one.
         */
        @JvmStatic
        fun getInstance(): InterstitialAdUpdated =
            instance ?: synchronized(this) {
                instance ?: InterstitialAdUpdated().also {
                    instance = it
                }
            }
    }

    fun loadInterstitialAd(context: Context, adId: Int = AD_ID) {
        // Clearing the ad first means showInterstitialAd sees no ad while a request is pending, so
        // it takes the load-and-continue path.
        mInterstitialAd = null
        if (Extensions.isInternetAvailable(context)) {
            InterstitialAd.load(
                context,
                context.getString(adId),
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {

                    // Trace from counter 0: the first failure retries and sets counter to 1, the
                    // second retries and sets it to 2, and the third only runs the close action.
                    // That makes three attempts in all.
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        OpenApp.isInterstitialShown = false
                        if (counter == 2) {
                            // Both branches run any pending close action, so a caller waiting on
                            // it is not left hanging.
                            onCloseCallback?.invoke()
                        } else {
                            counter++
                            onCloseCallback?.invoke()
                            // The retry uses the default AD_ID rather than the adId this call was
                            // given.
                            loadInterstitialAd(context)

                            Log.d("loaded_interstitial", "onAdFailedToLoad")
                            adLoadListener?.invoke(false)
                        }
                    }

                    override fun onAdLoaded(ad: InterstitialAd) {
                        mInterstitialAd = ad
                        adLoadListener?.invoke(true)
                        mInterstitialAd?.apply {
                            fullScreenContentCallback = object : FullScreenContentCallback() {
                                // Runs the pending caller action, clears the shown flag and
                                // preloads the next ad, so a later show can find one ready.
                                override fun onAdDismissedFullScreenContent() {
                                    onCloseCallback?.invoke()
                                    OpenApp.isInterstitialShown = false
                                    loadInterstitialAd(context)
                                    Log.e("InterstitialAd", "Closed" + " " + adShiftCounter)
                                }

                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    OpenApp.isInterstitialShown = false
                                    super.onAdFailedToShowFullScreenContent(adError)
                                    onCloseCallback?.invoke()
                                    // The ad is spent either way, so a fresh one is loaded.
                                    loadInterstitialAd(context)
                                }

                                override fun onAdShowedFullScreenContent() {
                                    OpenApp.isInterstitialShown = true
                                    super.onAdShowedFullScreenContent()
                                    Log.d("loaded_interstitial", "onAdShowedFullScreenContent: ")
                                }

                            }
                        }
                        Log.e("Interstitial____", "AdLoaded____")


                    }

                })
        }
    }

    /**
     * The caller's action always runs exactly once per path: at once when offline or when no ad is
     * loaded, otherwise from onCloseCallback.
     */
    fun showInterstitialAd(activity: Activity, onAction: (() -> Unit)? = null) {
        if (!Extensions.isInternetAvailable(activity)) {
            onAction?.invoke()
        } else {
            // isShowingAd stays false while the interstitial is up and is set back to true by
            // whichever path runs the action.
            OpenApp.isShowingAd = false
            if (mInterstitialAd != null) {
                mInterstitialAd?.show(activity)
                // Assigned right after show(), and it clears itself after running, so a later
                // close cannot repeat the action.
                onCloseCallback = {
                    onAction?.invoke()
                    onCloseCallback = null
                    OpenApp.isShowingAd = true
                }
            } else {
                // With no ad ready, a load is started for next time and the user is not kept
                // waiting.
                loadInterstitialAd(activity)
                Log.d("loaded_interstitial", "showInterstitialAdNew: ")
                onAction?.invoke()
                OpenApp.isShowingAd = true
            }

        }


    }


}
