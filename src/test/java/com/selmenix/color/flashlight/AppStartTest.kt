/*
 * Two Robolectric test classes on app start. AppStartTest writes a properties file of Remote
 * Config values before its tests and points FirebaseRemoteConfig.FILE_PROPERTY at it, then checks
 * that the values land in HSBPrefs. LauncherTest, which sets no such property, runs
 * MainLauncherActivity through the normal path, the no-answer path and the offline path.
 */
package com.selmenix.color.flashlight

import android.app.AlertDialog
import android.view.View
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.selmenix.color.R
import com.selmenix.color.flashlight.domain.utils.Constants
import com.selmenix.color.flashlight.domain.utils.ads.InterstitialAdUpdated
import com.selmenix.color.flashlight.domain.utils.data.HSBPrefs
import com.selmenix.color.flashlight.domain.viewModels.AdsViewModel
import com.selmenix.color.flashlight.presentation.activity.launcher.MainLauncherActivity
import com.selmenix.color.flashlight.presentation.activity.mainHome.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** App start with Remote Config read from a file, as the stand-in's setting points it. */
class AppStartTest : AppTest() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun pointRemoteConfigAtFile() {
            // The file uses Remote Config names, and the test expects them under other HSBPrefs
            // keys: numberOfIntersAds as fireBaseCounter, isShowAds as isAdShow and isShowAppOpen
            // as setIsAppOpen.
            val file = File.createTempFile("remote-config", ".properties")
            file.deleteOnExit()
            file.writeText("numberOfIntersAds=4\nisShowAds=false\nisShowAdsNative=true\nsetUserActionCounter=3\nisShowAppOpen=false\n")
            // Set in @BeforeClass, so it is in place before any test in this class runs.
            System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.path)
        }

        @JvmStatic
        @AfterClass
        fun clearSetting() {
            System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY)
        }
    }

    @Test
    fun remoteConfigValuesReachHsbPrefsUnderTheKeysTheAdsRead() {
        // Gives queued start-up work 100 of looper time before the prefs are read.
        Host.runLooperFor(100)
        val prefs = HSBPrefs(app)
        assertEquals(4, prefs.getPref("fireBaseCounter", 0))
        assertFalse(prefs.getPref("isAdShow", true))
        assertEquals(3, prefs.getPref(Constants.setFirebaseUserActionCounter, 0))
        assertFalse(prefs.getPref("setIsAppOpen", true))
        // The Koin view model must hold the very Application the test uses.
        assertSame(app, GlobalContext.get().get<AdsViewModel>().myAppContext)
    }
}

/** The launcher: consent, ad start-up, the start button and the privacy link. */
class LauncherTest : AppTest() {
    @Test
    fun startButtonShowsAfterConsentAndAdsThenOpensMainActivity() {
        val controller = Robolectric.buildActivity(MainLauncherActivity::class.java).setup()
        val launcher = controller.get()
        val letsStart = launcher.findViewById<View>(R.id.lets_start)!!
        // Waits for the start button. By then the progress bar is gone and an interstitial is
        // loaded.
        assertTrue(Host.runLooperUntil { letsStart.visibility == View.VISIBLE })
        assertEquals(View.GONE, launcher.findViewById<View>(R.id.progressBar)!!.visibility)
        assertNotNull(InterstitialAdUpdated.getInstance().mInterstitialAd)

        letsStart.performClick()
        // 1500 of looper time lets MainActivity start and the launcher finish.
        Host.runLooperFor(1500)
        assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun whenNoAdAnswersTheButtonShowsAfterTheFallbackWait() {
        // Offline once onCreate has asked for consent, so the ad load that follows gets no answer.
        val controller = Robolectric.buildActivity(MainLauncherActivity::class.java).create()
        Host.connectInternet(false)
        val launcher = controller.start().postCreate(null).resume().visible().get()
        // Looper time, a real sleep, then more looper time let other work settle, yet the button
        // stays hidden. It appears only after 8000 more of looper time.
        Host.runLooperFor(100)
        Thread.sleep(300)
        Host.runLooperFor(100)
        val letsStart = launcher.findViewById<View>(R.id.lets_start)!!
        assertEquals(View.GONE, letsStart.visibility)
        Host.runLooperFor(8000)
        assertEquals(View.VISIBLE, letsStart.visibility)
    }

    @Test
    fun withoutConfigFileNothingIsStoredAndOfflineTheButtonShowsAtOnce() {
        Host.connectInternet(false)
        val launcher = Robolectric.buildActivity(MainLauncherActivity::class.java).setup().get()
        Host.runLooperFor(10)
        assertEquals(View.VISIBLE, launcher.findViewById<View>(R.id.lets_start)!!.visibility)
        // Reading back the -1 default shows fireBaseCounter was never written.
        assertEquals(-1, HSBPrefs(app).getPref("fireBaseCounter", -1))

        launcher.findViewById<View>(R.id.privacy_policy)!!.performClick()
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
    }
}
