/*
 * Holds fixed flash tuning numbers and decides whether the battery is charged enough to allow
 * flashing. getBatteryPercentage reads the current battery level and falls back to the stored
 * threshold when no level can be read. isBatteryAvailable compares that level against the same
 * stored threshold with a strict greater-than, so when the fallback is used the check fails.
 */
package com.selmenix.color.flashlight.domain.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ReceiverCallNotAllowedException
import android.os.BatteryManager
import com.selmenix.color.R
import com.selmenix.color.flashlight.data.local.Shared

/**
 * The private constructor plus the companion instance means every caller shares one object.
 */
class AppDefaultValues private constructor() {

    companion object {
        @JvmStatic
        val instance = AppDefaultValues()
    }

    @JvmField
    val FLASH_CALL_COUNT = 350
    @JvmField
    val FLASH_SMS_COUNT = 3
    @JvmField
    val FLASH_TEST_COUNT = 3

    @JvmField
    val FLASH_NON_STOP_TEST_COUNT = 350
    @JvmField
    val FLASH_SLEEP = 50

    @JvmField
    val FLASH_PERCENT = 15

    // Falls back to the stored threshold when the battery level can't be read.
    private fun getBatteryPercentage(context: Context): Int {
        var batteryPercentage = 0

        try {
            val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // Passing a null receiver returns the current sticky battery intent without
            // registering a listener, or null if there is none.
            val batteryStatus = context.registerReceiver(null, intentFilter)
            // The raw EXTRA_LEVEL is used, defaulting to -1 if the extra is absent; a -1 makes
            // isBatteryAvailable false for any non-negative threshold.
            batteryPercentage = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                ?: Shared.getInstance().getIntValueFromPreference(
                    context.getString(R.string.pref_battery_percent),
                    FLASH_PERCENT,
                    context
                )
        } catch (e: ReceiverCallNotAllowedException) {
            batteryPercentage = Shared.getInstance().getIntValueFromPreference(
                context.getString(R.string.pref_battery_percent),
                FLASH_PERCENT,
                context
            )
        } catch (e: NullPointerException) {
            batteryPercentage = Shared.getInstance().getIntValueFromPreference(
                context.getString(R.string.pref_battery_percent),
                FLASH_PERCENT,
                context
            )
        } catch (e: RuntimeException) {
            batteryPercentage = Shared.getInstance().getIntValueFromPreference(
                context.getString(R.string.pref_battery_percent),
                FLASH_PERCENT,
                context
            )
        } catch (e: Exception) {
            batteryPercentage = Shared.getInstance().getIntValueFromPreference(
                context.getString(R.string.pref_battery_percent),
                FLASH_PERCENT,
                context
            )
        }

        return batteryPercentage
    }

    fun isBatteryAvailable(context: Context): Boolean {
        val percent = Shared.getInstance().getIntValueFromPreference(
            context.getString(R.string.pref_battery_percent),
            FLASH_PERCENT,
            context
        )
        // Example: with a threshold of 15, a level of 16 gives true and a level of 15 gives false.
        return getBatteryPercentage(context) > percent
    }
}
