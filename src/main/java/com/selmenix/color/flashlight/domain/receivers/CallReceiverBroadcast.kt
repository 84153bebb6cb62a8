/*
 * Flashes the camera light while an incoming call rings, in response to phone-state broadcasts. On
 * a ringing state it checks the power, call-mode, battery, lock-screen and ringer-mode settings,
 * loads the blink count and timings from preferences, and starts a background coroutine that
 * toggles the torch. Ringing and idle or off-hook broadcasts coordinate through a shared
 * preference flag: ringingMode() clears the call-off flag before the blink loop starts, the
 * end-of-call branch sets it, and flashRunnable() reads it before every blink and stops once it is
 * set. The torch is driven through CameraManager, with the legacy Camera API used when that
 * throws.
 */
package com.selmenix.color.flashlight.domain.receivers

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.hardware.Camera
import android.hardware.Camera.Parameters
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.Toast

import com.selmenix.color.R
import com.selmenix.color.flashlight.data.local.Shared
import com.selmenix.color.flashlight.domain.services.ScreenOffService
import com.selmenix.color.flashlight.domain.utils.AppDefaultValues
import com.selmenix.color.flashlight.Broadcast_reciecver.Utiil as Util
import com.selmenix.color.flashlight.domain.utils.Extensions.checkCameraHardware

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CallReceiverBroadcast : BroadcastReceiver() {
    private val TAG = "PHONE STATE"
    /**
     * When false, its initial value, onReceive runs the full state handling; when true, it only
     * records the call as ended and stops the blink service.
     */
    private var comparisonTrueFalse = false
    /**
     * Holds whether the last flashOnOff() call turned the light on, so each call reverses the
     * previous one; an on-toggle must be followed by an off-toggle to leave the torch dark.
     */
    private var isFlashOn = false
    private lateinit var mContext: Context
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var mCamera: Camera
    private var flashCount = 0
    /**
     * Keeps executeFlashTask() from starting a second blink loop on this instance while one is
     * running; it is reset in the coroutine's finally block, so it also clears when the loop
     * throws.
     */
    private var flashIsRunning = false
    private var flashOffTime = 0
    private var flashOnTime = 0
    private var flashSleep = 0
    private var flashTaskJob: Job? = null
    private lateinit var params: Camera.Parameters
    override fun onReceive(context: Context, intent: Intent) {
        mContext = context
        sharedPreferences = context.getSharedPreferences("Color_Flash_light", Context.MODE_PRIVATE)
        // Null when the intent carries no state extra, in which case no branch below matches and
        // the broadcast does nothing.
        val callState = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
        if (!comparisonTrueFalse) {
            try {
                // Both switches default to true, so call flashing stays active until the user
                // turns either one off.
                val isEnable: Boolean = Shared.getInstance().getBooleanValueFromPreference(
                    context.getString(R.string.pref_power_key),
                    true,
                    context
                )
                val mode: Boolean = Shared.getInstance().getBooleanValueFromPreference(
                    context.getString(R.string.pref_call_mode_key),
                    true,
                    context
                )
                if (isEnable && mode) {
                    // When this check fails, every call state is ignored, including the
                    // end-of-call cleanup in the second branch.
                    if (AppDefaultValues.instance.isBatteryAvailable(context)) {
                        if (callState == TelephonyManager.EXTRA_STATE_RINGING) {
                            Log.e(TAG, "Ringing")
                            // Writes the in-progress status only when it is not already stored, so
                            // repeated ringing broadcasts cause no extra write.
                            if (!getCallStatus(context)) setCallStatus(true, context)
                            val audioEnable = isAudioEnable(context)
                            // The result of this second ringingMode() call decides whether to
                            // flash. Either call clears the call-off flag when the current ringer
                            // mode is enabled. For example, with the screen unlocked and the
                            // SCREEN_OFF_ON setting on, audioEnable is false and nothing blinks.
                            if (audioEnable && ringingMode()) {
                                Shared.getInstance().saveBooleanToPreferences(
                                    context.resources.getString(R.string.call_active),
                                    true,
                                    context
                                )
                                flashCount = Shared.getInstance().getIntValueFromPreference(
                                    context.getString(R.string.pref_flash_amount_key),
                                    AppDefaultValues.instance.FLASH_CALL_COUNT,
                                    context
                                )
                                flashOnTime =
                                    sharedPreferences.getInt("mypref_on_time", 200)
                                flashOffTime =
                                    sharedPreferences.getInt("mypref_off_time", 200)
                                // These reads through Shared replace the two values just taken
                                // from sharedPreferences, so the loop uses the Shared keys, each
                                // defaulting to 200 ms. With a count of 5 and 200/200 ms, the
                                // blinking lasts about 5 × 400 = 2000 ms.
                                flashOnTime = Shared.getInstance().getIntValueFromPreference(
                                    mContext.resources.getString(
                                        R.string.mypref_on_time_pref
                                    ),
                                    200,
                                    mContext
                                )
                                flashOffTime = Shared.getInstance().getIntValueFromPreference(
                                    mContext.resources.getString(
                                        R.string.mypref_off_time_pref
                                    ),
                                    200,
                                    mContext
                                )
                                // Returns at once after launching the loop on the IO dispatcher,
                                // so the preference write and job scheduling below run while the
                                // torch is still blinking.
                                executeFlashTask()
                                Shared.getInstance().saveBooleanToPreferences(
                                    context.resources.getString(R.string.service_is_runninhg),
                                    false,
                                    context
                                )
                                Util.scheduleJob(context)
                            }
                        } else if (callState == TelephonyManager.EXTRA_STATE_IDLE || callState == TelephonyManager.EXTRA_STATE_OFFHOOK) {
                            // Only the idle state marks the call inactive and logs IDLE; the
                            // off-hook state still stops the blinking through the shared steps
                            // that follow.
                            if (callState == TelephonyManager.EXTRA_STATE_IDLE) {
                                Shared.getInstance().saveBooleanToPreferences(
                                    context.resources.getString(R.string.call_active),
                                    false,
                                    context
                                )
                                mContext.stopService(
                                    Intent(
                                        mContext,
                                        ScreenOffService::class.java
                                    )
                                )
                                Log.e(TAG, "IDLE")
                            } else {
                                Log.e(TAG, "OFF HOOK")
                            }
                            setCallStatus(false, context)
                            // Setting this flag is what stops a running blink loop.
                            // flashRunnable() reads it before each blink, so the torch stops
                            // within one on-plus-off period, 400 ms with the default timings.
                            Shared.getInstance().saveBooleanToPreferences(
                                context.getString(R.string.pref_call_off_key_broadcast_reciever),
                                true,
                                context
                            )
                            Shared.getInstance().stopFlashBlinkService(
                                context,
                                "CameraBlinkFlashServices"
                            )
                            mContext.stopService(
                                Intent(
                                    mContext,
                                    ScreenOffService::class.java
                                )
                            )
                        }
                    }
                }
            } catch (e: NoClassDefFoundError) {
                // Any failure is printed and the broadcast is otherwise dropped.
                // NoClassDefFoundError is an Error rather than an Exception, which is why it has
                // its own catch.
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                // Same end-of-call steps as the idle or off-hook branch, without checking the
                // switches, the battery or the call state.
                Shared.getInstance().saveBooleanToPreferences(
                    context.getString(R.string.pref_call_off_key_broadcast_reciever),
                    true,
                    context
                )
                setCallStatus(false, context)
                Shared.getInstance().stopFlashBlinkService(context, "CameraBlinkFlashServices")
            } catch (e: NoClassDefFoundError) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Defaults to false, so a device that has never seen a call counts as having none in progress.
     */
    private fun getCallStatus(context: Context): Boolean {
        return Shared.getInstance().getBooleanValueFromPreference(
            context.getString(R.string.pref_call_status_key),
            false,
            context
        )
    }

    private fun setCallStatus(status: Boolean, context: Context) {
        Shared.getInstance().saveBooleanToPreferences(
            context.getString(R.string.pref_call_status_key),
            status,
            context
        )
    }

    /**
     * Returns true whenever the device is locked. When it is unlocked, it returns false only if
     * the SCREEN_OFF_ON preference is on. It never uses ringingMode()'s result.
     */
    private fun isAudioEnable(context: Context): Boolean {
        val alertOnlyWhenLocked =
            Shared.getInstance().getBooleanValueFromPreference(context.getString(R.string.SCREEN_OFF_ON), false, context)
        val km = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // ringingMode() is called for its preference side effect; its result is not returned
        return if (km.inKeyguardRestrictedInputMode()) {
            ringingMode()
            true
        } else {
            if (alertOnlyWhenLocked) {
                false
            } else {
                ringingMode()
                true
            }
        }
    }

    /**
     * The loop blocks in Thread.sleep rather than suspending, so coroutine cancellation cannot cut
     * it short; stopping depends on the preference flag checked in flashRunnable(). A new
     * CoroutineScope is made for each run and is not kept.
     */
    private fun executeFlashTask() {
        if (!flashIsRunning) {
            flashIsRunning = true
            flashTaskJob?.cancel()
            flashTaskJob = CoroutineScope(Dispatchers.IO).launch {
                try {
                    flashRunnable()
                } finally {
                    flashIsRunning = false
                }
            }
        }
    }

    /**
     * Blinks the flash flashCount times unless the call is ended, then turns the torch off
     */
    private fun flashRunnable() {
        try {
            // With a flashCount of zero or less the body never runs, but the torch is still
            // switched off below. Three blinks at 200/200 ms take about 1200 ms.
            for (i in 0 until flashCount) {
                Log.e("loop", "at $i")
                val isOffCalled = Shared.getInstance().getBooleanValueFromPreference(
                    mContext.getString(R.string.pref_call_off_key_broadcast_reciever),
                    false,
                    mContext
                )
                if (isOffCalled) {
                    break
                }
                blinkFlash()
            }
            val cameraManager =
                mContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // Only the first camera id is used, here and in flashOnOff(). An empty list throws an
            // index exception, which lands in the generic catch and shows the toast.
            val cameraId: String = cameraManager.cameraIdList[0]
            cameraManager.setTorchMode(cameraId, false)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        } catch (e: Exception) {
            // Any other failure ends the run, including one thrown by the legacy path in
            // flashOnOff(). The toast has its own try because showing it from this background
            // thread can itself throw.
            try {
                Toast.makeText(
                    mContext,
                    "Camera is used by another app, flash will not blink",
                    Toast.LENGTH_SHORT
                ).show()
            } catch (ignored: Exception) {
            }
        } finally {
            // The legacy camera, if the fallback opened it, is held for the whole run and let go
            // here, which also puts its torch out.
            if (::mCamera.isInitialized) mCamera.release()
        }
    }

    /**
     * Blinks the flash once: toggles it, waits flashOnTime, toggles it again and waits flashOffTime
     */
    private fun blinkFlash() {
        // Each call to flashOnOff() reverses the current state, so this first call turns the light
        // on only when isFlashOn is false on entry.
        flashOnOff() //default on
        try {
            Thread.sleep(flashOnTime.toLong()) //delay
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Log.e("Interrupt 1", e.toString())
            Thread.currentThread().interrupt()
            e.printStackTrace()
            // Returning here skips the second toggle, so isFlashOn stays true and the next
            // flashOnOff() turns the light off rather than on. Because the interrupt status is
            // restored, every later Thread.sleep throws at once, so the remaining blinks run with
            // no delays.
            return
        }
        flashOnOff() //default off
        try {
            Thread.sleep(flashOffTime.toLong())
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Log.e("Interrupt 2", e.toString())
            Thread.currentThread().interrupt()
            e.printStackTrace()
        }
    }

    /**
     * Function to on or off on camera flash
     */
    private fun flashOnOff() {
        // The legacy-API branches rely on mCamera and params set by an earlier fallback in the
        // else branch. If that never ran, the lateinit access throws and the catches absorb it.
        // The fallback opens the legacy camera once per run and reuses it on later blinks.
        if (isFlashOn) {
            val cameraManager =
                mContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            try {
                // checkCameraHardware() chooses the path only when turning off. Turning on always
                // tries the torch API first.
                val cameraId: String = cameraManager.cameraIdList[0]
                if (mContext.checkCameraHardware()) {
                    cameraManager.setTorchMode(cameraId, false)
                } else {
                    params.flashMode = Parameters.FLASH_MODE_OFF
                    mCamera.parameters = params
                    isFlashOn = false
                }
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                try {
                    params.flashMode = Parameters.FLASH_MODE_OFF
                    mCamera.parameters = params
                    isFlashOn = false
                } catch (exception: Exception) {
                }
            } catch (e: Exception) {
                try {
                    params.flashMode = Parameters.FLASH_MODE_OFF
                    mCamera.parameters = params
                    isFlashOn = false
                } catch (exception: Exception) {
                }
            }
            // Cleared even when every attempt above failed, so the next call always tries to turn
            // the light on.
            isFlashOn = false
        } else {
            val cameraManager =
                mContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            try {
                val cameraId: String = cameraManager.cameraIdList[0]
                cameraManager.setTorchMode(cameraId, true)
            } catch (e: CameraAccessException) {
                e.printStackTrace()
                // If Camera.open(), startPreview() or setting the parameters throws here, the
                // exception leaves flashOnOff() before isFlashOn is set and reaches
                // flashRunnable()'s generic catch.
                if (!::mCamera.isInitialized) mCamera = Camera.open()
                params = mCamera.parameters
                mCamera.startPreview()
                params.flashMode = Parameters.FLASH_MODE_TORCH
                mCamera.parameters = params
            } catch (e: Exception) {
                if (!::mCamera.isInitialized) mCamera = Camera.open()
                params = mCamera.parameters
                mCamera.startPreview()
                params.flashMode = Parameters.FLASH_MODE_TORCH
                mCamera.parameters = params
            }
            // Reached after either the torch API call or the legacy path succeeds, so the next
            // call takes the off branch.
            isFlashOn = true
        }
    }

    /**
     * Function to check phone mode
     *
     * @return true or false
     */
    private fun ringingMode(): Boolean {
        val audioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Each of the three ringer modes has its own user switch, defaulting to true. An enabled
        // mode clears the call-off flag and returns true; a disabled one returns false and leaves
        // the flag alone. Any other ringer-mode value returns false. For example, on vibrate with
        // the vibrate switch off, the result is false and the phone does not flash.
        return when (audioManager.ringerMode) {
            AudioManager.RINGER_MODE_SILENT -> {
                if (Shared.getInstance().getBooleanValueFromPreference(
                        mContext.getString(R.string.pref_silent_key),
                        true,
                        mContext
                    )
                ) {
                    // Clearing the flag before executeFlashTask() runs undoes the true value
                    // written when the last call ended; if it stayed true, the loop would stop at
                    // its first check.
                    Shared.getInstance().saveBooleanToPreferences(
                        mContext.getString(R.string.pref_call_off_key_broadcast_reciever),
                        false,
                        mContext
                    )
                    true
                } else {
                    false
                }
            }
            AudioManager.RINGER_MODE_VIBRATE -> {
                if (Shared.getInstance().getBooleanValueFromPreference(
                        mContext.getString(R.string.pref_vibrate_key),
                        true,
                        mContext
                    )
                ) {
                    Shared.getInstance().saveBooleanToPreferences(
                        mContext.getString(R.string.pref_call_off_key_broadcast_reciever),
                        false,
                        mContext
                    )
                    true
                } else {
                    false
                }
            }
            AudioManager.RINGER_MODE_NORMAL -> {
                if (Shared.getInstance().getBooleanValueFromPreference(
                        mContext.getString(R.string.pref_normal_mode_key),
                        true,
                        mContext
                    )
                ) {
                    Shared.getInstance().saveBooleanToPreferences(
                        mContext.getString(R.string.pref_call_off_key_broadcast_reciever),
                        false,
                        mContext
                    )
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }
}
