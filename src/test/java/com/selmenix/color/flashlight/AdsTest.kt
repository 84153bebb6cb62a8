/*
 * Checks the ad helpers against activities built through Robolectric. It covers interstitials
 * shown only at the action threshold and skipped past the cap, when purchased or when ads are off.
 * It also covers the native ad's off, offline and loading states, and the app-open ad on return.
 * Counters in Extensions and flags in OpenApp are static, so each assertion sees what earlier
 * calls in the same test left there.
 */
package com.selmenix.color.flashlight

import android.view.View
import com.selmenix.color.R
import com.selmenix.color.databinding.NativeAdNewLargeLayoutBinding
import com.selmenix.color.flashlight.domain.utils.Extensions
import com.selmenix.color.flashlight.domain.utils.ads.InterstitialAd
import com.selmenix.color.flashlight.domain.utils.ads.InterstitialAd.showInterstitialFromFirebase
import com.selmenix.color.flashlight.domain.utils.ads.InterstitialAdUpdated
import com.selmenix.color.flashlight.domain.utils.ads.NativeNewUpdated
import com.selmenix.color.flashlight.domain.utils.ads.OpenApp
import com.selmenix.color.flashlight.domain.utils.data.HSBPrefs
import com.selmenix.color.flashlight.domain.viewModels.AdsViewModel
import com.selmenix.color.flashlight.presentation.activity.launcher.MainLauncherActivity
import com.selmenix.color.flashlight.presentation.activity.screenTorch.FullScreenLightActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** The interstitial rules, the native ad's gates and the app-open ad. */
class AdsTest : AppTest() {
    private fun activity() = Robolectric.buildActivity(FullScreenLightActivity::class.java).setup().get()

    @Test
    fun interstitialShowsOnlyWhenTheActionCounterMeetsTheThreshold() {
        val activity = activity()
        InterstitialAdUpdated.getInstance().loadInterstitialAd(activity)
        Host.runLooperFor(10)
        assertNotNull(InterstitialAdUpdated.getInstance().mInterstitialAd)
        var closed = 0
        // The first call only counts: the callback runs at once and actionsSinceAd becomes 1.
        activity.showInterstitialFromFirebase(HSBPrefs(activity)) { closed++ }
        assertEquals(1, closed)
        assertEquals(1, Extensions.actionsSinceAd)

        // The second call meets the threshold, so a dialog shows and the callback waits. Only
        // after 1100 more of looper time does it fire, with showAdsCounter at 1, actionsSinceAd
        // back to 0 and OpenApp.isShowingAd set.
        activity.showInterstitialFromFirebase(HSBPrefs(activity)) { closed++ }
        assertEquals(1, closed)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        Host.runLooperFor(1100)
        assertEquals(2, closed)
        assertEquals(1, Extensions.showAdsCounter)
        assertEquals(0, Extensions.actionsSinceAd)
        assertTrue(OpenApp.isShowingAd)
    }

    @Test
    fun interstitialIsSkippedPastTheCapWhenPurchasedOrWhenAdsAreOff() {
        val activity = activity()
        val prefs = HSBPrefs(activity)
        var closed = 0
        // A counter of 11 is past the cap, then purchase alone and isAdShow false alone each skip
        // too. Every skip still calls back once, giving 3, and no dialog appears.
        Extensions.showAdsCounter = 11
        InterstitialAd.run { activity.showInterstitialFromFirebaseNow(prefs) { closed++ } }
        Extensions.showAdsCounter = 0
        prefs.setPref("isAppPurchased", true)
        InterstitialAd.run { activity.showInterstitialFromFirebaseNow(prefs) { closed++ } }
        prefs.setPref("isAppPurchased", false)
        prefs.setPref("isAdShow", false)
        InterstitialAd.run { activity.showInterstitialFromFirebaseNow(prefs) { closed++ } }
        assertEquals(3, closed)
        assertEquals(0, Extensions.showAdsCounter)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun nativeAdReportsFalseAndHidesWhenOffOrOfflineAndShimmersWhileLoading() {
        val activity = activity()
        val ad = NativeAdNewLargeLayoutBinding.inflate(activity.layoutInflater)
        val results = ArrayList<Boolean>()
        fun load() = NativeNewUpdated.loadNativeAd(activity, ad.nativeAdShimmerView, ad.nativeAdView, "native", false) { results.add(it) }
        HSBPrefs(activity).setPref("isShowAdsNative", false)
        load()
        HSBPrefs(activity).setPref("isShowAdsNative", true)
        // Native ads switched on but offline still report false and leave the ad view gone.
        Host.connectInternet(false)
        load()
        assertEquals(listOf(false, false), results)
        assertEquals(View.GONE, ad.nativeAdView.visibility)

        Host.connectInternet(true)
        // Online, the shimmer shows while the load is pending. After the looper runs, true
        // arrives, the shimmer hides and the title is filled, while the media view stays gone.
        load()
        assertEquals(View.VISIBLE, ad.nativeAdShimmerView.visibility)
        Host.runLooperFor(10)
        assertEquals(listOf(false, false, true), results)
        assertEquals(View.GONE, ad.nativeAdShimmerView.visibility)
        assertEquals("Test ad", ad.appTitle.text.toString())
        assertEquals(View.GONE, ad.adMedia.visibility)
    }

    @Test
    fun appOpenAdShowsWhenTheAppComesBackUnlessAnInterstitialIsUp() {
        val controller = Robolectric.buildActivity(MainLauncherActivity::class.java).setup()
        val launcher = controller.get()
        assertTrue(Host.runLooperUntil { launcher.findViewById<View>(R.id.lets_start)!!.visibility == View.VISIBLE })
        assertNotNull(GlobalContext.get().get<AdsViewModel>().appOpenAd)

        // Pausing, stopping and starting stands for leaving the app and coming back. The test
        // reads logoImg appearing, then vanishing once the looper runs, as the app-open ad coming
        // and going.
        controller.pause().stop().start()
        assertNotNull(launcher.findViewById(R.id.logoImg))
        Host.runLooperFor(10)
        assertNull(launcher.findViewById(R.id.logoImg))

        // With an interstitial flagged as shown, a further return shows no logoImg.
        OpenApp.isInterstitialShown = true
        controller.stop().start()
        assertNull(launcher.findViewById(R.id.logoImg))
    }
}
