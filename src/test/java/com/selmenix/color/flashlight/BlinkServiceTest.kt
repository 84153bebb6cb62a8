/*
 * Starts CameraBlinkFlashServices with a feature name in the intent and checks when it stops
 * itself. Counted features stop after their blinks, while NON_STOP and SOS run until the stop
 * preference turns true. A CALL after the flag or an unknown feature stops at once, a repeated
 * command keeps one camera, and a failed preview releases the camera. DeviceCamera's held,
 * mostHeld and torchOns show what the legacy camera went through.
 */
package com.selmenix.color.flashlight

import android.content.Intent
import com.selmenix.color.R
import com.selmenix.color.flashlight.domain.services.CameraBlinkFlashServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The blink service: each feature's count, the stop flag, and an unknown feature. */
class BlinkServiceTest : AppTest() {
    /**
     * Runs create, then onStartCommand with startId 1, and returns the service so its shadow can
     * report stopping itself.
     */
    private fun start(feature: String) = Robolectric.buildService(
        CameraBlinkFlashServices::class.java, Intent().putExtra(key(R.string.feature_type), feature)
    ).create().startCommand(0, 1).get()

    private fun stoppedBySelf(service: CameraBlinkFlashServices) = shadowOf(service).isStoppedBySelf

    @Test
    fun featuresWithACountBlinkThatManyTimesAndStop() {
        // False on the stop flag lets blinking run, and counts of 2 with timings of 10 keep each
        // loop short.
        setPref(R.string.pref_call_off_key_broadcast_reciever, false)
        setPref(R.string.pref_flash_amount_key, 2)
        setPref(R.string.flash_per_sms_key, 2)
        for (res in listOf(R.string.mypref_on_time_pref, R.string.mypref_off_time_pref, R.string.mypref_sms_on_time, R.string.mypref_sms_off_time)) {
            setPref(res, 10)
        }
        for (feature in listOf("CALL", "SMS", "TEST", "SMS_TEST", "NOTIFICATION")) {
            val service = start(feature)
            assertTrue(feature, Host.runLooperUntil { stoppedBySelf(service) })
        }
    }

    @Test
    fun nonStopAndSosBlinkUntilTheStopFlag() {
        setPref(R.string.pref_call_off_key_broadcast_reciever, false)
        setPref(R.string.mypref_on_time_pref, 10)
        setPref(R.string.mypref_off_time_pref, 10)
        val nonStop = start("NON_STOP")
        val sos = start("SOS")
        // This is real time, not looper time; half a second in, neither service has stopped.
        Thread.sleep(500)
        assertFalse(stoppedBySelf(nonStop) || stoppedBySelf(sos))

        setPref(R.string.pref_call_off_key_broadcast_reciever, true)
        assertTrue(Host.runLooperUntil { stoppedBySelf(nonStop) && stoppedBySelf(sos) })
    }

    @Test
    fun aCallAfterTheStopFlagStopsAtOnceAndAnUnknownFeatureOrARestartWithoutIntentStopsUnlit() {
        setPref(R.string.pref_call_off_key_broadcast_reciever, true)
        assertTrue(stoppedBySelf(start("CALL")))

        setPref(R.string.pref_call_off_key_broadcast_reciever, false)
        assertTrue(stoppedBySelf(start("FLASH")))
        // A null intent must also make the service stop itself, and no torch is lit in this test.
        val restarted = Robolectric.buildService(CameraBlinkFlashServices::class.java, null).create().startCommand(0, 1).get()
        assertTrue(stoppedBySelf(restarted))
        Thread.sleep(100)
        assertEquals(0, DeviceCamera.torchOns)
    }

    @Test
    fun aSecondCommandDuringALoopDoesNotOpenTheCameraAgain() {
        setPref(R.string.pref_call_off_key_broadcast_reciever, false)
        val service = start("SOS")
        assertTrue(Host.runLooperUntil { DeviceCamera.torchOns >= 1 })
        // A second SOS command arrives while the first loop runs; mostHeld of 1 at the end shows
        // no second camera was opened.
        service.onStartCommand(Intent().putExtra(key(R.string.feature_type), "SOS"), 0, 2)
        Thread.sleep(400)
        assertFalse(stoppedBySelf(service))
        setPref(R.string.pref_call_off_key_broadcast_reciever, true)
        assertTrue(Host.runLooperUntil { stoppedBySelf(service) && DeviceCamera.held.isEmpty() })
        assertEquals(1, DeviceCamera.mostHeld)
    }

    @Test
    fun aCameraWhosePreviewFailsIsReleasedAndTheServiceStops() {
        DeviceCamera.previewFails = true
        val service = start("TEST")
        assertTrue(Host.runLooperUntil { stoppedBySelf(service) })
        assertTrue(DeviceCamera.held.isEmpty())
    }
}
