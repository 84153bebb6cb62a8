/*
 * Reads and writes booleans and ints in the private preferences file Color_Flash_light. It also
 * checks runtime permissions and starts or stops services, by class name, in the package of
 * CameraBlinkFlashServices. The companion creates the one instance that getInstance returns. Each
 * call takes the Context it needs and opens the file by name, so callers hold no preference
 * objects. Start and stop build the same component, so a stop reaches the service a start created.
 */
package com.selmenix.color.flashlight.data.local

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.selmenix.color.R
import com.selmenix.color.flashlight.domain.services.CameraBlinkFlashServices

/**
 * Preference and service helper shared by the screens, services and receivers: every value lives
 * in one preferences file, so what a screen writes is what a service reads.
 */
class Shared private constructor() {

    companion object {
        private const val PREFS_NAME = "Color_Flash_light"

        /**
         * Renamed for Java because the property getter would otherwise also be getInstance(),
         * clashing with the function below.
         */
        @get:JvmName("sharedInstance")
        val instance = Shared()

        @JvmStatic
        fun getInstance(): Shared = instance
    }

    @JvmField
    val PHONE = arrayOf(Manifest.permission.READ_PHONE_STATE)

    /** Package ids that the three store tiles open. */
    @JvmField
    val gridPackage1 = "com.example.tile1"
    @JvmField
    val gridPackage2 = "com.example.tile2"
    @JvmField
    val gridPackage3 = "com.example.tile3"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getBooleanValueFromPreference(key: String, defaultValue: Boolean, context: Context): Boolean =
        prefs(context).getBoolean(key, defaultValue)

    fun saveBooleanToPreferences(key: String, value: Boolean, context: Context) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs(context).edit().putBoolean(key, value).apply()
    }

    fun getIntValueFromPreference(key: String, defaultValue: Int, context: Context): Int =
        prefs(context).getInt(key, defaultValue)

    fun saveIntToPreferences(key: String, value: Int, context: Context) {
        prefs(context).edit().putInt(key, value).apply()
    }

    /**
     * Tells an unset key apart from one stored with the default value, which the getters cannot
     * do.
     */
    fun containsKey(key: String, context: Context): Boolean = prefs(context).contains(key)

    fun hasPermissionsGranted(permissions: Array<String>, context: Context): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** Starts the blink service named serviceName with the feature under R.string.feature_type. */
    fun startFlashBlinkService(featureName: String, context: Context, serviceName: String) {
        context.startService(serviceIntent(context, serviceName).putExtra(context.getString(R.string.feature_type), featureName))
    }

    fun stopFlashBlinkService(context: Context, serviceName: String) {
        context.stopService(serviceIntent(context, serviceName))
    }

    private fun serviceIntent(context: Context, serviceName: String) =
        Intent().setClassName(context, "${CameraBlinkFlashServices::class.java.`package`!!.name}.$serviceName")
}
