/*
 * Shows the home screen's call, SMS and other-app flash features and lets the user set and test
 * blink timings. Switch states and slider timings are saved to preferences through Shared the
 * moment they change, so the dialogs' Save buttons only write a stop flag before closing. A test
 * run copies the count and timings into fields. An AsyncTask then loops on a background thread,
 * reading that stop flag from preferences before every blink and toggling the torch through
 * CameraManager or the legacy Camera. When notification-listener access is missing for the SMS or
 * other-app features, a pending flag is set and the settings screen is offered; onResume finishes
 * the pending action once the user comes back.
 */
package com.selmenix.color.flashlight.Fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.selmenix.color.flashlight.domain.utils.AppDefaultValues;
import com.selmenix.color.flashlight.domain.utils.Feature;
import com.selmenix.color.flashlight.presentation.activity.installedApps.NotificationsAppsActivity;
import com.selmenix.color.flashlight.R;
import com.selmenix.color.flashlight.Services.CameraBlinkFlashServices;
import com.selmenix.color.flashlight.data.local.Shared;
import com.selmenix.color.databinding.NativeAdNewLargeLayoutBinding;
import com.selmenix.color.flashlight.domain.utils.ads.InterstitialAdUpdated;
import com.selmenix.color.flashlight.domain.utils.ads.NativeNewUpdated;

/**
 * Serves as the click listener for the three feature rows and as the checked-change listener for
 * both switches; onClick and onCheckedChanged tell the sources apart by view id.
 */
public class Home_frag extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Blink on-time in milliseconds for the current test run. It is copied from preferences when a
     * test starts and read by blinkFlash and blinkFlash_below_orio on the background thread, so
     * slider moves during a run don't reach it.
     */
    private int flash_on_time;
    /**
     * Blink off-time in milliseconds, filled and read the same way as flash_on_time.
     */
    private int flash_off_time;
    LinearLayout flash_on_call_layout, flash_on_sms_layout, flash_on_other_apps_layout;
    SwitchCompat flash_on_call_switch, flash_on_sms_switch;
    /**
     * Torch state as tracked by the toggle methods: each toggle call does the opposite of what
     * this says and then flips it, so one blink takes exactly two calls.
     */
    private boolean isFlashOn;
    /**
     * Parameters of the legacy camera, read again each time the torch is turned on through that
     * path.
     */
    private Camera.Parameters params;
    /**
     * Number of blink cycles the next background run performs; it is set just before a task is
     * executed.
     */
    private int flashCount;
    private int flashSleep;
    /**
     * Pending actions while the user is away at the notification-access settings.
     * is_sms_layout_click means the SMS switch should end up on; isLayoutClick means the
     * other-apps screen should open. onResume consumes and clears both.
     */
    boolean is_sms_layout_click, isLayoutClick;
    /**
     * Cached layout, inflated once; later onCreateView calls return the same view, so the ad and
     * listeners are not set up again.
     */
    View rootView;
    /**
     * True when the call dialog's test button will start a test, false while one is running.
     */
    Boolean start_test = true;
    TextView flash_on_call_textview, tap_for_more_settings_foc, flash_on_sms_textview, tap_for_more_settings_fos;
    FrameLayout frameLayout_1;
    /**
     * Legacy camera handle, opened lazily by the fallback paths or at the start of a pre-Oreo run.
     */
    private Camera mCamera = null;
    LinearLayout flash_on_call_layout_bg, flash_on_sms_layout_bg;
    /**
     * True while an SMS test is running; the SMS test button toggles on it.
     */
    Boolean sms_flash = false;
    /**
     * Holds the SMS dialog only; the call and notification-access dialogs use locals.
     */
    AlertDialog alertDialog;
    Button test_sms_dialoug;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflation and setup run only on the first call; if the fragment's view is created again,
        // the same rootView is handed back.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_, container, false);

            // The ad layout is inflated straight into the placeholder container (attach is true),
            // and its shimmer and ad views go to the loader; the callback ignores whether the ad
            // loaded.
            NativeAdNewLargeLayoutBinding ad = NativeAdNewLargeLayoutBinding.inflate(inflater, rootView.findViewById(R.id.fl_adplaceholder), true);
            NativeNewUpdated.INSTANCE.loadNativeAd(getActivity(), ad.nativeAdShimmerView, ad.nativeAdView, getString(R.string.home_native_small), false, loaded -> kotlin.Unit.INSTANCE);

            // Must run before getting_prefrence, which uses the switch and text fields found here.
            initlize_components();
            getting_prefrence();

        }


        return rootView;
    }

    private void getting_prefrence() {

        // Call mode defaults to on and SMS to off when nothing is stored yet.
        boolean state = Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.pref_call_mode_key), true, getContext());
        // The call switch's listener is already attached, so if this changes the checked state,
        // onCheckedChanged styles the row and saves the same value back.
        flash_on_call_switch.setChecked(state);
        boolean sms_state = Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.pref_sms_key), false, getContext());
        flash_on_sms_switch.setChecked(sms_state);
        // The SMS listener is attached only after its state is restored, so restoring it neither
        // opens the notification-access alert nor writes the preference.
        flash_on_sms_switch.setOnCheckedChangeListener(this);
        // Reads the same key as sms_state, so it holds the same value; only the enabled look is
        // applied here, by hand, because the listener did not run.
        boolean sms_layout_state = Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.pref_sms_key), false, getContext());

        if (sms_layout_state) {
            flash_on_sms_layout_bg.setBackgroundResource(R.drawable.rictangle);
            flash_on_sms_textview.setTextColor(getResources().getColor(R.color.colorAccent));
            tap_for_more_settings_fos.setTextColor(getResources().getColor(R.color.colorAccent));


        }
    }


    private void initlize_components() {
        flash_on_call_layout_bg = rootView.findViewById(R.id.flash_on_call_layout_bg);
        flash_on_call_layout = rootView.findViewById(R.id.flash_on_call_layout);
        flash_on_sms_layout_bg = rootView.findViewById(R.id.flash_on_sms_layout_bg);
        flash_on_sms_layout = rootView.findViewById(R.id.flash_on_sms_layout);
        flash_on_other_apps_layout = rootView.findViewById(R.id.flash_on_other_apps_layout);
        flash_on_call_switch = rootView.findViewById(R.id.flash_on_call_switch);
        flash_on_sms_switch = rootView.findViewById(R.id.flash_on_sms_switch);
        flash_on_call_textview = rootView.findViewById(R.id.flash_on_call_textview);
        tap_for_more_settings_foc = rootView.findViewById(R.id.tap_for_more_settings_foc);
        flash_on_sms_textview = rootView.findViewById(R.id.flash_on_sms_textview);
        tap_for_more_settings_fos = rootView.findViewById(R.id.tap_for_more_settings_fos);

        // The rows and the call switch get listeners here; the SMS switch's listener is added in
        // getting_prefrence.
        flash_on_call_layout.setOnClickListener(this);
        flash_on_sms_layout.setOnClickListener(this);
        flash_on_other_apps_layout.setOnClickListener(this);
        flash_on_call_switch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {


        // Dispatch by view id: the call and SMS rows open their settings dialogs, while the
        // other-apps row needs notification access first.
        switch (v.getId()) {


            case R.id.flash_on_call_layout:

                incomming_call_dialoug();

                break;

            case R.id.flash_on_sms_layout:

                 incomming_sms_dialoug();

                break;

            case R.id.flash_on_other_apps_layout:

                // With access, an interstitial ad is shown and the apps screen opens from its
                // completion callback. Without it, the request is remembered in isLayoutClick so
                // onResume can open the screen once access is granted in settings.
                if (hasNotificationAccess()) {
                    InterstitialAdUpdated.getInstance().showInterstitialAd(getActivity(), () -> {
                            startActivity(new Intent(getActivity(), NotificationsAppsActivity.class));
                        return kotlin.Unit.INSTANCE;
                    });

                } else {
                    isLayoutClick = true;
                    showNotifcation_sAlert();
                }


                break;

        }
    }

    /**
     * Reads the secure setting that lists enabled notification listeners and tests whether it
     * contains this package name as a substring; a missing setting counts as no access.
     */
    boolean hasNotificationAccess() {
        String enabledListeners = Settings.Secure.getString(getActivity().getContentResolver(), "enabled_notification_listeners");
        String packageName = getActivity().getPackageName();
        return enabledListeners != null && enabledListeners.contains(packageName);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Row styling follows the switch: accent colors and the rictangle background when on,
        // disabled colors and rictangle_disable when off. The state is saved on every change.
        switch (buttonView.getId()) {

            case R.id.flash_on_call_switch:

                if (isChecked) {
                    flash_on_call_layout_bg.setBackgroundResource(R.drawable.rictangle);
                    flash_on_call_textview.setTextColor(getResources().getColor(R.color.colorAccent));
                    tap_for_more_settings_foc.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {


                    flash_on_call_textview.setTextColor(getResources().getColor(R.color.textDisabledColor));
                    tap_for_more_settings_foc.setTextColor(getResources().getColor(R.color.textDisabledColor));
                    flash_on_call_layout_bg.setBackgroundResource(R.drawable.rictangle_disable);

                }
                Shared.getInstance().saveBooleanToPreferences(getResources().getString(R.string.pref_call_mode_key), isChecked, getContext());

                break;


            case R.id.flash_on_sms_switch:

                // Turning SMS on without access still styles and saves it as on, but opens the
                // access alert with is_sms_layout_click set. Cancel there turns the switch back
                // off, which re-enters this method with false and saves that.
                if (isChecked) {
                    if (!hasNotificationAccess()) {
                        is_sms_layout_click = true;
                        showNotifcation_sAlert();
                    }

                    flash_on_sms_layout_bg.setBackgroundResource(R.drawable.rictangle);
                    flash_on_sms_textview.setTextColor(getResources().getColor(R.color.colorAccent));
                    tap_for_more_settings_fos.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {

                    flash_on_sms_layout_bg.setBackgroundResource(R.drawable.rictangle_disable);
                    flash_on_sms_textview.setTextColor(getResources().getColor(R.color.textDisabledColor));
                    tap_for_more_settings_fos.setTextColor(getResources().getColor(R.color.textDisabledColor));
                }
                Shared.getInstance().saveBooleanToPreferences(getResources().getString(R.string.pref_sms_key), isChecked, getContext());

                break;
        }


    }

    /**
     * Shared by the SMS switch and the other-apps row; each caller sets its pending flag before
     * calling. The dialog can't be dismissed by back or outside taps, so it ends only through its
     * two buttons.
     */
    private void showNotifcation_sAlert() {

        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.notification_access_dialog, getActivity().findViewById(R.id.your_dialog_root_element));
        view.setMinimumWidth(100);
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        alertDialog.show();
        // Made transparent so the inflated layout's own background shows; any failure is ignored
        // and only the look is lost.
        try {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {

        }
        Button ok_btn = view.findViewById(R.id.ok_btn);
        Button cancel_btn = view.findViewById(R.id.cancel_btn);

        // OK opens the notification-listener settings and leaves the pending flags set so onResume
        // can act on return. If the intent fails, a toast is shown instead; the dialog closes
        // either way.
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {
                    Intent settingsIntent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                    settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(settingsIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getContext(), "Opps Something went wrong please try again...", Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    Toast.makeText(getContext(), "Opps Something went wrong please try again...", Toast.LENGTH_LONG).show();
                }
                alertDialog.dismiss();

            }
        });

        // Cancel drops the request: the SMS switch goes off, saving false through
        // onCheckedChanged, and both pending flags are cleared.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flash_on_sms_switch.setChecked(false);
                is_sms_layout_click = false;
                isLayoutClick = false;
                alertDialog.dismiss();

            }
        });

        alertDialog.show();
    }

    /**
     * Lets the user set and test the call blink times; the sliders count in steps of 100 ms.
     */
    private void incomming_call_dialoug() {
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.incomming_call_dialog, getActivity().findViewById(R.id.your_dialog_root_element));
        view.setMinimumWidth(100);
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        alertDialog.show();
        try {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {

        }
        SeekBar flash_on_time, flash_off_time;
        Button test_dialoug, save_dialoug;
        TextView flash_on_time_ms, flash_off_time_num;
        flash_on_time = view.findViewById(R.id.flash_on_time_seekbar);
        flash_off_time = view.findViewById(R.id.flash_off_time_seekbar);
        flash_on_time_ms = view.findViewById(R.id.flash_on_time_ms);
        flash_off_time_num = view.findViewById(R.id.flash_off_time_num);
        test_dialoug = view.findViewById(R.id.testDialog);
        // flashTask resets this button when a call test run ends.
        test_sms_dialoug = test_dialoug;
        save_dialoug = view.findViewById(R.id.save_dialoug);

        // Stored on and off times default to 200 ms.
        int get_on_time = Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.mypref_on_time_pref), 200, getContext());
        int get_off_time = Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.mypref_off_time_pref), 200, getContext());

        // Millisecond values map to slider steps by integer division, e.g. 200 ms gives progress 2
        // and 50 ms gives 0. The listeners are attached after this, so the initial positions are
        // not written back.
        flash_on_time.setProgress(get_on_time / 100);
        flash_off_time.setProgress(get_off_time / 100);
        flash_on_time_ms.setText(String.valueOf(get_on_time) + " ms");
        flash_off_time_num.setText(String.valueOf(get_off_time) + " ms");


        // Starting clears the stop flag in preferences before any run begins, because a run quits
        // as soon as it reads the flag as true. Stopping just sets the flag again, and the running
        // loop ends at its next check.
        test_dialoug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (start_test) {
                    start_test = false;
                    test_dialoug.setText("Stop Test");
                    Shared.getInstance().saveBooleanToPreferences(getString(R.string.pref_call_off_key_broadcast_reciever), false, getContext());
                    // On SDK 23 and below, and on 24 to 25, the test is handed to
                    // CameraBlinkFlashServices with the NON_STOP feature name. On Oreo and later
                    // it runs in a flashTask here with the fixed non-stop test count and the saved
                    // call times.
                    if (Build.VERSION.SDK_INT <= 23) {
                        Shared.getInstance().startFlashBlinkService(Feature.NON_STOP.name(), getContext(), CameraBlinkFlashServices.class.getSimpleName());
                    } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                        flashCount = AppDefaultValues.getInstance().FLASH_NON_STOP_TEST_COUNT;
                        Home_frag.this.flash_on_time = Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.mypref_on_time_pref), 200, getContext());
                        Home_frag.this.flash_off_time = Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.mypref_off_time_pref), 200, getContext());

                        new flashTask().execute();
                    } else {
                        Shared.getInstance().startFlashBlinkService(Feature.NON_STOP.name(), getContext(), CameraBlinkFlashServices.class.getSimpleName());

                    }
                } else {

                    start_test = true;
                    test_dialoug.setText("Start Test");
                    Shared.getInstance().saveBooleanToPreferences(getString(R.string.pref_call_off_key_broadcast_reciever), true, getContext());

                }


            }
        });


        // The sliders already saved the times as they moved, so Save writes only the stop flag and
        // closes.
        save_dialoug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Shared.getInstance().saveBooleanToPreferences(getString(R.string.pref_call_off_key_broadcast_reciever), true, getContext());
                // Save also sets the stop flag, so a running test ends when the dialog closes and the
                // next press starts one.
                start_test = true;
                alertDialog.dismiss();
            }
        });


        flash_on_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Position 0 is stored as 50 ms, the shortest time; any other position p is stored
                // as p × 100 ms, e.g. 3 becomes 300 ms. The value is saved on every move, not just
                // on Save.
                if (progress < 1) {
                    Shared.getInstance().saveIntToPreferences(getResources().getString(R.string.mypref_on_time_pref), 50, getContext());
                    flash_on_time_ms.setText(String.valueOf(50) + " ms");

                } else {
                    int milliseconds = (progress) * 100;
                    Shared.getInstance().saveIntToPreferences(getResources().getString(R.string.mypref_on_time_pref), milliseconds, getContext());

                    flash_on_time_ms.setText(String.valueOf(milliseconds) + " ms");
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        flash_off_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Same mapping for the off-time: 0 gives 50 ms and 4 gives 400 ms.
                if (progress < 1) {
                    Shared.getInstance().saveIntToPreferences(getResources().getString(R.string.mypref_off_time_pref), 50, getContext());
                    flash_off_time_num.setText(String.valueOf(50) + " ms");

                } else {
                    int milliseconds = (progress) * 100;
                    Shared.getInstance().saveIntToPreferences(getResources().getString(R.string.mypref_off_time_pref), milliseconds, getContext());

                    flash_off_time_num.setText(String.valueOf(milliseconds) + " ms");

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        alertDialog.show();

    }

    /**
     * Lets the user set the SMS on and off times and the number of blinks per message, and test
     * them. Unlike the other dialogs, this one is kept in the alertDialog field.
     */
    private void incomming_sms_dialoug() {


        alertDialog = new AlertDialog.Builder(getContext()).create();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        View view = inflater.inflate(R.layout.incomming_sms_dialog, getActivity().findViewById(R.id.your_dialog_root_element));

        TextView on_time_sms_txtview, off_time_sms_num, flashtimes_txtview;
        SeekBar flash_on_time, flash_off_time, seek_sms_times;
        Button save_dialoug;
        view.setMinimumWidth(100);
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        alertDialog.show();
        try {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {

        }
        // The views are looked up through the dialog after show() has installed its content view.
        on_time_sms_txtview = alertDialog.findViewById(R.id.on_time_sms_txtview);
        off_time_sms_num = alertDialog.findViewById(R.id.off_time_sms_num);
        flashtimes_txtview = alertDialog.findViewById(R.id.flashtimes_txtview);
        flash_on_time = alertDialog.findViewById(R.id.flash_on_time_seekbar);
        flash_off_time = alertDialog.findViewById(R.id.flash_off_time_seekbar);
        seek_sms_times = alertDialog.findViewById(R.id.flash_times_sms_seekbr);

        test_sms_dialoug = alertDialog.findViewById(R.id.test_sms_dialoug);
        save_dialoug = alertDialog.findViewById(R.id.save_sms_dialoug);



        // SMS times default to 200 ms and the count to FLASH_SMS_COUNT.
        int get_off_time = Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.mypref_sms_off_time), 200, getContext());
        int get_on_time = Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.mypref_sms_on_time), 200, getContext());
        int get_on_times = Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.flash_per_sms_key), AppDefaultValues.getInstance().FLASH_SMS_COUNT, getContext());

        on_time_sms_txtview.setText(get_on_time+" ms");
        off_time_sms_num.setText(get_off_time+" ms");
        // Times map to slider steps of 100 ms by integer division, as in the call dialog; the
        // listeners come later, so nothing is written back here.
        flash_off_time.setProgress(get_off_time / 100);
        flash_on_time.setProgress(get_on_time / 100);
        flashtimes_txtview.setText(get_on_times+" Time(s)");


        flash_on_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Position 0 is saved as 50 ms and others as progress × 100 ms, e.g. 5 gives 500
                // ms.
                if (progress < 1) {
                    Shared.getInstance().saveIntToPreferences(getResources().getString(R.string.mypref_sms_on_time), 50, getContext());
                    on_time_sms_txtview.setText(String.valueOf(50) + " ms");

                } else {
                    int milliseconds = (progress) * 100;
                    Shared.getInstance().saveIntToPreferences(getResources().getString(R.string.mypref_sms_on_time), milliseconds, getContext());

                    on_time_sms_txtview.setText(String.valueOf(milliseconds) + " ms");
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        flash_off_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Same mapping for the SMS off-time.
                if (progress < 1) {
                    Shared.getInstance().saveIntToPreferences(getResources().getString(R.string.mypref_sms_off_time), 50, getContext());
                    off_time_sms_num.setText(String.valueOf(50) + " ms");

                } else {
                    int milliseconds = (progress) * 100;
                    Shared.getInstance().saveIntToPreferences(getResources().getString(R.string.mypref_sms_off_time), milliseconds, getContext());
                    off_time_sms_num.setText(String.valueOf(milliseconds) + " ms");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The count slider is zero-based: a stored count of 3 sets progress 2, and progress p is
        // saved as p + 1, so the saved count is never below 1.
        seek_sms_times.setProgress(Shared.getInstance().getIntValueFromPreference(getString(R.string.flash_per_sms_key), AppDefaultValues.getInstance().FLASH_SMS_COUNT, getContext()) - 1);

        seek_sms_times.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Shared.getInstance().saveIntToPreferences(getString(R.string.flash_per_sms_key), progress + 1, getContext());
                flashtimes_txtview.setText(String.valueOf((progress+1)+" Time(s)"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Stop sets the stop flag, which the background loop reads before each blink. Start clears
        // it, then loads the count and SMS times into the shared fields before the task starts.
        // Below Oreo the legacy-camera task is used, otherwise flashTask.
        test_sms_dialoug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (sms_flash) {
                    Shared.getInstance().saveBooleanToPreferences(getResources().getString(R.string.pref_call_off_key_broadcast_reciever), true, getContext());
                    sms_flash = false;
                    test_sms_dialoug.setText(getResources().getString(R.string.start_test));
                } else {

                    sms_flash = true;
                    test_sms_dialoug.setText(getResources().getString(R.string.stop_test));
                    Shared.getInstance().saveBooleanToPreferences(getString(R.string.pref_call_off_key_broadcast_reciever), false, getContext());
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                        flashCount = Shared.getInstance().getIntValueFromPreference(getString(R.string.flash_per_sms_key), AppDefaultValues.getInstance().FLASH_SMS_COUNT, getContext());
                        Home_frag.this.flash_on_time = Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.mypref_sms_on_time), 200, getContext());
                        Home_frag.this.flash_off_time = Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.mypref_sms_off_time), 200, getContext());

                        new flashTask_below_orio().execute();
                    } else {

                        flashCount = Shared.getInstance().getIntValueFromPreference(getString(R.string.flash_per_sms_key), AppDefaultValues.getInstance().FLASH_SMS_COUNT, getContext());
                        Home_frag.this.flash_on_time = Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.mypref_sms_on_time), 200, getContext());
                        Home_frag.this.flash_off_time = Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.mypref_sms_off_time), 200, getContext());

                        new flashTask().execute();
                    }
                }
            }
        });


        // Writes only the stop flag before closing, since the sliders already saved their values.
        // A running test ends at its next check, and its onPostExecute resets the button state.
        save_dialoug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Shared.getInstance().saveBooleanToPreferences(getString(R.string.pref_call_off_key_broadcast_reciever), true, getContext());
                alertDialog.dismiss();
            }
        });


        alertDialog.show();
    }


    /**
     * Runs on the flashTask background thread. Each pass first reads the stop flag from
     * preferences and quits if it is set, then does one on/off cycle. For example, a count of 3
     * with 200 ms on and 200 ms off takes about 1.2 s, and a stop request waits at most one cycle.
     */
    void flashRunnable() {

        try {
            for (int i = 0; i < flashCount; i++) {
                Log.e("loop ", "at " + i);
                Boolean stop_on_call = Shared.getInstance().getBooleanValueFromPreference(getString(R.string.pref_call_off_key_broadcast_reciever), false, getContext());
                if (stop_on_call) {
                    break;
                }
                blinkFlash();

            }


            // After the loop, the torch on the first listed camera is switched off, whatever state
            // the toggles ended in.
            CameraManager cManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
            try {
                String cameraId = cManager.getCameraIdList()[0];
                cManager.setTorchMode(cameraId, false);

            } catch (CameraAccessException e) {
                e.printStackTrace();
            }


        } catch (Exception e) {

            // Any failure in the loop or the torch shutdown lands here; a failure to show the
            // toast is itself swallowed.
            try {
                Toast.makeText(getContext(), "Camera is used by another app flash will not Blink", Toast.LENGTH_SHORT).show();

            } catch (Exception e2) {

            }

        } finally {
            // The legacy camera, if flashOnOff's fallback opened it, is kept for the run and let
            // go here.
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }

    }

    /**
     * Pre-Oreo variant: the legacy camera is opened and previewed once before the loop. Each pass
     * checks the stop flag and blinks through camera parameters, and the camera is stopped and
     * released at the end.
     */
    void flashRunnable_belo_orieo() {

        try {
            mCamera = Camera.open();
            params = mCamera.getParameters();
            mCamera.startPreview();

            for (int i = 0; i < flashCount; i++) {
                Log.e("loop ", "at " + i);
                Boolean stop_on_call = Shared.getInstance().getBooleanValueFromPreference(getString(R.string.pref_call_off_key_broadcast_reciever), false, getContext());
                if (stop_on_call) {
                    break;
                }
                blinkFlash_below_orio();

            }
            mCamera.stopPreview();
            mCamera.release();


        } catch (Exception e) {
            // The camera opened at the start of the run is let go; releasing one twice is harmless.
            if (mCamera != null) mCamera.release();

            try {
                Toast.makeText(getContext(), "Camera is used by another app flash will not Blink", Toast.LENGTH_SHORT).show();

            } catch (Exception e2) {

            }

        }

    }


    /**
     * One cycle: torch on, wait flash_on_time, torch off, wait flash_off_time. An interrupt during
     * the first wait restores the thread's interrupt status and returns before the off toggle;
     * during the second wait it only restores the status.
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
        }
    }

    /**
     * Same cycle as blinkFlash, toggling through the legacy camera parameters instead.
     */
    void blinkFlash_below_orio() {
        flashOnOff_below_orio();
        try {
            Thread.currentThread().sleep(flash_on_time);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e("Interrupt 1", e.toString());
            Thread.currentThread().interrupt();
            e.printStackTrace();
            return;
        }
        flashOnOff_below_orio();
        try {
            Thread.currentThread().sleep(flash_off_time);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e("Interrupt 2", e.toString());
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
    }

    /**
     * True exactly when the package manager reports the camera feature.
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
     * Turns the torch off if isFlashOn is true and on otherwise, then records the new state. Only
     * blinkFlash calls it, from flashTask, and flashTask is started only on Oreo and later, so the
     * SDK-below-23 branch is not reached from this class.
     */
    private void flashOnOff() {

        if (isFlashOn) {
            // turn off flash
            if (Build.VERSION.SDK_INT >= 23) {
                CameraManager cManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
                try {
                    String cameraId = cManager.getCameraIdList()[0];
                    // With the camera feature present, the torch is switched off through
                    // CameraManager. Without the feature, or when that call throws anything but
                    // CameraAccessException, the legacy parameters are used, and a failure there
                    // is ignored.
                    if (checkCameraHardware(getContext())) {
                        cManager.setTorchMode(cameraId, false);
                    } else {
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mCamera.setParameters(params);
                        isFlashOn = false;
                    }

                } catch (CameraAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException illegalArgumentException) {

                    try {
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mCamera.setParameters(params);
                        isFlashOn = false;
                    } catch (Exception e) {

                    }
                } catch (Exception exception) {
                    try {
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mCamera.setParameters(params);
                        isFlashOn = false;
                    } catch (Exception e) {

                    }
                }
            } else {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(params);
                isFlashOn = false;
            }
            // Set here as well, so the state flips to off even when the CameraManager path
            // succeeded or an error was swallowed.
            isFlashOn = false;
        } else {
            // turn on flash
            CameraManager cManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
            try {
                String cameraId = cManager.getCameraIdList()[0];
                cManager.setTorchMode(cameraId, true);

            } catch (CameraAccessException e) {
                e.printStackTrace();
                // The legacy camera is opened once per run.
                if (mCamera == null) mCamera = Camera.open();
                params = mCamera.getParameters();
                mCamera.startPreview();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(params);
            } catch (Exception exception) {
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
     * Legacy-only toggle. Turning off reuses the params read at the last turn-on, so it needs
     * mCamera to be open; turning on reads fresh parameters and starts the preview each time.
     */
    private void flashOnOff_below_orio() {
        if (isFlashOn) {
            // turn off flash

            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(params);
            isFlashOn = false;

        } else {
            // turn on flash; the camera opened at the start of the run is used

            if (mCamera == null) mCamera = Camera.open();
            params = mCamera.getParameters();
            mCamera.startPreview();

            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(params);
            isFlashOn = true;

        }

    }

    /**
     * Runs the pre-Oreo SMS test off the main thread.
     */
    class flashTask_below_orio extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            flashRunnable_belo_orieo();
            return null;
        }

        /**
         * Runs on the main thread after the run ends, whether by count or by stop flag, and resets
         * the SMS test state and button text. A failure such as the fragment being detached is
         * ignored.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            sms_flash = false;
            try {
                test_sms_dialoug.setText(getResources().getString(R.string.start_test));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Runs the blink loop on Oreo and later; both the call test and the SMS test use it.
     */
    class flashTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            flashRunnable();
            return null;
        }

        /**
         * Clears both running flags, since this task may have served either dialog.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            sms_flash = false;
            start_test = true;
            try {
                // flashTask also serves the call test. test_sms_dialoug holds the button of the
                // dialog opened last, call or SMS, and that one is reset.
                test_sms_dialoug.setText(getResources().getString(R.string.start_test));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Runs on first display and on each return, including from the notification-access settings.
     * With access, a pending SMS request turns the switch on, and a pending other-apps request
     * opens that screen without the interstitial ad. Without access the SMS switch is forced off,
     * which saves false through onCheckedChanged if it was on. Both flags are cleared in every
     * case.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (hasNotificationAccess()) {

            if (is_sms_layout_click) {
                flash_on_sms_switch.setChecked(true);
            }
            is_sms_layout_click = false;

            if (isLayoutClick) {
                startActivity(new Intent(getActivity(), NotificationsAppsActivity.class));
            }
            isLayoutClick = false;

        } else {
            flash_on_sms_switch.setChecked(false);
            is_sms_layout_click = false;
            isLayoutClick = false;
        }
    }


}
