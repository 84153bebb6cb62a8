/*
 * Watches notification events from other apps and starts the flash blink service for the
 * NOTIFICATION feature when every relevant setting allows it. onServiceConnected limits delivery
 * to notification state changes. onAccessibilityEvent then filters, in order, by package, by a
 * per-package opt-in flag, by three feature switches, by AppDefaultValues.isBatteryAvailable, and
 * by the event carrying a Notification. It finally checks the current ringer mode through
 * isAudioEnable. Every setting is re-read from Shared on each event, so changes apply without
 * reconnecting the service.
 */
package com.selmenix.color.flashlight.domain.accesibility

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Notification
import android.content.Context
import android.media.AudioManager
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import com.selmenix.color.R
import com.selmenix.color.flashlight.data.local.Shared
import com.selmenix.color.flashlight.domain.utils.AppDefaultValues
import com.selmenix.color.flashlight.domain.utils.Feature

class MyAccessibilityService : AccessibilityService() {


    override fun onAccessibilityEvent(accessibilityEvent: AccessibilityEvent) {
        val eventType = accessibilityEvent.eventType
        // An event with a null package name makes this cast throw.
        val packageName = accessibilityEvent.packageName as String
        // Framework and System UI events are dropped, so system notifications never trigger a
        // blink.
        if (packageName == "android" || packageName == "com.android.systemui") {
            return
        }
        // The package name itself is the preference key; apps never stored default to false and
        // are skipped.
        val postedNotSeenApps = Shared.instance.getBooleanValueFromPreference(packageName, false, applicationContext)

        //check enable features from settings
        val isPowerKeyButtonFeatureApply = Shared.instance.getBooleanValueFromPreference(getString(R.string.pref_power_key),true,applicationContext)
        val isAlertAppKeyButtonFeatureApply = Shared.instance.getBooleanValueFromPreference(getString(R.string.pref_sms_key),true,applicationContext)
        val isNotificationPostedNotSeenAppsFeatureApply = Shared.instance.getBooleanValueFromPreference(getString(R.string.pref_notification_apps_status),true,applicationContext)
        // The three feature switches default to true when unset, but the per-package flag defaults
        // to false, so each app must be opted in explicitly.
        if (isPowerKeyButtonFeatureApply && postedNotSeenApps && isAlertAppKeyButtonFeatureApply && isNotificationPostedNotSeenAppsFeatureApply && AppDefaultValues.instance.isBatteryAvailable(
                applicationContext) && accessibilityEvent.parcelableData is Notification
        ) {
            if (Shared.instance.containsKey(packageName,applicationContext)) {
                // The event type check repeats the filter set in onServiceConnected; the
                // ringer-mode check can still block the blink.
                if (this.isAudioEnable(applicationContext) && eventType == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
                    Log.e("Package Found", packageName)
                    // pref_call_off_key is set to false before the service is started with the
                    // NOTIFICATION feature name.
                    Shared.instance.saveBooleanToPreferences(getString(R.string.pref_call_off_key),false,this@MyAccessibilityService)
                    Shared.instance.startFlashBlinkService(Feature.NOTIFICATION.name, applicationContext,
                        "CameraBlinkFlashServices")
                }
            }
        }
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        val accessibilityServiceInfo = AccessibilityServiceInfo()
        // Receive only notification state changes; events within 100 ms are coalesced.
        accessibilityServiceInfo.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED
        accessibilityServiceInfo.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK
        accessibilityServiceInfo.notificationTimeout = 100
        setServiceInfo(accessibilityServiceInfo)
    }

    override fun onInterrupt() {}

    /**
     * Maps the ringer mode to its per-mode switch: silent defaults to off, while vibrate and
     * normal default to on. Any other mode leaves the result false.
     */
    private fun isAudioEnable(context: Context): Boolean {
        var isAudioEnable = false
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        when (audioManager.ringerMode) {
            AudioManager.RINGER_MODE_SILENT -> {
                isAudioEnable = Shared.instance.getBooleanValueFromPreference(context.getString(
                    R.string.pref_silent_key
                ),false,context)
            }
            AudioManager.RINGER_MODE_VIBRATE -> {
                isAudioEnable = Shared.instance.getBooleanValueFromPreference(context.getString(
                    R.string.pref_vibrate_key
                ),true,context)
            }
            AudioManager.RINGER_MODE_NORMAL -> {
                isAudioEnable = Shared.instance.getBooleanValueFromPreference(context.getString(
                    R.string.pref_normal_mode_key
                ),true,context)
            }
        }
        return isAudioEnable
    }
}
