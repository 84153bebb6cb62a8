/*
 * Listens for posted notifications and, when the stored settings allow, blinks the camera torch a
 * set number of times. onNotificationPosted filters each notification by age, ticker text, sender
 * (default SMS app or an enabled package), call state, ringer mode, lock state and battery. It
 * then writes flashCount and the on and off times into fields and calls executeFlashTask, which
 * runs flashRunnable on an IO coroutine. flashRunnable loops blinkFlash, and each blink calls
 * flashOnOff twice, which toggles the torch through CameraManager and falls back to the legacy
 * Camera API. Those fields, isFlashOn and mCamera are shared by the callback and the background
 * loop.
 */
package com.selmenix.color.flashlight.domain.services

import android.app.KeyguardManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.hardware.Camera
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.provider.Telephony
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Log
import android.widget.Toast
import com.selmenix.color.R
import com.selmenix.color.flashlight.data.local.Shared
import com.selmenix.color.flashlight.domain.utils.AppDefaultValues
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationService : NotificationListenerService() {

    companion object {
        var channel_id = ""
    }


    /**
     * Milliseconds the torch stays on, and then off, in each blink, passed straight to
     * Thread.sleep in blinkFlash.
     */
    private var flash_on_time = 0
    private var flash_off_time = 0


    /**
     * Number of on/off cycles flashRunnable runs; the range is built once when the loop starts, so
     * a later write does not change a running loop's count.
     */
    private var flashCount = 0
    private lateinit var context: Context
    private var flashSleep = 0
    /**
     * Toggled by flashOnOff, so two calls in a row give one on and one off; blinkFlash relies on
     * this pairing.
     */
    private var isFlashOn = false
    /**
     * Assigned only in the legacy fallback of flashOnOff; the off path touches it only inside its
     * legacy branches or guarded catches.
     */
    private lateinit var params: Camera.Parameters
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Non-null only after the legacy fallback opened a camera; flashRunnable releases it and
     * clears it when a sequence ends.
     */
    private var mCamera: Camera? = null
    private var flashIsRunning = false

    override fun onCreate() {
        super.onCreate()
        // Kept so the background loop and the call-active checks can read preferences without an
        // Activity.
        context = applicationContext
    }


    override fun onNotificationPosted(sbn: StatusBarNotification) {
        // Keyed by the posting app's package name with default false, so other apps flash only if
        // explicitly enabled.
        val packageEnabled = Shared.getInstance()
            .getBooleanValueFromPreference(sbn.packageName, false, applicationContext)
        val powerKeyEnabled = Shared.getInstance()
            .getBooleanValueFromPreference(
                getString(R.string.pref_power_key),
                true,
                applicationContext
            )
        val smsKeyEnabled = Shared.getInstance()
            .getBooleanValueFromPreference(
                getString(R.string.pref_sms_key),
                true,
                applicationContext
            )
        val prefNotificationAppsStatus = Shared.getInstance().getBooleanValueFromPreference(
            getString(R.string.pref_notification_apps_status),
            true,
            applicationContext
        )
        // The two raw reads of this store further down are overwritten by the Shared reads right
        // after them.
        sharedPreferences = context.getSharedPreferences("Color_Flash_light", MODE_PRIVATE)
        var defaultSms: String? = ""
        // Clearing pref_call_off_key resets the flag flashRunnable checks to stop early; it runs
        // before the age check, so even a stale notification clears it. If the lookup throws,
        // defaultSms stays an empty string and the flag is not cleared here.
        try {
            defaultSms = Telephony.Sms.getDefaultSmsPackage(applicationContext)
            Shared.getInstance().saveBooleanToPreferences(
                resources.getString(R.string.pref_call_off_key),
                false,
                applicationContext
            )
        } catch (e: Exception) {
        }
        // Only fresh notifications flash: a postTime 1500 ms ago gives 1500 > 1000 and returns.
        if (System.currentTimeMillis() - sbn.postTime > 1000) { // if notification is older than 1 second
            return
        }

        // A missing ticker becomes an empty string, and the non-SMS branch below requires a
        // non-empty ticker.
        var ticker_message = ""
        if (sbn.notification.tickerText != null) {
            ticker_message = sbn.notification.tickerText.toString()
        }
        if (ticker_message == "WhatsApp Web") return
        // A null defaultSms never matches, so the SMS branch is skipped and the notification is
        // treated as an ordinary app.
        if (sbn.packageName.equals(defaultSms, ignoreCase = true)) {
            // No flash while the stored call_active flag is set.
            if (Shared.getInstance().getBooleanValueFromPreference(
                    resources.getString(R.string.call_active),
                    false,
                    context
                )
            ) {
                return
            }
            if (powerKeyEnabled && smsKeyEnabled && isAudioEnable_sms(applicationContext) &&
                Alert_only_whenLocked(
                    applicationContext
                ) &&
                AppDefaultValues
                    .instance.isBatteryAvailable(applicationContext)
            ) {
                Shared.getInstance().saveBooleanToPreferences(
                    resources.getString(R.string.pref_call_off_key),
                    false,
                    applicationContext
                )
                // The SMS path uses the user's count and timing; other apps get the fixed pattern
                // further down.
                flashCount = Shared.getInstance().getIntValueFromPreference(
                    getString(R.string.flash_per_sms_key),
                    AppDefaultValues.instance.FLASH_SMS_COUNT, applicationContext
                )
                flash_on_time = sharedPreferences.getInt("mypref_sms_on_time", 200)
                flash_off_time = sharedPreferences.getInt("mypref_sms_off_time", 200)


                // These replace the values read from sharedPreferences just above; both fall back
                // to 200 ms.
                flash_on_time = Shared.getInstance().getIntValueFromPreference(
                    resources.getString(R.string.mypref_sms_on_time),
                    200,
                    context
                )
                flash_off_time = Shared.getInstance().getIntValueFromPreference(
                    resources.getString(R.string.mypref_sms_off_time),
                    200,
                    context
                )
                // The fields are written before executeFlashTask checks flashIsRunning, so a
                // notification arriving mid-sequence changes the on and off times the running loop
                // reads, though it does not start a new sequence.
                executeFlashTask()
                try {
                    // Clears any pending interrupt status first, so the 1500 ms pause on the
                    // callback thread does not throw at once.
                    Thread.interrupted()
                    Thread.sleep(1500)
                } catch (e1: InterruptedException) {
                    e1.printStackTrace()
                }
            }
        } else if (!ticker_message.equals("", ignoreCase = true) &&
            !Shared.getInstance()
                .getBooleanValueFromPreference(resources.getString(R.string.call_active), false, context) &&
            powerKeyEnabled &&
            packageEnabled
        ) {
            if (isAudioEnable_sms(applicationContext)) {
                if (Alert_only_whenLocked(applicationContext)) {
                    if (prefNotificationAppsStatus) {
                        if (AppDefaultValues.instance.isBatteryAvailable(applicationContext)) {
                            Shared.getInstance().saveBooleanToPreferences(
                                getString(R.string.pref_call_off_key),
                                false,
                                applicationContext
                            )
                            // Fixed pattern of 3 blinks at 100 ms on and 100 ms off, about 600 ms
                            // of sleeping.
                            flashCount = 3
                            flash_on_time = 100
                            flash_off_time = 100
                            executeFlashTask()
                        }
                    }
                }
            }
        }
    }

    /**
     * True when the keyguard restricts input or SCREEN_OFF_ON is false; with the preference true
     * and the phone unlocked it returns false and no flash fires.
     */
    private fun Alert_only_whenLocked(context: Context): Boolean {
        val screenOnAlways = Shared.getInstance().getBooleanValueFromPreference(
            context.getString(R.string.SCREEN_OFF_ON), false, context
        )
        val myKM = context.getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        return myKM.inKeyguardRestrictedInputMode() || !screenOnAlways
    }


    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        Log.i("Msg", "Notification Removed")
    }

    private fun executeFlashTask() {
        // While a sequence is running, further notifications are dropped, not queued. The flag is
        // set here, before the launch, so a second notification right behind is dropped too.
        if (!flashIsRunning) {
            flashIsRunning = true
            // The blocking sleeps run on an IO thread, so the notification callback is not held
            // for the whole sequence.
            CoroutineScope(Dispatchers.IO).launch {
                flashRunnable()
            }
        }
    }

    /**
     * Before each blink it re-reads pref_call_off_key and stops if it is true. Afterwards it turns
     * the torch off on the first camera id whatever isFlashOn says. Any non-camera failure,
     * including Camera.open throwing, leads to a toast attempt whose own failure is swallowed.
     */
    private fun flashRunnable() {
        try {
            flashIsRunning = true
            for (i in 0 until flashCount) {
                if (Shared.getInstance().getBooleanValueFromPreference(
                        context.getString(R.string.pref_call_off_key),
                        false,
                        context
                    )
                ) {
                    break
                }
                blinkFlash()
            }
            val camManager = getSystemService(CAMERA_SERVICE) as CameraManager
            camManager.setTorchMode(camManager.cameraIdList[0], false)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        } catch (e: Exception) {
            try {
                Toast.makeText(
                    context,
                    "Camera is used by another app, flash will not blink",
                    Toast.LENGTH_SHORT
                ).show()
            } catch (ignored: Exception) {
            }
        } finally {
            // The legacy camera, if the fallback opened it, is kept for the whole sequence and
            // let go here.
            mCamera?.release()
            mCamera = null
            flashIsRunning = false
        }
    }

    /**
     * One cycle is toggle, sleep on-time, toggle, sleep off-time; 5 blinks at 200/200 ms take
     * about 2 s. An interrupt restores the thread's interrupt flag and returns, skipping the rest
     * of that blink.
     */
    fun blinkFlash() {
        flashOnOff()
        try {
            Thread.sleep(flash_on_time.toLong())
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Log.e("Interrupt 1", e.toString())
            Thread.currentThread().interrupt()
            e.printStackTrace()
            return
        }
        flashOnOff()
        try {
            Thread.sleep(flash_off_time.toLong())
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Log.e("Interrupt 2", e.toString())
            Thread.currentThread().interrupt()
            e.printStackTrace()
            return
        }
    }

    private fun checkCameraHardware(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
    }

    /**
     * Turning off goes through camera2 when the device reports FEATURE_CAMERA and through the
     * legacy parameters otherwise. isFlashOn ends false even if every attempt failed.
     */
    private fun flashOnOff() {
        if (isFlashOn) {
            val mCameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
            try {
                val cameraId = mCameraManager.cameraIdList[0]
                if (checkCameraHardware(applicationContext)) {
                    mCameraManager.setTorchMode(cameraId, false)
                } else {
                    params.flashMode = Camera.Parameters.FLASH_MODE_OFF
                    mCamera!!.parameters = params
                    isFlashOn = false
                }
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                try {
                    params.flashMode = Camera.Parameters.FLASH_MODE_OFF
                    mCamera!!.parameters = params
                    isFlashOn = false
                } catch (eo: Exception) {
                }
            } catch (e: Exception) {
                try {
                    params.flashMode = Camera.Parameters.FLASH_MODE_OFF
                    mCamera!!.parameters = params
                    isFlashOn = false
                } catch (eo: Exception) {
                }
            }
            isFlashOn = false
        } else {
            val mCameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
            try {
                // Only the first camera id is used; an empty id list throws, is caught by the
                // general handler and leads to the legacy fallback.
                val cameraId = mCameraManager.cameraIdList[0]
                mCameraManager.setTorchMode(cameraId, true)
            } catch (e: CameraAccessException) {
                e.printStackTrace()
                // If the camera2 torch call fails, it falls back to the legacy Camera API with
                // preview started and torch mode set. The camera is opened once per sequence.
                if (mCamera == null) mCamera = Camera.open()
                params = mCamera!!.parameters
                mCamera!!.startPreview()
                params.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                mCamera!!.parameters = params
            } catch (e: Exception) {
                if (mCamera == null) mCamera = Camera.open()
                params = mCamera!!.parameters
                mCamera!!.startPreview()
                params.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                mCamera!!.parameters = params
            }
            isFlashOn = true
        }
    }

    /**
     * Maps the ringer mode to a user preference, with defaults of false for silent and true for
     * vibrate and normal; any other mode returns false. On silent with pref_silent_key unset,
     * nothing flashes.
     */
    private fun isAudioEnable_sms(context: Context): Boolean {
        val am = context.getSystemService(AUDIO_SERVICE) as AudioManager
        when (am.ringerMode) {
            AudioManager.RINGER_MODE_SILENT -> return Shared.getInstance()
                .getBooleanValueFromPreference(
                    context.getString(R.string.pref_silent_key),
                    false, context
                )
            AudioManager.RINGER_MODE_VIBRATE -> return Shared.getInstance()
                .getBooleanValueFromPreference(
                    context.getString(R.string.pref_vibrate_key),
                    true, context
                )
            AudioManager.RINGER_MODE_NORMAL -> return Shared.getInstance()
                .getBooleanValueFromPreference(
                    context.getString(R.string.pref_normal_mode_key),
                    true, context
                )
        }
        return false
    }
}
