/*
 * Listens for posted notifications and blinks the camera torch for the default SMS app and for
 * apps the user switched on. Each notification must pass preference, ringer mode, lock state,
 * battery and freshness checks, and the SMS and app paths then set the blink count and timings. On
 * Android O and later the blinking runs here on pool threads through flashRunnable, blinkFlash and
 * flashOnOff, which share the count, timing, torch-state and camera fields; on older versions the
 * work goes to CameraBlinkFlashServices with a Feature name. pref_call_off_key is cleared when an
 * alert starts and checked each cycle to stop it.
 */
package com.selmenix.color.flashlight.Services;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.widget.Toast;

import com.selmenix.color.flashlight.domain.utils.AppDefaultValues;
import com.selmenix.color.flashlight.domain.utils.Feature;
import com.selmenix.color.flashlight.R;
import com.selmenix.color.flashlight.data.local.Shared;

public class NotificationService extends NotificationListenerService {

    /**
     * Decides which way the next flashOnOff call switches; it starts false, so the first call
     * turns the torch on.
     */
    private boolean isFlashOn;
    /**
     * Cycles per alert, written by onNotificationPosted just before a task starts and read by
     * flashRunnable when it runs.
     */
    private int flashCount;
    private int flashSleep;
    /**
     * Milliseconds on and off per cycle, passed straight to Thread.sleep.
     */
    private int flash_on_time;
    private int flash_off_time;
    /**
     * Application context captured in onCreate; the checks, preference reads and flashRunnable all
     * use it, so they depend on onCreate having run.
     */
    Context context;
    private Camera.Parameters params;
    /**
     * Legacy camera, opened only by the fallback in flashOnOff and released in flashRunnable's
     * finally block.
     */
    private Camera mCamera = null;
    private SharedPreferences sharedPreferences;
    public static String channel_id = "";
    /**
     * Boxed flag set inside the blink loop and cleared once the loop ends.
     */
    Boolean flash_is_running = false;

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();

    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        // The per-app switch is stored under the app's package name and is off unless set; the
        // three global switches default to on.
        boolean is_package_enable = Shared.getInstance().getBooleanValueFromPreference(packageName, false, getApplicationContext());
        boolean blinker_enabled = Shared.getInstance().getBooleanValueFromPreference(getString(R.string.pref_power_key), true, getApplicationContext());
        boolean pref_sms_key = Shared.getInstance().getBooleanValueFromPreference(getString(R.string.pref_sms_key), true, getApplicationContext());
        boolean notification_apps_enabled = Shared.getInstance().getBooleanValueFromPreference(getString(R.string.pref_notification_apps_status), true, getApplicationContext());

        // The same preferences file that CameraBlinkFlashServices reads its timings from.
        sharedPreferences = context.getSharedPreferences("Color_Flash_light", MODE_PRIVATE);
        String defaultApp = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    // The default SMS app lookup needs KitKat; after it succeeds,
                    // pref_call_off_key is cleared, so an earlier stop request cannot cancel the
                    // coming alert.
                    defaultApp = Telephony.Sms.getDefaultSmsPackage(getApplicationContext());
                    Shared.getInstance().saveBooleanToPreferences(getResources().getString(R.string.pref_call_off_key), false, getApplicationContext());
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            defaultApp = "";
        }
        // Only notifications posted within the last second alert; example: one posted 1500 ms ago
        // gives 1500 > 1000 and is dropped.
        if ((System.currentTimeMillis() - sbn.getPostTime()) > 1000) {
            return;
        }
        // A missing ticker becomes an empty string, which the app branch below treats as no alert.
        String ticker = "";
        if (sbn.getNotification().tickerText != null) {
            ticker = sbn.getNotification().tickerText.toString();
        }

        if (ticker.equals("WhatsApp Web")) {
            return;
        }
        if (packageName.equalsIgnoreCase(defaultApp)) {                                               //True when SMS Apps
            // An SMS alert needs no active call, the master, SMS, ringer-mode and lock-state
            // switches, and enough battery; the per-app switch is not consulted.
            if (!Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.call_active), false, context)
                    && blinker_enabled && pref_sms_key && isAudioEnable_sms(getApplicationContext())
                    && Alert_only_whenLocked(getApplicationContext()) && AppDefaultValues.getInstance().isBatteryAvailable(getApplicationContext())) {
                Shared.getInstance().saveBooleanToPreferences(getResources().getString(R.string.pref_call_off_key), false, getApplicationContext());
                // API 23 and below, and 24 to 25 in the else branch, hand the alert to
                // CameraBlinkFlashServices after clearing its stop flag; only Android O and later
                // blink inside this listener.
                if (Build.VERSION.SDK_INT <= 23) {
                        Shared.getInstance().saveBooleanToPreferences(getResources().getString(R.string.pref_call_off_key_broadcast_reciever), false, getApplicationContext());
                        Shared.getInstance().startFlashBlinkService(Feature.SMS.name(), context, CameraBlinkFlashServices.class.getSimpleName());
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The later Shared reads decide the SMS durations used, each defaulting to 200
                    // ms.
                    flashCount = Shared.getInstance().getIntValueFromPreference(getString(R.string.flash_per_sms_key), AppDefaultValues.getInstance().FLASH_SMS_COUNT, getApplicationContext());
                    flash_on_time = sharedPreferences.getInt("mypref_sms_on_time", 200);
                    flash_off_time = sharedPreferences.getInt("mypref_sms_off_time", 200);
                    flash_on_time = Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.mypref_sms_on_time), 200, context);
                    flash_off_time = Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.mypref_sms_off_time), 200, context);
                    new flashTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    Shared.getInstance().saveBooleanToPreferences(getResources().getString(R.string.pref_call_off_key_broadcast_reciever), false, getApplicationContext());
                    Shared.getInstance().startFlashBlinkService(Feature.SMS.name(), getApplicationContext(), CameraBlinkFlashServices.class.getSimpleName());
                }

                try {
                    // Clearing any pending interrupt first keeps the sleep from throwing at once;
                    // the sleep then holds this callback's thread for 1.5 seconds after an SMS
                    // alert is started.
                    Thread.interrupted();
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } else if (!ticker.equalsIgnoreCase("") && !Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.call_active), false, context) && blinker_enabled && is_package_enable && isAudioEnable_sms(getApplicationContext()) && notification_apps_enabled && Alert_only_whenLocked(getApplicationContext()) && AppDefaultValues.getInstance().isBatteryAvailable(getApplicationContext())) {
            // An app alert needs non-empty ticker text, the app's own switch and the
            // notification-apps switch, plus the same call, master, ringer, lock and battery
            // checks as SMS, but not the SMS switch.
            Shared.getInstance().saveBooleanToPreferences(getString(R.string.pref_call_off_key), false, getApplicationContext());

            // Fixed pattern for app notifications: 3 cycles of 100 ms on and 100 ms off, about 600
            // ms in all.
            flashCount = 3;
            flash_on_time = 100;
            flash_off_time = 100;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                new flashTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                Shared.getInstance().saveBooleanToPreferences(getResources().getString(R.string.pref_call_off_key_broadcast_reciever), false, getApplicationContext());
                Shared.getInstance().startFlashBlinkService(Feature.NOTIFICATION.name(), getApplicationContext(), CameraBlinkFlashServices.class.getSimpleName());
            }
        }
    }

    /**
     * True while the keyguard restricts input; otherwise true only if the SCREEN_OFF_ON setting is
     * off. Example: unlocked with the setting on gives false, so no alert.
     */
    private boolean Alert_only_whenLocked(Context context) {
        boolean onlyWhenLocked = Shared.getInstance().getBooleanValueFromPreference(context.getString(R.string.SCREEN_OFF_ON), false, context);
        if (((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
            return true;
        } else {
            return !onlyWhenLocked;
        }
    }

    /**
     * Only started under the Android O check, so the CameraManager torch calls it leads to run on
     * API 26 or later.
     */
    class flashTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            flashRunnable();
            return null;
        }
    }

    /**
     * A task that finds flash_is_running set skips the loop, but it still clears the flag and
     * turns the torch off. Synchronized, so tasks on the pool run one after the other and never
     * drive the torch together.
     */
    synchronized void flashRunnable() {
        try {
            if (!flash_is_running) {
                for (int i = 0; i < flashCount; i++) {
                    // Re-read before each cycle, so setting pref_call_off_key elsewhere ends the
                    // run within one cycle.
                    if (Shared.getInstance().getBooleanValueFromPreference(context.getString(R.string.pref_call_off_key), false, context)) {
                        flash_is_running = false;
                        break;
                    }
                    flash_is_running = true;
                    blinkFlash();
                }
            }
            flash_is_running = false;
            CameraManager camManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {
                // Uses the first id from getCameraIdList, the same camera flashOnOff drives; an
                // empty list throws and lands in the outer catch.
                String cameraId = camManager.getCameraIdList()[0];
                camManager.setTorchMode(cameraId, false);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            try {
                // Any other failure only tries to show a toast, and a failure to show it is
                // ignored.
                Toast.makeText(context, "Camera is used by another app flash will not Blink", Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        } finally {
            // The legacy camera, if the fallback opened it, is kept for the whole run and let go
            // here.
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }
    }

    /**
     * One cycle: switch, wait flash_on_time, switch back, wait flash_off_time; on interrupt it
     * restores the interrupt flag and returns without the second half.
     */
    void blinkFlash() {

        flashOnOff();
        try {
            Thread.currentThread().sleep(flash_on_time);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e("Interrupt 1", e.toString());
            Thread.currentThread().interrupt();
            e.printStackTrace();
            return;
        }

        flashOnOff();

        try {
            Thread.currentThread().sleep(flash_off_time);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e("Interrupt 2", e.toString());
            Thread.currentThread().interrupt();
            e.printStackTrace();
            return;
        }
    }

    /**
     * True when the device reports the camera feature; when switching off, flashOnOff then uses
     * CameraManager instead of the legacy camera.
     */
    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
            return true;
        else
            return false;
    }

    /**
     * Toggles the torch through CameraManager. When that call fails, it falls back to the legacy
     * Camera API, opened once per run.
     */
    @SuppressLint("NewApi")
    private void flashOnOff() {
        if (isFlashOn) {
            if (Build.VERSION.SDK_INT >= 23) {
                CameraManager camManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                try {
                    String cameraId = camManager.getCameraIdList()[0];
                    if (checkCameraHardware(getApplicationContext())) {
                        camManager.setTorchMode(cameraId, false);
                    } else {
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mCamera.setParameters(params);
                        isFlashOn = false;
                    }
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    // An unknown camera id is reported as IllegalArgumentException; the legacy
                    // camera is switched off instead, and its own failure, such as mCamera never
                    // having been opened, is ignored.
                    try {
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mCamera.setParameters(params);
                        isFlashOn = false;
                    } catch (Exception ex) {
                    }
                }
                catch (Exception e){
                    try {
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mCamera.setParameters(params);
                        isFlashOn = false;
                    } catch (Exception ex) {
                    }
                }

            } else {
                // The legacy path relies on mCamera and params having been set by an earlier
                // fallback in the on branch.
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(params);
                isFlashOn = false;
            }

            // Set false even when every switch-off attempt failed, so the next call always takes
            // the switch-on branch.
            isFlashOn = false;

        } else {
            CameraManager camManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {
                String cameraId = camManager.getCameraIdList()[0];
                camManager.setTorchMode(cameraId, true);
            } catch (CameraAccessException e) {
                e.printStackTrace();
                // mCamera is reused if an earlier cycle opened it, while params are fetched again
                // each time.
                if (mCamera == null) mCamera = Camera.open();
                params = mCamera.getParameters();
                mCamera.startPreview();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(params);

            } catch (Exception e) {
                // Any other failure takes the same legacy path; if that also throws, the exception
                // reaches flashRunnable's catch and its toast.
                if (mCamera == null) mCamera = Camera.open();
                params = mCamera.getParameters();
                mCamera.startPreview();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(params);
            }

            isFlashOn = true;
        }
    }

    /**
     * Maps the ringer mode to its own switch: silent defaults to off, vibrate and normal default
     * to on, and any other mode never alerts. Both the SMS and the app path use it.
     */
    private boolean isAudioEnable_sms(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                return Shared.getInstance().getBooleanValueFromPreference(context.getString(R.string.pref_silent_key), false, context);
            case AudioManager.RINGER_MODE_VIBRATE:
                return Shared.getInstance().getBooleanValueFromPreference(context.getString(R.string.pref_vibrate_key), true, context);
            case AudioManager.RINGER_MODE_NORMAL:
                return Shared.getInstance().getBooleanValueFromPreference(context.getString(R.string.pref_normal_mode_key), true, context);
            default:
                return false;
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Removal only logs; a blink already running is not stopped here.
        Log.i("Msg", "Notification Removed");
    }
}
