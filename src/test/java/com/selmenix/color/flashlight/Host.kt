package com.selmenix.color.flashlight

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Looper
import com.selmenix.color.flashlight.data.local.Shared
import com.selmenix.color.flashlight.domain.utils.Extensions
import com.selmenix.color.flashlight.domain.utils.ads.InterstitialAdUpdated
import com.selmenix.color.flashlight.domain.utils.ads.OpenApp
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import java.util.Collections

/** The host's part in tests: a device on a network, its battery, its camera and its main looper. */
object Host {
    val app: Application get() = RuntimeEnvironment.getApplication()

    fun connectInternet(connected: Boolean = true) {
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (connected) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    fun setBatteryLevel(level: Int) {
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level))
    }

    /** Adds a camera with a torch; the list gets every torch change, from any thread. */
    fun addCamera(): MutableList<Boolean> {
        val manager = app.getSystemService(CameraManager::class.java)!!
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        val changes = Collections.synchronizedList(ArrayList<Boolean>())
        manager.registerTorchCallback(object : CameraManager.TorchCallback() {
            override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
                changes.add(enabled)
            }
        }, null)
        return changes
    }

    /** Runs the main looper, and lets background threads post to it, until done() or 10 s pass. */
    fun runLooperUntil(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return done()
    }

    /** A tap, then a second on the clock: safeClickListener ignores a second tap within it. */
    fun tap(view: android.view.View) {
        view.performClick()
        runLooperFor(1100)
    }

    fun runLooperFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}

/** Each test starts the app as the manifest says, online, with the app's globals back at rest. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceCamera::class])
abstract class AppTest {
    val app get() = Host.app

    @Before
    fun resetHost() {
        Host.connectInternet()
        DeviceCamera.reset()
        Extensions.loadAdForFragment = null
        Extensions.showAdsCounter = 0
        Extensions.actionsSinceAd = 0
        InterstitialAdUpdated.getInstance().mInterstitialAd = null
        InterstitialAdUpdated.getInstance().adLoadListener = null
        InterstitialAdUpdated.onCloseCallback = null
        InterstitialAdUpdated.counter = 0
        OpenApp.isShowingAd = false
        OpenApp.isInterstitialShown = false
    }

    @After
    fun stopApp() {
        // Ends any blink loop still running, then stops Koin for the next test's app.
        setPref(com.selmenix.color.R.string.pref_call_off_key_broadcast_reciever, true)
        setPref(com.selmenix.color.R.string.pref_call_off_key, true)
        stopKoin()
    }

    fun key(res: Int) = app.getString(res)
    fun pref(res: Int, default: Boolean) = Shared.getInstance().getBooleanValueFromPreference(key(res), default, app)
    fun intPref(res: Int, default: Int) = Shared.getInstance().getIntValueFromPreference(key(res), default, app)
    fun setPref(res: Int, value: Boolean) = Shared.getInstance().saveBooleanToPreferences(key(res), value, app)
    fun setPref(res: Int, value: Int) = Shared.getInstance().saveIntToPreferences(key(res), value, app)
}
