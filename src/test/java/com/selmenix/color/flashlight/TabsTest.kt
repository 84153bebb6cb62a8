/*
 * Works the Torch, Settings and More pages of MainActivity through the helpers in MainScreenTest.
 * Taps go through Host.tap, which idles the looper for 1100 ms so that the next tap is not dropped
 * by the safe-click delay. Started and stopped services and activities are read, and removed, from
 * the Robolectric shadows. Preferences are read back with a default that is the opposite of the
 * value expected, so a passing check proves the value was written.
 */
package com.selmenix.color.flashlight

import android.app.AlertDialog
import android.content.Intent
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.selmenix.color.R
import com.selmenix.color.flashlight.domain.services.CameraBlinkFlashServices
import com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.more.MoreFragment
import com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.settings.fragments.FlashModesFragment
import com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.settings.fragments.PowerSavingFragment
import com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.torch.TorchFragment
import com.selmenix.color.flashlight.presentation.activity.screenTorch.FullScreenLightActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Torch, Settings and More tabs. */
class TabsTest : AppTest() {

    @Test
    fun torchSosAndScreenLight() {
        // Added before the activity opens, so the torch fragment already finds a camera; the
        // returned list records every torch change.
        val torchChanges = Host.addCamera()
        val main = openMain()
        main.selectTab(1)
        val torch = main.page<TorchFragment>()
        // The first tap turns the torch on, and the second one, 1100 ms later, turns it off.
        Host.tap(torch.binding.starttourchLayout)
        assertEquals(true, torchChanges.last())
        assertEquals("Stop Torch Light", torch.binding.starttourchTextview.text.toString())
        Host.tap(torch.binding.starttourchLayout)
        assertEquals(false, torchChanges.last())
        assertEquals("Start Torch Light", torch.binding.starttourchTextview.text.toString())

        // SOS starts CameraBlinkFlashServices with feature type "SOS" and stores false under the
        // broadcast-receiver key.
        Host.tap(torch.binding.startSOSLayout)
        val started = shadowOf(app).nextStartedService
        assertEquals(CameraBlinkFlashServices::class.java.name, started.component!!.className)
        assertEquals("SOS", started.getStringExtra(key(R.string.feature_type)))
        // The default of true means a false result can only come from a stored false.
        assertFalse(pref(R.string.pref_call_off_key_broadcast_reciever, true))
        assertEquals("Stop Blinking", torch.binding.startsosTextview.text.toString())
        Host.tap(torch.binding.startSOSLayout)
        assertTrue(pref(R.string.pref_call_off_key_broadcast_reciever, false))
        // Stopping SOS stores true under that key and stops the same service.
        assertEquals(CameraBlinkFlashServices::class.java.name, shadowOf(app).nextStoppedService.component!!.className)

        Host.tap(torch.binding.startScreenlightLayout)
        assertEquals(FullScreenLightActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The g2 row opens a market link for another app's id.
        Host.tap(torch.binding.g2Layout)
        assertEquals("market://details?id=com.example.tile2", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun torchWithoutCameraSaysSoAndStaysOff() {
        val main = openMain()
        main.selectTab(1)
        val torch = main.page<TorchFragment>()
        Host.tap(torch.binding.starttourchLayout)
        assertEquals("Start Torch Light", torch.binding.starttourchTextview.text.toString())
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Camera"))
    }

    @Test
    fun flashModeRowsToggleAndStoreTheirSwitch() {
        val main = openMain()
        main.selectTab(2)
        val view = main.page<FlashModesFragment>().requireView()
        val normal = view.findViewById<SwitchCompat>(R.id.normal_mode_switch)!!
        assertTrue(normal.isChecked)
        view.findViewById<android.view.View>(R.id.normal_mode_layout)!!.performClick()
        assertFalse(normal.isChecked)
        assertFalse(pref(R.string.pref_normal_mode_key, true))
        assertEquals(app.getColor(R.color.textDisabledColor), view.findViewById<TextView>(R.id.normal_mode_textview)!!.currentTextColor)
        view.findViewById<android.view.View>(R.id.silent_mode_layout)!!.performClick()
        assertFalse(pref(R.string.pref_silent_key, true))
        val vibrate = view.findViewById<android.view.View>(R.id.vibrate_mode_layout)!!
        // Two taps on the vibrate row store false and then true, and the switch ends up checked.
        vibrate.performClick()
        assertFalse(pref(R.string.pref_vibrate_key, true))
        vibrate.performClick()
        assertTrue(pref(R.string.pref_vibrate_key, false))
        assertTrue(view.findViewById<SwitchCompat>(R.id.vibrate_mode_switch)!!.isChecked)
    }

    @Test
    fun powerSavingHoldsTheBatteryThresholdTo10Through90AndLockedAlertAsks() {
        val main = openMain()
        main.selectTab(2)
        val power = main.page<PowerSavingFragment>().requireView()
        power.findViewById<android.view.View>(R.id.battery_percent_layout)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val bar = dialog.findViewById<SeekBar>(R.id.battery_threshdold_seekbar)!!
        // Setting progress from code still reaches the bar's change listener, with fromUser false.
        bar.progress = 5
        assertEquals(10, intPref(R.string.pref_battery_percent, 0))
        bar.progress = 95
        assertEquals(90, intPref(R.string.pref_battery_percent, 0))
        assertEquals("90 %", dialog.findViewById<TextView>(R.id.battery_threshdold_txt_d)!!.text.toString())
        assertEquals("90", power.findViewById<TextView>(R.id.battery_threshdold_txt)!!.text.toString())
        // Save closes the threshold dialog before the next row opens its own.
        dialog.findViewById<android.view.View>(R.id.save_dialoug)!!.performClick()

        val lockedRow = power.findViewById<android.view.View>(R.id.alert_when_screen_off_layout)!!
        // The locked-screen row stores true and opens a dialog at once. Cancel in that dialog
        // unchecks the switch and stores false again.
        lockedRow.performClick()
        assertTrue(pref(R.string.SCREEN_OFF_ON, false))
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.cancel)!!.performClick()
        assertFalse(power.findViewById<SwitchCompat>(R.id.alert_when_screen_off_switch)!!.isChecked)
        assertFalse(pref(R.string.SCREEN_OFF_ON, true))
    }

    @Test
    fun moreTabOpensStoreShareAndPrivacy() {
        val main = openMain()
        main.selectTab(3)
        val more = main.page<MoreFragment>()
        Host.tap(more.binding.moreAppsLayout)
        assertEquals("market://search?q=pub:Selmenix", shadowOf(main).nextStartedActivity.dataString)
        Host.tap(more.binding.rateUsLayout)
        assertEquals("market://details?id=${app.packageName}", shadowOf(main).nextStartedActivity.dataString)
        Host.tap(more.binding.shareAppLayout)
        // Sharing launches a chooser, and the actual send intent, with the store link as its text,
        // sits in its EXTRA_INTENT.
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", share.getStringExtra(Intent.EXTRA_TEXT))
        Host.tap(more.binding.privacyPolicy)
        // The privacy row only opens an AlertDialog; no activity is started.
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
    }
}
