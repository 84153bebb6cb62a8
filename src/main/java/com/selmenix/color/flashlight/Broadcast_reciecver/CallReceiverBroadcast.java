/*
 * Flashes the camera light while the phone rings, driven by phone state broadcasts. On RINGING, if
 * the power, call-mode and battery checks pass and the current ringer mode is enabled in settings,
 * it reads the blink count and the on/off times. Depending on the API level it then starts a blink
 * service or runs flashRunnable on a thread pool through flashTask. On IDLE or OFFHOOK it saves
 * true under the call-off key, which the blink loop polls before each cycle to stop early, and it
 * stops the services. The toggle state isFlashOn and the legacy camera fields are shared by
 * flashOnOff, blinkFlash and flashRunnable during one run.
 */
package com.selmenix.color.flashlight.Broadcast_reciecver;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.selmenix.color.flashlight.domain.utils.AppDefaultValues;
import com.selmenix.color.flashlight.domain.utils.Feature;
import com.selmenix.color.flashlight.R;
import com.selmenix.color.flashlight.Services.CameraBlinkFlashServices;
import com.selmenix.color.flashlight.domain.services.ScreenOffService;
import com.selmenix.color.flashlight.data.local.Shared;

import java.text.SimpleDateFormat;
import java.util.List;

public class CallReceiverBroadcast extends BroadcastReceiver {
    Context mContext;
    private SharedPreferences sharedPreferences;
    SimpleDateFormat currentFormatTime;
    private SimpleDateFormat myFormatDate;
    /**
     * Number of on/off cycles to run, read on each ringing broadcast with AppDefaultValues'
     * FLASH_CALL_COUNT as the default.
     */
    private int flashCount;

    private final String TAG = "PHONE STATE";
    /**
     * Legacy camera, opened only when camera2 torch control throws; it is kept here so flashOnOff
     * reuses one instance and flashRunnable can release it.
     */
    private Camera mCamera = null;
    private Camera.Parameters params;
    private int flashSleep;
    /**
     * Milliseconds the torch stays lit, and then dark, in each cycle; both default to 200.
     */
    private int flash_on_time;
    private int flash_off_time;
    private String formattedTime;
    private String completeCurrentDate;
    private boolean isCall;
    /**
     * Last torch state set by flashOnOff; each call flips it, so the two calls in blinkFlash light
     * the torch and then darken it.
     */
    private boolean isFlashOn;
    private boolean comparisonTrueFalse = false;
    private List<ActivityManager.RunningServiceInfo> serviceInfos;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        // Private preference file from which the on/off times are first read; on Android O and
        // later those values are then replaced by ones stored through Shared.
        sharedPreferences = mContext.getSharedPreferences("Color_Flash_light", Context.MODE_PRIVATE);
        // If the extra is missing, state is null and the equals calls below throw, which the
        // generic catch absorbs.
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

        if(!comparisonTrueFalse) {
            try {
                boolean isPowerSwitchOn = Shared.getInstance().getBooleanValueFromPreference(mContext.getString(R.string.pref_power_key), true, mContext);
                boolean isincomingCallOn = Shared.getInstance().getBooleanValueFromPreference(context.getString(R.string.pref_call_mode_key), true, context);
                // Flashing needs three things: the master power switch and incoming-call mode
                // (both default true), and the battery check from AppDefaultValues.
                if (isPowerSwitchOn && isincomingCallOn && AppDefaultValues.getInstance().isBatteryAvailable(context)) {
                    if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                        Log.e(TAG, "Ringing");
                        // Records that a call is in progress; IDLE or OFFHOOK clears it again.
                        if (!getCallStatus(context)) {
                            setCallStatus(true, context);
                        }
                        // Both checks run RingingMode, which clears the call-off flag when the
                        // current ringer mode is enabled, so a stop left over from the previous
                        // call does not cut the new loop short.
                        if (isAudioEnable(context) && RingingMode(context)) {
                            Shared.getInstance().saveBooleanToPreferences(context.getResources().getString(R.string.call_active), true, context);
                            flashCount = Shared.getInstance().getIntValueFromPreference(context.getString(R.string.pref_flash_amount_key), AppDefaultValues.getInstance().FLASH_CALL_COUNT, context);
                            flash_on_time = sharedPreferences.getInt("mypref_on_time", 200);
                            flash_off_time = sharedPreferences.getInt("mypref_off_time", 200);
                            // Up to Android M (API 23) the flash runs in a blink service.
                            if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                                Shared.getInstance().startFlashBlinkService(Feature.CALL.name(), mContext, CameraBlinkFlashServices.class.getSimpleName());
                            } else {
                                // From Android O the blinking runs in this process on AsyncTask's
                                // thread pool, so onReceive returns without waiting for the loop.
                                // Android N levels use the service again, but only when the PHONE
                                // permissions are granted.
                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                    flash_on_time = sharedPreferences.getInt("mypref_on_time", 200);
                                    flash_off_time = sharedPreferences.getInt("mypref_off_time", 200);

                                    // These reads override the two above, so on this branch the
                                    // times come from the keys held in string resources, still
                                    // defaulting to 200 ms.
                                    flash_on_time = Shared.getInstance().getIntValueFromPreference(this.mContext.getResources().getString(R.string.mypref_on_time_pref), 200, this.mContext);
                                    flash_off_time = Shared.getInstance().getIntValueFromPreference(this.mContext.getResources().getString(R.string.mypref_off_time_pref), 200, this.mContext);
                                    flashTask task = new flashTask();
                                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                } else {
                                    if (Shared.getInstance().hasPermissionsGranted(Shared.getInstance().PHONE, context)) {
                                        try {
                                            Shared.getInstance().startFlashBlinkService(Feature.CALL.name(), mContext, CameraBlinkFlashServices.class.getSimpleName());

                                        } catch (IllegalArgumentException ex) {

                                        }
                                    }
                                }
                            }
                            // On O and later the ScreenOffService is not started; instead a
                            // running flag is reset and a job is scheduled through Utiil to run
                            // about one to three seconds later.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Shared.getInstance().saveBooleanToPreferences(context.getResources().getString(R.string.service_is_runninhg), false, context);
                                Utiil.scheduleJob(context);
                            } else {
                                mContext.startService(new Intent(mContext, ScreenOffService.class));
                            }
                        }

                    } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE) || state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {

                        // Only IDLE clears the active-call flag; OFFHOOK keeps it, but both end
                        // the flashing below.
                        if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                            Shared.getInstance().saveBooleanToPreferences(context.getResources().getString(R.string.call_active), false, context);
                            mContext.stopService(new Intent(mContext, ScreenOffService.class));
                            Log.e(TAG, "IDLE");
                        } else {
                            Log.e(TAG, "OFF HOOK");
                        }
                        // Clearing the call status and saving true under the call-off key makes
                        // the running loop break at its next check, at most one on/off cycle later
                        // (about 400 ms with the defaults).
                        setCallStatus(false, context);
                        //CALL STOP
                        Shared.getInstance().saveBooleanToPreferences(context.getString(R.string.pref_call_off_key_broadcast_reciever), true, context);
                        Shared.getInstance().stopFlashBlinkService(mContext, CameraBlinkFlashServices.class.getSimpleName());
                        mContext.stopService(new Intent(mContext, ScreenOffService.class));
                    }
                }
            } catch (NoClassDefFoundError ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }else{
            try {
                //CALL STOP
                Shared.getInstance().saveBooleanToPreferences(context.getString(R.string.pref_call_off_key_broadcast_reciever), true, context);

                setCallStatus(false, context);

                Shared.getInstance().stopFlashBlinkService(mContext, CameraBlinkFlashServices.class.getSimpleName());
            } catch (NoClassDefFoundError ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reads the call-in-progress flag saved under the call status key; returns false when it was
     * never saved.
     */
    private boolean getCallStatus(Context context) {

        return Shared.getInstance().getBooleanValueFromPreference(context.getString(R.string.pref_call_status_key), false, context);
    }

    private void setCallStatus(boolean isCall, Context context) {
        Shared.getInstance().saveBooleanToPreferences(context.getString(R.string.pref_call_status_key), isCall, context);
    }

    /**
     * Returns false only when the device is unlocked and the SCREEN_OFF_ON preference is true;
     * otherwise it returns true. The RingingMode calls are made for their side effect of clearing
     * the call-off flag, and their result is ignored here.
     */
    private boolean isAudioEnable(Context context) {

        boolean isScreenOffOn = Shared.getInstance().getBooleanValueFromPreference(context.getString(R.string.SCREEN_OFF_ON), false, context);
        KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (myKM.inKeyguardRestrictedInputMode()) {
            RingingMode(context);
        } else {
            if (isScreenOffOn) {
                return false;
            }
            RingingMode(context);
        }
        return true;
    }

    // Blinks the flash until the count is reached or the call is stopped, then turns the torch off
    void flashRunnable() {
        try {
            // The call-off flag is polled before each cycle. For example, flashCount 10 with 200
            // ms on and 200 ms off runs for about 4 s unless the flag turns true first.
            for(int i=0;i<flashCount;i++){
                Log.e("loop ", "at "+i);
                if(Shared.getInstance().getBooleanValueFromPreference(mContext.getString(R.string.pref_call_off_key_broadcast_reciever),false,mContext))
                {
                    break;
                }
                else
                    blinkFlash();
            }
            // However the loop ended, the torch on the first camera id is switched off, which also
            // covers an interrupted blinkFlash that left it lit.
            CameraManager manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
            try {
                manager.setTorchMode(manager.getCameraIdList()[0], false);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }

        }catch (Exception e){
            // Showing the toast may itself throw, so that failure is swallowed too.
            try {
                Toast.makeText(mContext, "Camera is used by another app flash will not Blink", Toast.LENGTH_SHORT).show();
            } catch (Exception s) {
            }
        } finally {
            // The legacy camera, if the fallback opened it, is held for the whole run and let go
            // here, which also puts its torch out.
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }
    }

    /**
     * Runs one cycle: light, wait flash_on_time, darken, wait flash_off_time. An interrupt sets
     * the thread's interrupt flag again. An interrupt in the first wait returns with the torch
     * still lit, leaving flashRunnable's final switch-off to darken it.
     */
    void blinkFlash() {
        flashOnOff();
        try {
            Thread.currentThread().sleep(flash_on_time);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e("Interrupt 1",e.toString());
            Thread.currentThread().interrupt();
            e.printStackTrace();
            return;
        }
        flashOnOff();
        try {
            Thread.currentThread().sleep(flash_off_time);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e("Interrupt 2",e.toString());
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
    }

    /**
     * True when the package manager reports FEATURE_CAMERA; flashOnOff uses it to choose between
     * the camera2 torch switch-off and the legacy parameters.
     */
    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * isFlashOn records the last toggle so that alternate calls switch the torch on and off. Only
     * the first camera id is used. When camera2 fails, the legacy Camera API is used instead; it is
     * opened once per run.
     */
    private void flashOnOff() {
        if (isFlashOn) {
            //turn OFF
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                CameraManager manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
                try {
                    String cameraId = manager.getCameraIdList()[0];
                    if (checkCameraHardware(mContext)) {
                        manager.setTorchMode(cameraId, false);
                    } else {
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mCamera.setParameters(params);
                        isFlashOn = false;
                    }
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    try {

                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mCamera.setParameters(params);
                        isFlashOn = false;
                    } catch (Exception exxx) {

                    }

                } catch (Exception e) {
                    try{
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mCamera.setParameters(params);
                        isFlashOn = false;
                    }catch (Exception g){}

                }
            } else {
                // Below M the torch is switched off through the legacy parameters set during
                // turn-on.
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(params);
                isFlashOn = false;
            }

            isFlashOn = false;

        } else {
            //turn ON
            CameraManager manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
            try {
                String cameraId = manager.getCameraIdList()[0];
                // If setTorchMode throws, the fallback opens the legacy camera once and lights it
                // with FLASH_MODE_TORCH after startPreview.
                manager.setTorchMode(cameraId, true);
            } catch (CameraAccessException e) {
                e.printStackTrace();
                if (mCamera == null) mCamera = Camera.open();
                params = mCamera.getParameters();
                mCamera.startPreview();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(params);
            } catch (Exception e) {
                if (mCamera == null) mCamera = Camera.open();
                params = mCamera.getParameters();
                mCamera.startPreview();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(params);
            }

            // isFlashOn is false on this branch, so this sets it to true, even when the fallback
            // was used.
            isFlashOn = !isFlashOn;
        }
    }

    /**
     * Maps the current ringer mode to its user preference (normal, silent or vibrate, each
     * defaulting to true). When that mode is enabled it also saves false under the call-off key,
     * re-arming the blink loop, and returns true. A disabled mode or any other mode returns false
     * and leaves the flag alone.
     */
    private boolean RingingMode(Context context) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                if (Shared.getInstance().getBooleanValueFromPreference(mContext.getString(R.string.pref_normal_mode_key), true, mContext)) {
                    Shared.getInstance().saveBooleanToPreferences(mContext.getString(R.string.pref_call_off_key_broadcast_reciever), false, mContext);
                    return true;
                }
                return false;
            case AudioManager.RINGER_MODE_SILENT:
                if (Shared.getInstance().getBooleanValueFromPreference(mContext.getString(R.string.pref_silent_key), true, mContext)) {
                    Shared.getInstance().saveBooleanToPreferences(mContext.getString(R.string.pref_call_off_key_broadcast_reciever), false, mContext);
                    return true;
                }
                return false;
            case AudioManager.RINGER_MODE_VIBRATE:
                if (Shared.getInstance().getBooleanValueFromPreference(mContext.getString(R.string.pref_vibrate_key), true, mContext)) {
                    Shared.getInstance().saveBooleanToPreferences(mContext.getString(R.string.pref_call_off_key_broadcast_reciever), false, mContext);
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * Runs flashRunnable off the main thread; onReceive starts it with executeOnExecutor on the
     * thread pool rather than the serial executor.
     */
    class flashTask extends AsyncTask<Void,Void,Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            flashRunnable();
            return null;
        }
    }
}
