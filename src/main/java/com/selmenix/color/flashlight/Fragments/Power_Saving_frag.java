/*
 * Settings screen for a low-battery threshold and an alert-when-screen-off option, plus three
 * tappable promotion tiles that open store pages. onCreateView builds the view and a native ad
 * once, binds the views, and then restores the threshold label and the switch from preferences
 * held by Shared. The threshold is edited in a modal dialog whose seek bar writes the preference
 * on every move and keeps batteryPercent and both labels in step. Turning the screen-off switch on
 * waits for the interstitial ad controller before it highlights the row and shows a confirmation
 * dialog, and that dialog's cancel button turns the switch back off.
 */
package com.selmenix.color.flashlight.Fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.selmenix.color.flashlight.domain.utils.AppDefaultValues;
import com.selmenix.color.flashlight.R;
import com.selmenix.color.flashlight.data.local.Shared;
import com.selmenix.color.databinding.NativeAdNewLargeLayoutBinding;
import com.selmenix.color.flashlight.domain.utils.ads.InterstitialAdUpdated;
import com.selmenix.color.flashlight.domain.utils.ads.NativeNewUpdated;

public class Power_Saving_frag extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**
     * Kept across onCreateView calls. Once it is set, later calls return it without inflating
     * again, binding again or restoring preferences again.
     */
    View rootView;
    LinearLayout battery_percent_layout, alert_when_screen_off_layout, alert_when_screen_off_layout_bg;

    TextView battery_threshdold_txt, alert_when_screen_off_textview, alert_when_screen_off_message_txtview;
    /**
     * Belongs to this instance, so the views go with it.
     */
    public LinearLayout ads_layout;
    LinearLayout g1_layout, g2_layout, g3_layout;
    FrameLayout frameLayout_1;
    public ImageView g1, g2, g3;
    public TextView textview_g1, textview_g2, textview_g3;

    SwitchCompat alert_when_screen_off_switch;


    /**
     * The threshold in percent. It is first read from the preference, is then updated by the
     * dialog's seek bar, and seeds the dialog each time the dialog opens. After any seek-bar move
     * it lies between 10 and 90.
     */
    int batteryPercent;


    public Power_Saving_frag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_power_saving, container, false);

            // The ad layout is inflated directly into fl_adplaceholder, and the load result is
            // ignored; the callback only returns kotlin.Unit.
            NativeAdNewLargeLayoutBinding ad = NativeAdNewLargeLayoutBinding.inflate(inflater, rootView.findViewById(R.id.fl_adplaceholder), true);
            NativeNewUpdated.INSTANCE.loadNativeAd(getActivity(), ad.nativeAdShimmerView, ad.nativeAdView, getString(R.string.home_native_small), false, loaded -> kotlin.Unit.INSTANCE);


            // The views must be bound before getting_prefrence writes into them.
            initilize_components();
            getting_prefrence();
        }

        return rootView;
    }


    /**
     * Registers this fragment for clicks on the threshold row, the screen-off row and the three
     * tiles. The switch listener is attached later, at the end of getting_prefrence.
     */
    private void initilize_components() {

        alert_when_screen_off_layout_bg = rootView.findViewById(R.id.alert_when_screen_off_layout_bg);

        battery_percent_layout = rootView.findViewById(R.id.battery_percent_layout);
        alert_when_screen_off_layout = rootView.findViewById(R.id.alert_when_screen_off_layout);
        //txt_view
        alert_when_screen_off_textview = rootView.findViewById(R.id.alert_when_screen_off_textview);
        //alert_mesage textView
        alert_when_screen_off_message_txtview = rootView.findViewById(R.id.alert_when_screen_off_message_txtview);
        battery_threshdold_txt = rootView.findViewById(R.id.battery_threshdold_txt);


        alert_when_screen_off_switch = rootView.findViewById(R.id.alert_when_screen_off_switch);


        battery_percent_layout.setOnClickListener(this);

        alert_when_screen_off_layout.setOnClickListener(this);


        //ads
        g1 = rootView.findViewById(R.id.g1);
        g2 = rootView.findViewById(R.id.g2);
        g3 = rootView.findViewById(R.id.g3);

        textview_g1 = rootView.findViewById(R.id.textview_g1);
        textview_g2 = rootView.findViewById(R.id.textview_g2);
        textview_g3 = rootView.findViewById(R.id.textview_g3);


        ads_layout = rootView.findViewById(R.id.ads_layout);

        g1_layout = rootView.findViewById(R.id.g1_layout);
        g2_layout = rootView.findViewById(R.id.g2_layout);
        g3_layout = rootView.findViewById(R.id.g3_layout);


        g1_layout.setOnClickListener(this);
        g2_layout.setOnClickListener(this);
        g3_layout.setOnClickListener(this);

    }


    private void getting_prefrence() {

        // Falls back to AppDefaultValues' FLASH_PERCENT when nothing is stored. The main label
        // shows the bare number with no percent sign.
        batteryPercent = Shared.getInstance().getIntValueFromPreference(getString(R.string.pref_battery_percent),
                AppDefaultValues.getInstance().FLASH_PERCENT, getContext());
        battery_threshdold_txt.setText("" + batteryPercent);

        // The switch is set before its listener is attached at the end of this method. Restoring a
        // stored true therefore shows no ad and no dialog, and writes nothing back.
        alert_when_screen_off_switch.setChecked(Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.SCREEN_OFF_ON),
                false, getActivity()));

        // Because the listener did not run, the highlighted styling for a stored true is applied
        // here by hand. A stored false leaves the row as the layout draws it.
        if (Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.SCREEN_OFF_ON),
                false, getActivity())) {
            alert_when_screen_off_layout_bg.setBackgroundResource(R.drawable.rictangle);
            alert_when_screen_off_textview.setTextColor(getResources().getColor(R.color.colorAccent));
            alert_when_screen_off_message_txtview.setTextColor(getResources().getColor(R.color.colorAccent));

        }

        // Attached only after the restore, so only changes made from here on reach
        // onCheckedChanged, whether they come from the user, from onClick or from the dialog's
        // cancel button.
        alert_when_screen_off_switch.setOnCheckedChangeListener(this);
    }


    @Override
    public void onClick(View view) {

        // The screen-off row flips the switch, which onCheckedChanged then handles, and the
        // threshold row opens the dialog. Each tile first tries the market: scheme. If that
        // startActivity throws because nothing handles it, the tile opens the https store page for
        // the same package instead.
        switch (view.getId()) {
            case R.id.alert_when_screen_off_layout:
                alert_when_screen_off_switch.setChecked(!alert_when_screen_off_switch.isChecked());
                break;
            case R.id.battery_percent_layout:
                battery_dialoug();
                break;
            case R.id.g1_layout:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + Shared.getInstance().gridPackage1)));
                } catch (Exception e) {
                    // Reached only when the market: launch throws. It names the same gridPackage1
                    // value, and this second launch is not wrapped in a try.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" +
                                    Shared.getInstance().gridPackage1)));
                }
                break;
            case R.id.g2_layout:

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + Shared.getInstance().gridPackage2)));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" +
                                    Shared.getInstance().gridPackage2)));
                }
                break;
            case R.id.g3_layout:

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + Shared.getInstance().gridPackage3)));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" +
                                    Shared.getInstance().gridPackage3)));
                }


                break;
        }
    }

    private void battery_dialoug() {
        // Non-cancelable, so only the save button closes the dialog. Every value is persisted
        // while the bar moves, not when the dialog closes.
        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View view = inflater.inflate(R.layout.battery_dialoug, getActivity().findViewById(R.id.your_dialog_root_element));
        view.setMinimumWidth(100);
        dialog.setView(view);


        dialog.setCancelable(false);
        // The dialog is shown before the findViewById lookups below because AlertDialog installs a
        // view given to setView only when it is first shown. Looked up before that, the views
        // would be null.
        dialog.show();
        try {
            // Clears the window's default background so the inflated layout's own shape shows. Any
            // exception is swallowed, which leaves the default background in place.
            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {

        }
        SeekBar battery_threshdold_seekbar = dialog.findViewById(R.id.battery_threshdold_seekbar);
        final TextView battery_threshdold_txt_d = dialog.findViewById(R.id.battery_threshdold_txt_d);
        Button save_dialoug = dialog.findViewById(R.id.save_dialoug);


        battery_threshdold_txt_d.setText(batteryPercent + " %");
        // The bar and the dialog label start from batteryPercent, the last value restored or
        // chosen.
        battery_threshdold_seekbar.setProgress(batteryPercent);


        battery_threshdold_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                // Clamps the value to the range 10 to 90 and saves it on every change. For
                // example, dragging to 5 sets the bar to 10, saves 10, shows "10" and "10 %", and
                // sets batteryPercent to 10. The setProgress(10) call re-enters this method with
                // 10, which takes the same branch, and setting an unchanged progress fires no
                // further callback. A move to 47 is saved and shown as it is.
                if (progress <= 10) {
                    battery_threshdold_seekbar.setProgress(10);
                    Shared.getInstance().saveIntToPreferences(getString(R.string.pref_battery_percent),
                            10, getContext());
                    // Updates the fragment's label as well as the dialog's, so the screen already
                    // shows the new value before the dialog closes.
                    battery_threshdold_txt.setText("10");

                    battery_threshdold_txt_d.setText(String.valueOf(10) + " %");
                    batteryPercent = 10;


                } else if (progress >= 90) {
                    // Upper bound. For example, 95 becomes 90, and the re-entrant call with 90
                    // takes this branch once more.
                    battery_threshdold_seekbar.setProgress(90);
                    Shared.getInstance().saveIntToPreferences(getString(R.string.pref_battery_percent),
                            90, getContext());
                    battery_threshdold_txt.setText("90");
                    battery_threshdold_txt_d.setText("90 %");
                    batteryPercent = 90;
                } else {
                    Shared.getInstance().saveIntToPreferences(getString(R.string.pref_battery_percent),
                            progress, getContext());
                    battery_threshdold_txt.setText("" + progress);

                    battery_threshdold_txt_d.setText(String.valueOf(progress) + " %");
                    batteryPercent = progress;

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        save_dialoug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saving has already happened in onProgressChanged, so this button only closes the
                // dialog.
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Confirmation shown after the screen-off alert has been enabled. Like the threshold dialog,
     * it is non-cancelable and is shown before its buttons are looked up, so its buttons are the
     * only way to close it.
     */
    private void alert_when_locked_dialoug() {
        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View view = inflater.inflate(R.layout.alert_only_locked_dialoug, getActivity().findViewById(R.id.your_dialog_root_element));
        view.setMinimumWidth(100);
        dialog.setView(view);


        dialog.setCancelable(false);
        dialog.show();
        try {
            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {

        }
        Button cancel = dialog.findViewById(R.id.cancel);
        Button ok = dialog.findViewById(R.id.ok);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecking re-enters onCheckedChanged with false, which greys the row and stores
                // false, undoing the enable.
                alert_when_screen_off_switch.setChecked(false);
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK leaves the switch on; the preference was already stored as true when the
                // switch changed.
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the screen-off switch is registered with this listener, so this single case covers
        // every call.
        switch (buttonView.getId()) {
            case R.id.alert_when_screen_off_switch:
                // The highlight and the confirmation dialog wait for the ad controller's close
                // callback. The preference below is written as true immediately. The callback
                // takes its colours from the switch and shows the dialog only while the fragment
                // is attached.
                if (isChecked) {
                    //show alert when screen off full screen add

                    InterstitialAdUpdated.getInstance().showInterstitialAd(getActivity(),
                            () -> {
                                    alert_when_screen_off_textview.setTextColor(buttonView.getResources().getColor(R.color.colorAccent));
                                    alert_when_screen_off_message_txtview.setTextColor(buttonView.getResources().getColor(R.color.colorAccent));
                                    alert_when_screen_off_layout_bg.setBackgroundResource(R.drawable.rictangle);
                                    if (isAdded()) alert_when_locked_dialoug();
                                return kotlin.Unit.INSTANCE;
                            });

                } else {
                    // Turning the option off restyles the row at once, with no ad and no dialog.
                    alert_when_screen_off_textview.setTextColor(getResources().getColor(R.color.textDisabledColor));
                    alert_when_screen_off_message_txtview.setTextColor(getResources().getColor(R.color.textDisabledColor));
                    alert_when_screen_off_layout_bg.setBackgroundResource(R.drawable.rictangle_disable);
                }
                Shared.getInstance().saveBooleanToPreferences(getResources().getString(R.string.SCREEN_OFF_ON),
                        isChecked, getActivity());
                break;

        }
    }


}
