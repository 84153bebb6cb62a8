/*
 * Drives HomeFragment inside MainActivity. Switching call or SMS flashing on without permission or
 * notification access shows a prompt, and refusing it turns both switch and preference off.
 * Tapping a row opens a settings dialog whose bars store timings and counts. Its test button
 * starts and stops a blink, watched through Host.addCamera's torch list or DeviceCamera. Saving
 * raises the stop flag, and the other-apps row opens the apps list only with notification access.
 */
package com.selmenix.color.flashlight

import android.Manifest
import android.app.Dialog
import android.provider.Settings
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import com.selmenix.color.R
import com.selmenix.color.flashlight.presentation.activity.installedApps.NotificationsAppsActivity
import com.selmenix.color.flashlight.presentation.activity.mainHome.MainActivity
import com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Collections

/** Home: the call and SMS switches, their settings dialogs and the other-apps row. */
class HomeTest : AppTest() {
    /**
     * Tests that reach the settings dialogs grant both permissions first; tests that skip this get
     * the permission prompt.
     */
    private fun grantPermissions() =
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)

    /**
     * Adds the app's NotificationService to the secure setting listing enabled notification
     * listeners.
     */
    private fun giveNotificationAccess() = Settings.Secure.putString(
        app.contentResolver, "enabled_notification_listeners",
        "${app.packageName}/com.selmenix.color.flashlight.domain.services.NotificationService"
    )

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()


    @Test
    fun callSwitchWithoutPermissionsAsksFirstAndDontAllowTurnsItOff() {
        // The call preference is already true before the prompt is answered; Don't allow then
        // clears both switch and preference.
        val home = openMain().page<HomeFragment>()
        home.binding.flashOnCallSwitch.performClick()
        assertTrue(pref(R.string.pref_call_mode_key, false))

        latestDialog().findViewById<TextView>(R.id.dont_allow)!!.performClick()
        assertFalse(home.binding.flashOnCallSwitch.isChecked)
        assertFalse(pref(R.string.pref_call_mode_key, true))
    }

    @Test
    fun callSettingsDialogMapsBarsToTimingsRunsTheTestBlinkAndSaves() {
        grantPermissions()
        val torch = Host.addCamera()
        val home = openMain().page<HomeFragment>()
        home.binding.flashOnCallSwitch.performClick()
        assertTrue(pref(R.string.pref_call_mode_key, false))
        assertEquals(app.getColor(R.color.colorAccent), home.binding.flashOnCallTextview.currentTextColor)

        Host.tap(home.binding.flashOnCallLayout)
        val dialog = latestDialog()
        val onBar = dialog.findViewById<SeekBar>(R.id.flash_on_time_seekbar)!!
        // Progress 0 stores 50 ms, while 3 stores 300 and the SMS bar's 4 stores 400, so any step
        // n above 0 gives n times 100.
        onBar.progress = 0
        assertEquals(50, intPref(R.string.mypref_on_time_pref, 0))
        assertEquals("50 ms", dialog.findViewById<TextView>(R.id.flash_on_time_ms)!!.text.toString())
        onBar.progress = 3
        assertEquals(300, intPref(R.string.mypref_on_time_pref, 0))
        dialog.findViewById<SeekBar>(R.id.flash_off_time_seekbar)!!.progress = 0
        assertEquals(50, intPref(R.string.mypref_off_time_pref, 0))

        val test = dialog.findViewById<Button>(R.id.testDialog)!!
        // The test button flips its label, and stopping must leave the last two torch states off.
        Host.tap(test)
        assertEquals("Stop Test", test.text.toString())
        assertTrue(Host.runLooperUntil { torch.contains(true) })
        Host.tap(test)
        assertEquals("Start Test", test.text.toString())
        assertTrue(Host.runLooperUntil { torch.takeLast(2) == listOf(false, false) })

        // Saving raises the stop flag and closes the dialog.
        Host.tap(dialog.findViewById(R.id.save_dialoug)!!)
        assertTrue(pref(R.string.pref_call_off_key_broadcast_reciever, false))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theCallTestStartsOnTheFirstTapAndAgainAfterSave() {
        grantPermissions()
        val torch = Host.addCamera()
        val home = openMain().page<HomeFragment>()
        // Two rounds show the test can start again after a save, each adding at least one more lit
        // state.
        for (round in 1..2) {
            Host.tap(home.binding.flashOnCallLayout)
            val dialog = latestDialog()
            val test = dialog.findViewById<Button>(R.id.testDialog)!!
            Host.tap(test)
            assertEquals("round $round", "Stop Test", test.text.toString())
            assertTrue(Host.runLooperUntil { torch.count { it } >= round })
            Host.tap(dialog.findViewById(R.id.save_dialoug)!!)
            assertTrue(Host.runLooperUntil { torch.last() == false })
        }
    }

    @Test
    fun aGrantAskedForByTheSmsRowOpensTheSmsDialogAndAHandledGrantIsNotShownAgain() {
        val main = openMain()
        val home = main.page<HomeFragment>()
        // Without permissions the SMS row shows a grant prompt. Granting and tapping allow then
        // opens the SMS dialog with its count bar.
        Host.tap(home.binding.flashOnSmsLayout)
        grantPermissions()
        latestDialog().findViewById<TextView>(R.id.allow)!!.performClick()
        Host.runLooperFor(10)
        val smsDialog = latestDialog()
        assertTrue(smsDialog.findViewById<SeekBar>(R.id.flash_times_sms_seekbr) != null)
        Host.tap(smsDialog.findViewById(R.id.save_sms_dialoug)!!)

        Host.tap(home.binding.flashOnCallLayout)
        val callDialog = latestDialog()
        assertTrue(callDialog.findViewById<Button>(R.id.testDialog) != null)
        Host.tap(callDialog.findViewById(R.id.save_dialoug)!!)
        // Leaving the tab and returning must not bring back a prompt already handled.
        main.selectTab(2)
        main.selectTab(0)
        assertFalse(latestDialog().isShowing)
    }

    @Test
    fun withoutACamera2TorchTheSmsTestBlinksOnOneLegacyCameraAndIsReleasedWhenItEnds() {
        grantPermissions()
        setPref(R.string.mypref_sms_on_time, 50)
        setPref(R.string.mypref_sms_off_time, 50)
        val home = openMain().page<HomeFragment>()
        // Without Host.addCamera the SMS test uses the legacy camera. With 50 ms timings it lights
        // three times, resets its label, and releases the one camera it held.
        Host.tap(home.binding.flashOnSmsLayout)
        val test = latestDialog().findViewById<Button>(R.id.test_sms_dialoug)!!
        test.performClick()
        assertTrue(Host.runLooperUntil { test.text.toString() == "Start Test" })
        assertEquals(3, DeviceCamera.torchOns)
        assertTrue(DeviceCamera.held.isEmpty())
        assertEquals(1, DeviceCamera.mostHeld)
    }

    @Test
    fun leavingTheScreenDuringATestRunPutsTheTorchOutWithoutACrash() {
        grantPermissions()
        val torch = Host.addCamera()
        val errors = Collections.synchronizedList(ArrayList<Throwable>())
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Uncaught exceptions from any thread are collected, and the old handler is restored in
        // finally. A crash after destroy then fails the assertion instead of the whole run.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> errors.add(e) }
        try {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            Host.runLooperFor(100)
            val home = controller.get().page<HomeFragment>()
            Host.tap(home.binding.flashOnCallLayout)
            Host.tap(latestDialog().findViewById(R.id.testDialog)!!)
            // Destroying during a test must put the torch out. The sleeps and looper run give
            // leftover blink steps time to reach the destroyed screen.
            controller.pause().stop().destroy()
            assertTrue(Host.runLooperUntil { torch.last() == false })
            Thread.sleep(600)
            Host.runLooperFor(100)
            Thread.sleep(200)
            assertEquals(listOf<Throwable>(), errors.toList())
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun smsSwitchWithoutNotificationAccessPromptsAndCancelTurnsItOff() {
        val home = openMain().page<HomeFragment>()
        home.binding.flashOnSmsSwitch.performClick()
        latestDialog().findViewById<Button>(R.id.cancel_btn)!!.performClick()
        assertFalse(home.binding.flashOnSmsSwitch.isChecked)
        assertFalse(pref(R.string.pref_sms_key, true))
    }

    @Test
    fun smsSettingsDialogStoresCountAsPositionPlusOneAndTestTogglesTheStopFlag() {
        grantPermissions()
        Host.addCamera()
        val home = openMain().page<HomeFragment>()
        Host.tap(home.binding.flashOnSmsLayout)
        val dialog = latestDialog()
        // The count bar stores position plus one: progress 0 gives 1 and the label "1 times".
        dialog.findViewById<SeekBar>(R.id.flash_times_sms_seekbr)!!.progress = 0
        assertEquals(1, intPref(R.string.flash_per_sms_key, 0))
        assertEquals("1 times", dialog.findViewById<TextView>(R.id.flashtimes_txtview)!!.text.toString())
        dialog.findViewById<SeekBar>(R.id.flash_on_time_seekbar)!!.progress = 4
        assertEquals(400, intPref(R.string.mypref_sms_on_time, 0))

        val test = dialog.findViewById<Button>(R.id.test_sms_dialoug)!!
        // Starting the test writes the stop flag false. Saving writes it true, and the running
        // test then sets its label back to Start Test.
        test.performClick()
        assertEquals("Stop Test", test.text.toString())
        assertFalse(pref(R.string.pref_call_off_key_broadcast_reciever, true))
        Host.tap(dialog.findViewById(R.id.save_sms_dialoug)!!)
        assertTrue(pref(R.string.pref_call_off_key_broadcast_reciever, false))
        assertTrue(Host.runLooperUntil { test.text.toString() == "Start Test" })
    }

    @Test
    fun otherAppsOpensTheAppsListOnlyWithNotificationAccess() {
        val main = openMain()
        val home = main.page<HomeFragment>()
        // Without notification access the row only shows a dialog and starts no activity.
        Host.tap(home.binding.flashOnOtherAppsLayout)
        assertTrue(latestDialog().isShowing)
        assertEquals(null, shadowOf(main).nextStartedActivity)

        giveNotificationAccess()
        Host.tap(home.binding.flashOnOtherAppsLayout)
        assertEquals(NotificationsAppsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
