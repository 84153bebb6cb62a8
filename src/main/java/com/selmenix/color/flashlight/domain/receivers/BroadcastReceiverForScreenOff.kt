/*
 * Handles screen on and off broadcasts. On screen off it stores true under the call-off preference
 * key. The flash service reads that key before a call blink starts and before each blink, so
 * turning the screen off ends the flashing. Any exception here is caught and ignored.
 */
package com.selmenix.color.flashlight.domain.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.preference.PreferenceManager

import com.selmenix.color.R
import com.selmenix.color.flashlight.data.local.Shared

class BroadcastReceiverForScreenOff : BroadcastReceiver() {
    var i = 0
    private var handler: Handler? = null
    private var sharedPreferences: SharedPreferences? = null
    override fun onReceive(context: Context, intent: Intent) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        handler = Handler()
        try {
            // Stop the flash loop when the screen turns off
            if (Intent.ACTION_SCREEN_OFF == intent.action) {
                // The key comes from a string resource, so it matches the key the service reads
                // only while both use this same resource id.
                Shared.getInstance().saveBooleanToPreferences(
                    context.resources.getString(
                        R.string.pref_call_off_key_broadcast_reciever
                    ), true, context
                )
            }
            if (Intent.ACTION_SCREEN_ON == intent.action) {
            }
        } catch (e: Exception) {
        }
    }
}
