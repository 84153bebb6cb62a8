/*
 * Blinks the camera flash from a foreground service, with the blink count and the on and off times
 * chosen by a feature name sent in each start command. onCreate posts an ongoing notification and
 * enters the foreground. onStartCommand reads the feature, fills flashCount, flashOnTime and
 * flashOffTime from preferences or fixed values, then launches one IO coroutine that runs
 * flashRunnable. That loop opens the legacy Camera and calls blinkFlash once per cycle, which
 * toggles the torch through flashOnOff and sleeps between toggles; it then releases the camera and
 * stops the service.
 */
package com.selmenix.color.flashlight.domain.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.hardware.Camera
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.widget.Toast

import androidx.core.app.NotificationCompat

import com.selmenix.color.R
import com.selmenix.color.flashlight.data.local.Shared
import com.selmenix.color.flashlight.domain.utils.AppDefaultValues
import com.selmenix.color.flashlight.domain.utils.Feature

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CameraBlinkFlashServices : Service() {
    /**
     * Torch state that flashOnOff flips on each call. It starts false, so the first call turns the
     * torch on, and a cycle that runs both halves leaves it false again.
     */
    private var isFlashOn = false
    private lateinit var params: Camera.Parameters
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Upper bound of the blink loop; zero or a negative value opens and releases the camera
     * without blinking. onStartCommand writes it while a loop may already be reading it.
     */
    private var flashCount = 0
    private lateinit var mCamera: Camera
    private var isCall = false
    /**
     * Milliseconds the torch stays on in each cycle, and on the next line, off. For example, 200
     * and 200 give a 400 ms cycle, so 10 blinks take about 4 seconds.
     */
    private var flashOnTime = 0
    private var flashOffTime = 0
    /**
     * The running blink loop, kept so that a new command starts no second loop while this one is
     * active.
     */
    private var flashJob: Job? = null

    /**
     * Opens the camera, runs up to flashCount cycles, then frees the camera and stops the service.
     * It runs on the IO coroutine that onStartCommand launches.
     */
    private fun flashRunnable() {
        try {
            // Opens the first back-facing camera. This throws when the camera is busy or
            // unavailable, which lands in the catch below.
            mCamera = Camera.open()
            params = mCamera.parameters
            mCamera.startPreview()
            run {
                var i = 0
                // The call-off flag is read before every cycle for every feature, not only CALL. A
                // flag set mid-run stops the loop within one cycle, and a flag that is already
                // true ends it before the first blink.
                while (i < flashCount) {
                    Log.e("loop ", "at $i")
                    if (Shared.getInstance().getBooleanValueFromPreference(
                            getString(R.string.pref_call_off_key_broadcast_reciever), false,
                            applicationContext
                        )
                    ) break
                    blinkFlash()
                    i++
                }
            }
            mCamera.stopPreview()
            mCamera.release()
            stopSelf()
        } catch (e: Exception) {
            // Reached when opening or driving the camera throws, for example when another app
            // holds the camera. A camera that did open is let go; releasing one twice is harmless.
            if (::mCamera.isInitialized) mCamera.release()
            try {
                // This runs on an IO thread without a Looper, so the toast is shown from the main
                // thread.
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(
                        this,
                        "Camera is used by another app flash will not Blink",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                stopSelf()
            } catch (e2: Exception) {
                stopSelf()
            }
        }
    }

    /**
     * One blink: toggle on, wait flashOnTime, toggle off, wait flashOffTime. If the first sleep is
     * interrupted, it returns before the second toggle, so the torch stays on and isFlashOn stays
     * true.
     */
    private fun blinkFlash() {
        flashOnOff()
        try {
            Thread.sleep(flashOnTime.toLong())
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Log.e("Interrupt 1", e.toString())
            // Restores the interrupt status that the exception cleared, so later sleeps on this
            // thread throw at once.
            Thread.currentThread().interrupt()
            e.printStackTrace()
            return
        }
        flashOnOff()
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
     * Creates a channel named after the package and starts the service in the foreground with a
     * minimum-priority ongoing notification. Any exception is caught and dropped, and the service
     * then runs without foreground status.
     */
    private fun startMyOwnForeground() {
        try {
            val NOTIFICATION_CHANNEL_ID = applicationContext.packageName
            val channelName = "Flash Alerts"
            val chan = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                channelName,
                NotificationManager.IMPORTANCE_NONE
            )
            chan.lightColor = Color.BLUE
            chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val manager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(chan)
            val notificationBuilder =
                NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            val notification: Notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(resources.getString(R.string.app_name) + " running in background")
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build()
            // The notification id passed to startForeground must not be zero.
            startForeground(3, notification)
        } catch (e: Exception) {
        }
    }

    /**
     * Runs once per service instance, before the first onStartCommand, so the notification is
     * posted once however many commands follow.
     */
    override fun onCreate() {
        super.onCreate()
        startMyOwnForeground()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        sharedPreferences = applicationContext.getSharedPreferences("Color_Flash_light", 0)
        try {
            // The extra must hold an exact Feature constant name. A missing intent (a sticky
            // restart), a missing extra or an unknown name throws, the catch below handles it, and
            // no flashing starts.
            val flashType = intent!!.extras!!.getString(resources.getString(R.string.feature_type))
            val feature = Feature.valueOf(flashType!!)
            // Only CALL sets it true, so a CALL command does not hold back a later one.
            isCall = false
            when (feature) {
                Feature.CALL -> {
                    isCall = true
                    flashCount = Shared.getInstance().getIntValueFromPreference(
                        getString(R.string.pref_flash_amount_key),
                        AppDefaultValues.instance.FLASH_CALL_COUNT,
                        applicationContext
                    )
                    // These two values are replaced by the next two reads, so CALL timing comes
                    // from the keys read through Shared, each falling back to 200 ms.
                    flashOnTime = sharedPreferences.getInt("mypref_on_time", 200)
                    flashOffTime = sharedPreferences.getInt("mypref_off_time", 200)
                    flashOnTime = Shared.getInstance().getIntValueFromPreference(
                        resources.getString(R.string.mypref_on_time_pref),
                        200,
                        applicationContext
                    )
                    flashOffTime = Shared.getInstance().getIntValueFromPreference(
                        resources.getString(R.string.mypref_off_time_pref),
                        200,
                        applicationContext
                    )
                }
                Feature.SMS -> {
                    flashCount = Shared.getInstance().getIntValueFromPreference(
                        getString(R.string.flash_per_sms_key),
                        AppDefaultValues.instance.FLASH_SMS_COUNT,
                        applicationContext
                    )
                    flashOnTime = sharedPreferences.getInt("mypref_sms_on_time", 200)
                    flashOffTime = sharedPreferences.getInt("mypref_sms_off_time", 200)
                    flashOnTime = Shared.getInstance().getIntValueFromPreference(
                        resources.getString(R.string.mypref_sms_on_time),
                        200,
                        applicationContext
                    )
                    flashOffTime = Shared.getInstance().getIntValueFromPreference(
                        resources.getString(R.string.mypref_sms_off_time),
                        200,
                        applicationContext
                    )
                }
                // TEST uses the fixed test count and takes its timing only from the private
                // preferences file, unlike CALL.
                Feature.TEST -> {
                    flashCount = AppDefaultValues.instance.FLASH_TEST_COUNT
                    flashOnTime = sharedPreferences.getInt("mypref_on_time", 200)
                    flashOffTime = sharedPreferences.getInt("mypref_off_time", 200)
                }
                Feature.NON_STOP -> {
                    flashCount = AppDefaultValues.instance.FLASH_NON_STOP_TEST_COUNT
                    flashOnTime = sharedPreferences.getInt("mypref_on_time", 200)
                    flashOffTime = sharedPreferences.getInt("mypref_off_time", 200)
                    flashOnTime = Shared.getInstance().getIntValueFromPreference(
                        resources.getString(R.string.mypref_on_time_pref),
                        200,
                        applicationContext
                    )
                    flashOffTime = Shared.getInstance().getIntValueFromPreference(
                        resources.getString(R.string.mypref_off_time_pref),
                        200,
                        applicationContext
                    )
                }
                Feature.SMS_TEST -> {
                    flashCount = Shared.getInstance().getIntValueFromPreference(
                        getString(R.string.flash_per_sms_key),
                        AppDefaultValues.instance.FLASH_SMS_COUNT,
                        applicationContext
                    )
                    flashOnTime = sharedPreferences.getInt("mypref_sms_on_time", 200)
                    flashOffTime = sharedPreferences.getInt("mypref_sms_off_time", 200)
                    flashOnTime = Shared.getInstance().getIntValueFromPreference(
                        resources.getString(R.string.mypref_sms_on_time),
                        200,
                        applicationContext
                    )
                    flashOffTime = Shared.getInstance().getIntValueFromPreference(
                        resources.getString(R.string.mypref_sms_off_time),
                        200,
                        applicationContext
                    )
                }
                // Fixed timing: 150 ms on and 150 ms off make a 300 ms cycle, with the non-stop
                // count.
                Feature.SOS -> {
                    flashCount = AppDefaultValues.instance.FLASH_NON_STOP_TEST_COUNT
                    flashOnTime = 150
                    flashOffTime = 150
                }
                // Uses the SMS default count rather than the stored SMS preference, with
                // FLASH_SLEEP for both phases.
                Feature.NOTIFICATION -> {
                    isCall = false
                    flashCount = AppDefaultValues.instance.FLASH_SMS_COUNT
                    flashOnTime = AppDefaultValues.instance.FLASH_SLEEP
                    flashOffTime = AppDefaultValues.instance.FLASH_SLEEP
                }
                else -> {
                }
            }
            // A CALL command that arrives after the screen-off flag is set starts no loop and
            // stops the service. If the system later restarts this sticky service, the intent is
            // null, the extras read above throws, and the catch stops it again.
            if (isCall && Shared.getInstance().getBooleanValueFromPreference(
                    getString(R.string.pref_call_off_key_broadcast_reciever), false,
                    applicationContext
                )
            ) {
                stopSelf()
                return START_STICKY
            }
            // The loop blocks in Thread.sleep, so it must stay off the main thread. One loop drives
            // the camera at a time: a command that arrives while it runs only sets the count and
            // timings that the loop reads.
            if (flashJob?.isActive != true) flashJob = CoroutineScope(Dispatchers.IO).launch {
                flashRunnable()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // Nothing to blink, so the foreground service does not stay on.
            stopSelf()
        }
        return START_STICKY;
    }

    /**
     * Needs mCamera and params set by flashRunnable first; called earlier, the lateinit access
     * throws. Each call writes the whole parameter set back to the camera to switch between torch
     * and off.
     */
    private fun flashOnOff() {
        if (isFlashOn) {
            params.flashMode = Camera.Parameters.FLASH_MODE_OFF
            mCamera.parameters = params
            isFlashOn = false
        } else {
            params.flashMode = Camera.Parameters.FLASH_MODE_TORCH
            mCamera.parameters = params
            isFlashOn = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("OnDestroy", "Thread");
    }

    /**
     * Returning null means the service can be started but not bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }


}
