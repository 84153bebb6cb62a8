/*
 * Decides whether to show a full-screen ad from the Activity, then shows it through the
 * InterstitialAdUpdated singleton or runs the caller's continuation straight away. Both entry
 * points check the same gates in order: purchase flag, the global show cap, the isAdShow
 * preference, and internet access. When an ad is due, a loading dialog appears only if an ad is
 * already loaded, the show counter is bumped, and after a one-second pause on the main thread the
 * singleton shows the ad. The two functions share mutable state through
 * AppExtensions.showAdsCounter and actionsSinceAd.
 */
package com.selmenix.color.flashlight.domain.utils.ads

import android.app.Activity
import android.os.Build
import com.tordario.extensions_hsb.dialogs.Loadialog
import com.tordario.extensions_hsb.utils.globalextensions.Extensions
import com.selmenix.color.R
import com.selmenix.color.flashlight.domain.utils.Extensions as AppExtensions
import com.selmenix.color.flashlight.domain.utils.data.HSBPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object InterstitialAd {
    fun Activity.showInterstitialFromFirebase(myPrefs: HSBPrefs, onAdClosed: (() -> Unit)? = null) {
        Extensions.log(this, "Model: ${Build.MODEL}")

        // Skip if app is purchased
        if (myPrefs.getPref("isAppPurchased", false)) {
            // Every path that shows no ad still calls onAdClosed, so callers can chain their next
            // step on it.
            onAdClosed?.invoke()
            return
        }

        // Check counter
        if (AppExtensions.showAdsCounter > myPrefs.getPref("fireBaseCounter", 10)) {
            onAdClosed?.invoke()
            return
        }

        // Only show ad if conditions are met
        if (myPrefs.getPref("isAdShow", true) && Extensions.isInternetAvailable(this@showInterstitialFromFirebase)) {
            val adThreshold = myPrefs.getPref("setFirbaseUserActionCounter", 1)

            // An ad is shown only when actionsSinceAd equals the threshold exactly, after which it
            // is reset. Starting from 0 with threshold 1, the first call only increments it and the
            // second call shows the ad.
            if (AppExtensions.actionsSinceAd == adThreshold) {
                val interstitialAd = InterstitialAdUpdated.getInstance().mInterstitialAd
                // This resets before the show is attempted, so the count restarts even if no ad is
                // loaded.
                AppExtensions.actionsSinceAd = 0

                var loadialog: Loadialog? = null
                if (interstitialAd != null) {
                    loadialog = Loadialog(this@showInterstitialFromFirebase).apply {
                        showDialog(getString(R.string.ad_is_loading))
                    }
                }

                // The counter rises on each attempt that gets this far, whether or not an ad was
                // loaded to display.
                AppExtensions.showAdsCounter++

                CoroutineScope(Dispatchers.Main).launch {
                    // The dialog stays up for this second before the ad is requested.
                    delay(1000)
                    loadialog?.dismissDialog()

                    InterstitialAdUpdated.getInstance().showInterstitialAd(this@showInterstitialFromFirebase) {
                        onAdClosed?.invoke()
                        loadialog?.dismissDialog()
                    }
                }
            } else {
                // A call that shows no ad still counts toward the threshold.
                AppExtensions.actionsSinceAd++
                onAdClosed?.invoke()
            }
        } else {
            onAdClosed?.invoke()
        }
    }

    /**
     * Unlike the method above, this ignores the actionsSinceAd threshold.
     */
    fun Activity.showInterstitialFromFirebaseNow(myPrefs: HSBPrefs, onAdClosed: (() -> Unit)? = null) {

        if (myPrefs.getPref("isAppPurchased", false)) {
            onAdClosed?.invoke()
            return
        }

        // Check counter
        if (AppExtensions.showAdsCounter > myPrefs.getPref("fireBaseCounter", 10)) {
            onAdClosed?.invoke()
            return
        }

        // Only show ad if conditions are met
        if (myPrefs.getPref("isAdShow", true) && Extensions.isInternetAvailable(this@showInterstitialFromFirebaseNow)) {

            var loadialog: Loadialog? = null
            if ((InterstitialAdUpdated.getInstance().mInterstitialAd != null)) {
                loadialog = Loadialog(this@showInterstitialFromFirebaseNow).apply {
                    showDialog(getString(R.string.ad_is_loading))
                }
            }

            AppExtensions.showAdsCounter++

            CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
                loadialog?.dismissDialog()

                InterstitialAdUpdated.getInstance()
                    .showInterstitialAd(this@showInterstitialFromFirebaseNow) {
                        onAdClosed?.invoke()
                        loadialog?.dismissDialog()
                        // Unlike the threshold path, this resets the action count only once the ad
                        // callback fires.
                        AppExtensions.actionsSinceAd = 0
                    }
            }

        } else {
            onAdClosed?.invoke()
        }
    }
}
