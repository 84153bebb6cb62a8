/*
 * Sends phone-state broadcasts and checks the call receiver. Ringing with enough battery and the
 * matching ringer switch sets call_active, schedules job 0 and blinks the torch. Idle raises the
 * stop flag, clears call_active and stops the blink and screen-off services. Other tests pin the
 * battery threshold, each ringer switch, the locked-only switch and the job that starts
 * ScreenOffService.
 */
package com.selmenix.color.flashlight

import android.app.KeyguardManager
import android.app.job.JobScheduler
import android.content.Intent
import android.media.AudioManager
import android.telephony.TelephonyManager
import com.selmenix.color.R
import com.selmenix.color.flashlight.Services.JobSchedulaer
import com.selmenix.color.flashlight.domain.services.CameraBlinkFlashServices
import com.selmenix.color.flashlight.domain.services.ScreenOffService
import com.selmenix.color.flashlight.domain.utils.AppDefaultValues
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The call receiver, the battery and ringer rules it rests on, and the screen-off stop. */
class CallFlashTest : AppTest() {
    /**
     * A null state sends the broadcast without EXTRA_STATE. The looper run lets the receiver act
     * before the caller checks.
     */
    private fun phoneState(state: String?) {
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).apply {
            if (state != null) putExtra(TelephonyManager.EXTRA_STATE, state)
        })
        Host.runLooperFor(10)
    }

    private fun ringingStartsBlinking(): Boolean {
        // Removes call_active first, so a true read afterwards can only come from this ringing.
        app.getSharedPreferences("Color_Flash_light", 0).edit().remove(key(R.string.call_active)).commit()
        phoneState(TelephonyManager.EXTRA_STATE_RINGING)
        return pref(R.string.call_active, false)
    }

    private fun stoppedServices() = generateSequence { shadowOf(app).nextStoppedService }.map { it.component!!.className }.toList()

    @Test
    fun ringingBlinksAndSchedulesTheScreenOffJobAndIdleStopsIt() {
        val torch = Host.addCamera()
        Host.setBatteryLevel(80)
        setPref(R.string.mypref_on_time_pref, 20)
        setPref(R.string.mypref_off_time_pref, 20)
        phoneState(TelephonyManager.EXTRA_STATE_RINGING)
        assertTrue(pref(R.string.call_active, false))
        assertTrue(app.getSystemService(JobScheduler::class.java)!!.getPendingJob(0) != null)
        // The torch list from Host.addCamera is read under its own lock; two true entries mean it
        // was lit at least twice.
        assertTrue(Host.runLooperUntil { synchronized(torch) { torch.count { it } >= 2 } })

        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        // Here true is the stop flag, which idle must raise.
        assertTrue(pref(R.string.pref_call_off_key_broadcast_reciever, false))
        assertFalse(pref(R.string.call_active, true))
        assertTrue(stoppedServices().containsAll(listOf(CameraBlinkFlashServices::class.java.name, ScreenOffService::class.java.name)))
        assertTrue(Host.runLooperUntil { torch.last() == false })
    }

    @Test
    fun withoutACamera2TorchTheLegacyCameraIsOpenedOnceAndReleasedWhenTheCallEnds() {
        // Without Host.addCamera, blinking goes through the legacy Camera, so it is lit three
        // times on one camera that idle releases.
        Host.setBatteryLevel(80)
        setPref(R.string.mypref_on_time_pref, 20)
        setPref(R.string.mypref_off_time_pref, 20)
        phoneState(TelephonyManager.EXTRA_STATE_RINGING)
        assertTrue(Host.runLooperUntil { DeviceCamera.torchOns >= 3 })
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        assertTrue(Host.runLooperUntil { DeviceCamera.held.isEmpty() })
        assertEquals(1, DeviceCamera.mostHeld)
    }

    @Test
    fun aPhoneStateWithoutStateDoesNothing() {
        Host.setBatteryLevel(80)
        phoneState(null)
        assertFalse(app.getSharedPreferences("Color_Flash_light", 0).contains(key(R.string.call_active)))
        assertNull(app.getSystemService(JobScheduler::class.java)!!.getPendingJob(0))
    }

    @Test
    fun batteryMustBeStrictlyAboveTheThresholdAndAnUnreadableLevelCountsAsLow() {
        val defaults = AppDefaultValues.instance
        // With no level set the check fails, so an unreadable level counts as low. 15 fails and 16
        // passes, so the default threshold of 15 needs a strictly higher level. A
        // pref_battery_percent of 50 makes 16 fail again.
        assertFalse(defaults.isBatteryAvailable(app))
        Host.setBatteryLevel(15)
        assertFalse(defaults.isBatteryAvailable(app))
        assertFalse(ringingStartsBlinking())
        Host.setBatteryLevel(16)
        assertTrue(defaults.isBatteryAvailable(app))
        setPref(R.string.pref_battery_percent, 50)
        assertFalse(defaults.isBatteryAvailable(app))
    }

    @Test
    fun eachRingerModeFollowsItsSwitchAndLockedOnlyWaitsForTheLock() {
        Host.setBatteryLevel(80)
        val audio = app.getSystemService(AudioManager::class.java)!!
        val modes = mapOf(
            AudioManager.RINGER_MODE_SILENT to R.string.pref_silent_key,
            AudioManager.RINGER_MODE_VIBRATE to R.string.pref_vibrate_key,
            AudioManager.RINGER_MODE_NORMAL to R.string.pref_normal_mode_key,
        )
        for ((mode, switch) in modes) {
            audio.ringerMode = mode
            setPref(switch, false)
            // For each mode only its own switch decides: off, ringing leaves call_active unset;
            // on, it sets it.
            assertFalse("mode $mode", ringingStartsBlinking())
            setPref(switch, true)
            assertTrue("mode $mode", ringingStartsBlinking())
        }

        // With SCREEN_OFF_ON true, ringing blinks only while the keyguard reports restricted input
        // mode.
        setPref(R.string.SCREEN_OFF_ON, true)
        assertFalse(ringingStartsBlinking())
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setinRestrictedInputMode(true)
        assertTrue(ringingStartsBlinking())
    }

    @Test
    fun theJobStartsTheScreenOffServiceWhoseReceiverSetsTheStopFlag() {
        val job = Robolectric.buildService(JobSchedulaer::class.java).create().get()
        // onStartJob returns false and starts ScreenOffService. Once the service has set
        // service_is_runninhg, a second job run starts nothing.
        assertFalse(job.onStartJob(null))
        assertEquals(ScreenOffService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        val service = Robolectric.buildService(ScreenOffService::class.java).create()
        assertTrue(pref(R.string.service_is_runninhg, false))
        job.onStartJob(null)
        assertNull(shadowOf(app).nextStartedService)

        setPref(R.string.pref_call_off_key_broadcast_reciever, false)
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        Host.runLooperFor(10)
        assertTrue(pref(R.string.pref_call_off_key_broadcast_reciever, false))

        service.destroy()
        // Destroying clears service_is_runninhg again.
        assertFalse(pref(R.string.service_is_runninhg, true))
    }
}
