/*
 * Runs the camera torch as a blinking alert in a started, unbound service. Each start command
 * reads a Feature name from the intent extras and picks a blink count and on/off durations in
 * milliseconds, from preferences or fixed defaults. It then queues a background task that opens
 * the legacy camera, toggles torch mode for that many cycles and stops the service. The blink
 * fields are shared between onStartCommand and the task, which reads them only when it runs. A
 * stop flag in preferences is checked before a call alert starts and before every cycle, so
 * another component can cut a run short.
 */
package com.selmenix.color.flashlight.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.selmenix.color.flashlight.domain.utils.AppDefaultValues;
import com.selmenix.color.flashlight.domain.utils.Feature;
import com.selmenix.color.flashlight.R;
import com.selmenix.color.flashlight.data.local.Shared;

public class CameraBlinkFlashServices extends Service {
    /**
     * Decides which way the next flashOnOff call switches; it starts false, so the first call
     * turns the torch on, and a complete blinkFlash flips it twice.
     */
    private boolean isFlashOn;
    private boolean isCall;
    /**
     * Number of on/off cycles in a run; zero skips the loop, so the camera is opened, released and
     * the service stops.
     */
    private int flashCount;
    private int flashSleep;
    /**
     * Milliseconds the torch stays on, then off, in each cycle; they go straight to Thread.sleep,
     * so a negative value throws and the run ends through flashRunnable's catch block.
     */
    private int flash_on_time;
    private int flash_off_time;
    /**
     * Fetched once from mCamera in flashRunnable and reused by every flashOnOff call of that run.
     */
    private Camera.Parameters params;
    /**
     * Opened at the start of each run and released at its end or in the catch block.
     */
    private Camera mCamera = null;
    private SharedPreferences.Editor prefEditor;
    private SharedPreferences sharedPreferences;
    SharedPreferences prefs;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // On Android O and later the foreground notification is posted here, before any command is
        // handled.
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            startMyOwnForeground();

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read again for every command, so changes to these settings take effect on the next
        // alert.
        sharedPreferences = getApplicationContext().getSharedPreferences("Color_Flash_light", MODE_PRIVATE);
        try {
            // After a sticky restart the intent can be null. That exception, or a name that is not
            // a Feature constant, is caught below, nothing blinks, the service stops and
            // START_STICKY is still returned.
            String featureType = intent.getExtras().getString(getString(R.string.feature_type));
            Feature feature = Feature.valueOf(featureType);
            isCall = false;
            switch (feature) {
                case TEST:
                    // TEST uses the on/off times stored directly in the Color_Flash_light file,
                    // with a fixed count.
                    flashCount = AppDefaultValues.getInstance().FLASH_TEST_COUNT;
                    flash_on_time = sharedPreferences.getInt("mypref_on_time", 200);
                    flash_off_time = sharedPreferences.getInt("mypref_off_time", 200);
                    break;
                case CALL:
                    isCall = true;
                    // The call count comes from the flash amount setting and falls back to
                    // FLASH_CALL_COUNT.
                    flashCount = Shared.getInstance().getIntValueFromPreference(getString(R.string.pref_flash_amount_key), AppDefaultValues.getInstance().FLASH_CALL_COUNT, getApplicationContext());
                    flash_on_time = sharedPreferences.getInt("mypref_on_time", 200);
                    flash_off_time = sharedPreferences.getInt("mypref_off_time", 200);
                    // These reads through Shared replace the two values just read, so the
                    // durations used come from the keys named by the string resources, each
                    // defaulting to 200 ms.
                    flash_on_time = Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.mypref_on_time_pref), 200, getApplicationContext());
                    flash_off_time = Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.mypref_off_time_pref), 200, getApplicationContext());
                    break;

                case NOTIFICATION:
                    isCall = false;
                    // Notification alerts ignore user settings: a fixed count and FLASH_SLEEP for
                    // both halves of a cycle.
                    flashCount = AppDefaultValues.getInstance().FLASH_SMS_COUNT;
                    flash_on_time = AppDefaultValues.getInstance().FLASH_SLEEP;
                    flash_off_time = AppDefaultValues.getInstance().FLASH_SLEEP;
                    break;
                case SMS:
                    // SMS reads its own count and SMS-specific durations; SMS_TEST below takes
                    // exactly the same values.
                    flashCount = Shared.getInstance().getIntValueFromPreference(getString(R.string.flash_per_sms_key), AppDefaultValues.getInstance().FLASH_SMS_COUNT, getApplicationContext());
                    flash_on_time = sharedPreferences.getInt("mypref_sms_on_time", 200);
                    flash_off_time = sharedPreferences.getInt("mypref_sms_off_time", 200);
                    flash_on_time = Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.mypref_sms_on_time), 200, getApplicationContext());
                    flash_off_time = Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.mypref_sms_off_time), 200, getApplicationContext());

                    break;
                case SMS_TEST:
                    flashCount = Shared.getInstance().getIntValueFromPreference(getString(R.string.flash_per_sms_key), AppDefaultValues.getInstance().FLASH_SMS_COUNT, getApplicationContext());
                    flash_on_time = sharedPreferences.getInt("mypref_sms_on_time", 200);
                    flash_off_time = sharedPreferences.getInt("mypref_sms_off_time", 200);
                    flash_on_time = Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.mypref_sms_on_time), 200, getApplicationContext());
                    flash_off_time = Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.mypref_sms_off_time), 200, getApplicationContext());
                    break;
                case NON_STOP:
                    // NON_STOP uses the call timings with the non-stop count.
                    flashCount = AppDefaultValues.getInstance().FLASH_NON_STOP_TEST_COUNT;
                    flash_on_time = sharedPreferences.getInt("mypref_on_time", 200);
                    flash_off_time = sharedPreferences.getInt("mypref_off_time", 200);
                    flash_on_time = Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.mypref_on_time_pref), 200, getApplicationContext());
                    flash_off_time = Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.mypref_off_time_pref), 200, getApplicationContext());
                    break;
                case SOS:
                    flashCount = AppDefaultValues.getInstance().FLASH_NON_STOP_TEST_COUNT;
                    // SOS ignores settings: 150 ms on plus 150 ms off gives 300 ms per cycle, for
                    // FLASH_NON_STOP_TEST_COUNT cycles.
                    flash_on_time = 150;
                    flash_off_time = 150;
                    break;
            }
            // isCall is a field. It is cleared for every command and only CALL sets it true.
            if (isCall) {
                // If the stop flag is already set at this point, the call alert is not started at
                // all and the service stops.
                boolean stopBlinking = Shared.getInstance().getBooleanValueFromPreference(getString(R.string.pref_call_off_key_broadcast_reciever), false, getApplicationContext());
                if (stopBlinking)
                    stopSelf();
                else
                    new flashTask().execute();
            } else
                new flashTask().execute();

        } catch (Exception e) {
          e.printStackTrace();
          stopSelf();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which is how
        // the null intent noted above can arrive.
        return START_STICKY;
    }

    /**
     * Creates a lowest-importance channel keyed by the package name and puts the service in the
     * foreground with notification id 3; any failure is swallowed.
     */
    private void startMyOwnForeground() {
try {
    String NOTIFICATION_CHANNEL_ID = getApplicationContext().getPackageName();
    String channelName = "Flash Alerts";
    NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
    chan.setLightColor(Color.BLUE);
    chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    manager.createNotificationChannel(chan);
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
    Notification notification = notificationBuilder.setOngoing(true)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getResources().getString(R.string.app_name) + " running in background")
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setCategory(Notification.CATEGORY_SERVICE)
            .build();
    startForeground(3, notification);
}catch (Exception e){}

    }

    private void getting_oreo_notification() {
        try {
            if (Build.VERSION.SDK_INT >= 26) {

                String CHANNEL_ID = "my_channel_01";
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        "Caller Name Announcer ",
                        NotificationManager.IMPORTANCE_HIGH);

                Notification notification = new Notification.Builder(this)
                        .setContentTitle("Color Flash on call")
                        .setContentText("You've received new Notification.").setSmallIcon(R.mipmap.ic_launcher)
                        .setChannelId(CHANNEL_ID)
                        .build();

                startForeground(70, notification);

            }
        } catch (Exception e) {
        }
    }

    /**
     * execute() in onStartCommand uses AsyncTask's default serial executor, so runs queued by
     * several commands blink one after another rather than overlapping.
     */
    class flashTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            flashRunnable();
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("OnDestroy","Thread");
    }

    void flashRunnable() {
        try {
            // Camera.open() gives the first back-facing camera; if it is busy it throws, and if
            // there is none it returns null so the next line throws, both ending in the catch
            // block.
            mCamera = Camera.open();
            params = mCamera.getParameters();
            mCamera.startPreview();
            // Example: 10 cycles at 200 ms on and 200 ms off take about 4 seconds.
            for (int i = 0; i < flashCount; i++) {
            	Log.e("loop ", "at "+ i);
                // The stop flag is re-read before every cycle, so setting it elsewhere ends the
                // run within one cycle.
                if (Shared.getInstance().getBooleanValueFromPreference(getString(R.string.pref_call_off_key_broadcast_reciever), false, getApplicationContext())) {
                    break;
                }
                blinkFlash();
            }
            // Preview is stopped and the camera released before stopSelf, so the camera is let go
            // when the run ends.
            mCamera.stopPreview();
            mCamera.release();
            stopSelf();
        } catch (Exception e) {
            // A camera that did open is let go; releasing one twice is harmless.
            if (mCamera != null) mCamera.release();
            try {
                // This runs on a worker thread without a Looper, so the toast is shown from the
                // main thread.
                new Handler(Looper.getMainLooper()).post(() ->
                        Toast.makeText(this, "Camera is used by another app flash will not Blink", Toast.LENGTH_SHORT).show());
                stopSelf();
            } catch (Exception ex) {
	            stopSelf();
            }
        }
    }

    /**
     * One cycle: toggle, wait flash_on_time, toggle back, wait flash_off_time. On interrupt it
     * restores the thread's interrupt flag and returns without finishing the cycle.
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
     * Switches between torch and off modes through the shared params; it may only run after
     * flashRunnable has opened mCamera and fetched params.
     */
    private void flashOnOff() {
        if (isFlashOn) {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(params);
            isFlashOn = false;
        } else {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(params);
            isFlashOn = true;
        }
    }
}
