/*
 * Posts StatusBarNotifications straight into a new NotificationService and sends accessibility
 * events to MyAccessibilityService, then watches the torch list that Host.addCamera fills from its
 * callback. Before each test, camera "0" exists, the battery is at 80, "com.sms.app" is the
 * default SMS package, and "com.chat.app" is marked true in the Color_Flash_light preferences.
 * Positive checks poll for up to 10 s for a torch-on. Negative checks instead sleep 300 ms and
 * find none, because there is no condition they could wait on. The last test reads started
 * services from the shadow application.
 */
package com.selmenix.color.flashlight

import android.app.Notification
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.os.UserHandle
import android.service.notification.StatusBarNotification
import android.view.accessibility.AccessibilityEvent
import com.selmenix.color.R
import com.selmenix.color.flashlight.domain.accesibility.MyAccessibilityService
import com.selmenix.color.flashlight.domain.services.CameraBlinkFlashServices
import com.selmenix.color.flashlight.domain.services.NotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelephony

/** The notification listener for the SMS app and chosen apps, and the accessibility service. */
class NotificationFlashTest : AppTest() {
    /**
     * Filled from the torch callback on any thread, so it is the synchronized list Host.addCamera
     * returns.
     */
    private lateinit var torch: MutableList<Boolean>

    @Before
    fun device() {
        torch = Host.addCamera()
        Host.setBatteryLevel(80)
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.sms.app")
        // commit() writes at once, so the service built later already reads the chosen app.
        app.getSharedPreferences("Color_Flash_light", 0).edit().putBoolean("com.chat.app", true).commit()
    }

    /**
     * Builds a new service for every post. The post time is now minus ageMillis, so a positive age
     * makes the notification look old.
     */
    private fun post(packageName: String, ageMillis: Long = 0) {
        val service = Robolectric.buildService(NotificationService::class.java).create().get()
        val notification = Notification.Builder(app, "alerts").setTicker("Hello").build()
        service.onNotificationPosted(StatusBarNotification(
            packageName, packageName, 1, null, 0, 0, notification, UserHandle.getUserHandleForUid(0), null,
            System.currentTimeMillis() - ageMillis
        ))
    }

    /**
     * True as soon as any torch-on is recorded, or false after 10 s of looper runs.
     */
    private fun blinks() = Host.runLooperUntil { torch.contains(true) }

    @Test
    fun anSmsBlinksButNotDuringACall() {
        setPref(R.string.call_active, true)
        post("com.sms.app")
        // A fixed pause lets any background blink start before the test checks that none did.
        Thread.sleep(300)
        assertFalse(torch.contains(true))

        setPref(R.string.call_active, false)
        post("com.sms.app")
        assertTrue(blinks())
    }

    @Test
    fun withoutACamera2TorchAnSmsBlinksOnOneLegacyCameraThatIsThenReleased() {
        // Once camera "0" is gone, the camera2 manager has no camera, and only DeviceCamera can
        // see the torch.
        shadowOf(app.getSystemService(CameraManager::class.java)).removeCamera("0")
        post("com.sms.app")
        assertTrue(Host.runLooperUntil { DeviceCamera.torchOns >= 3 && DeviceCamera.held.isEmpty() })
        assertEquals(1, DeviceCamera.mostHeld)
    }

    @Test
    fun onlyAFreshNotificationOfAChosenAppBlinks() {
        // One post from an app that is not chosen and one chosen-app post aged 5000 ms; neither
        // may turn the torch on.
        post("com.other.app")
        post("com.chat.app", ageMillis = 5000)
        Thread.sleep(300)
        assertFalse(torch.contains(true))
        post("com.chat.app")
        assertTrue(blinks())
    }

    @Test
    fun accessibilityStartsTheBlinkServiceForAChosenAppAsItsRingerSwitchAllows() {
        val service = Robolectric.buildService(MyAccessibilityService::class.java).create().get()
        // Each call sends a fresh notification-state event carrying the chosen package and an
        // empty Notification.
        fun notify() = service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED).apply {
            packageName = "com.chat.app"
            parcelableData = Notification()
        })
        notify()
        // nextStartedService removes the intent it returns, so later checks see only services
        // started after this one.
        val started = shadowOf(app).nextStartedService
        assertEquals(CameraBlinkFlashServices::class.java.name, started.component!!.className)
        assertEquals("NOTIFICATION", started.getStringExtra(key(R.string.feature_type)))

        // Vibrate ringer mode, with the silent switch on and the vibrate switch off: this event
        // must start no service.
        app.getSystemService(AudioManager::class.java)!!.ringerMode = AudioManager.RINGER_MODE_VIBRATE
        setPref(R.string.pref_silent_key, true)
        setPref(R.string.pref_vibrate_key, false)
        notify()
        assertNull(shadowOf(app).nextStartedService)
        setPref(R.string.pref_vibrate_key, true)
        notify()
        assertEquals(CameraBlinkFlashServices::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
