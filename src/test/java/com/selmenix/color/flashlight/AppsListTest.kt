/*
 * Registers a fake launcher app, opens NotificationsAppsActivity and checks the app shows as one
 * row. Its switch toggles a Boolean stored under the package name in the Color_Flash_light
 * preferences, and back finishes the activity.
 */
package com.selmenix.color.flashlight

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.selmenix.color.R
import com.selmenix.color.flashlight.presentation.activity.installedApps.NotificationsAppsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The apps list: launcher apps, each with a switch stored under its package name. */
class AppsListTest : AppTest() {
    /**
     * The activity's name is derived from the package and its label is plain text, so the row
     * shows exactly the label given. The ResolveInfo is returned for MAIN/LAUNCHER queries.
     */
    private fun installLauncherApp(packageName: String, label: String) {
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                this.packageName = packageName
                name = "$packageName.Main"
                nonLocalizedLabel = label
                applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
            }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info
        )
    }

    @Test
    fun listsLauncherAppsAndTheirSwitchTurnsFlashingOnAndOff() {
        installLauncherApp("com.chat.app", "Chat")
        val activity = Robolectric.buildActivity(NotificationsAppsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.lvAppsList)!!
        // Waits until both the adapter count and the laid-out children are 1, so getChildAt(0) is
        // this app's row.
        assertTrue(Host.runLooperUntil { list.adapter!!.itemCount == 1 && list.childCount == 1 })
        val row = list.getChildAt(0)
        assertEquals("Chat", row.findViewById<TextView>(R.id.appName)!!.text.toString())

        val switch = row.findViewById<SwitchCompat>(R.id.switchFlashEnable)!!
        switch.performClick()
        assertTrue(app.getSharedPreferences("Color_Flash_light", 0).getBoolean("com.chat.app", false))
        // The row is looked up again after the looper runs instead of reusing the earlier switch,
        // so the second click hits the view now at position 0.
        Host.runLooperFor(100)
        list.getChildAt(0).findViewById<SwitchCompat>(R.id.switchFlashEnable)!!.performClick()
        assertFalse(app.getSharedPreferences("Color_Flash_light", 0).getBoolean("com.chat.app", true))

        activity.findViewById<android.view.View>(R.id.back_btn)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
