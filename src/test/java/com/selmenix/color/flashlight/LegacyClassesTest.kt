/*
 * Drives the Java CallReceiverBroadcast, and the CameraBlinkFlashServices and NotificationService
 * from the Services package, directly and with no camera added through Host.addCamera, so camera
 * use shows only in DeviceCamera, the shadow from AppTest's config. Each test starts one component
 * and then polls with Host.runLooperUntil until torchOns and held settle. That helper idles the
 * main looper every 10 ms for up to 10 s. mostHeld then tells how many cameras were held at one
 * time.
 */
package com.selmenix.color.flashlight

import android.app.Notification
import android.content.Intent
import android.os.UserHandle
import android.service.notification.StatusBarNotification
import android.telephony.TelephonyManager
import com.selmenix.color.R
import com.selmenix.color.flashlight.Broadcast_reciecver.CallReceiverBroadcast
import com.selmenix.color.flashlight.Services.CameraBlinkFlashServices
import com.selmenix.color.flashlight.Services.NotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The older Java receiver and services, on a phone whose camera2 torch is not there. */
class LegacyClassesTest : AppTest() {
    @Test
    fun theCallReceiverOpensTheLegacyCameraOnceAndReleasesItWhenTheCallEnds() {
        Host.setBatteryLevel(80)
        setPref(R.string.mypref_on_time_pref, 20)
        setPref(R.string.mypref_off_time_pref, 20)
        // A fresh receiver gets each phone-state intent through a direct onReceive call, so no
        // broadcast registration is involved.
        fun phoneState(state: String) = CallReceiverBroadcast().onReceive(
            app, Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
        )
        phoneState(TelephonyManager.EXTRA_STATE_RINGING)
        assertTrue(Host.runLooperUntil { DeviceCamera.torchOns >= 3 })
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        // The idle state must leave held empty, and the wait ends as soon as it is.
        assertTrue(Host.runLooperUntil { DeviceCamera.held.isEmpty() })
        assertEquals(1, DeviceCamera.mostHeld)
    }

    @Test
    fun theBlinkServiceReleasesACameraWhosePreviewFails() {
        // Set before the service is built, so the very first camera preview it starts already
        // fails.
        DeviceCamera.previewFails = true
        // create().startCommand(0, 1) runs onCreate, then onStartCommand with flags 0 and start id
        // 1.
        val failing = Robolectric.buildService(
            CameraBlinkFlashServices::class.java, Intent().putExtra(key(R.string.feature_type), "TEST")
        ).create().startCommand(0, 1).get()
        assertTrue(Host.runLooperUntil { shadowOf(failing).isStoppedBySelf })
        assertTrue(DeviceCamera.held.isEmpty())
    }

    @Test
    fun twoAppNotificationsBlinkOneAfterTheOtherOnOneCameraAtATime() {
        Host.setBatteryLevel(80)
        app.getSharedPreferences("Color_Flash_light", 0).edit().putBoolean("com.chat.app", true).commit()
        val service = Robolectric.buildService(NotificationService::class.java).create().get()
        // Posts ids 0 and 1 back to back on one service instance, so the second notification
        // arrives while the first may still be blinking.
        repeat(2) {
            val notification = Notification.Builder(app, "alerts").setTicker("Hello").build()
            service.onNotificationPosted(StatusBarNotification(
                "com.chat.app", "com.chat.app", it, null, 0, 0, notification, UserHandle.getUserHandleForUid(0), null,
                System.currentTimeMillis()
            ))
        }
        // Six torch-ons, twice what the call test waits for, with nothing held at the end.
        assertTrue(Host.runLooperUntil { DeviceCamera.torchOns >= 6 && DeviceCamera.held.isEmpty() })
        assertEquals(1, DeviceCamera.mostHeld)
    }
}
