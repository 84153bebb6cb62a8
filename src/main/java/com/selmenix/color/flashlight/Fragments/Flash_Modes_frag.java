/*
 * Shows three flash-mode rows (normal, vibrate and silent), each with a switch whose state is
 * stored as a boolean preference through Shared. onCreateView builds the layout and a native ad
 * once, binds the views and listeners, and then loads the stored values into the switches. Row
 * taps and switch toggles both end in onCheckedChanged, which restyles the row and writes the
 * preference, so that handler is what keeps the stored state and the row's look in step. Turning
 * vibrate on routes its highlight through the interstitial ad controller first.
 */
package com.selmenix.color.flashlight.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.selmenix.color.flashlight.R;
import com.selmenix.color.flashlight.data.local.Shared;
import com.selmenix.color.databinding.NativeAdNewLargeLayoutBinding;
import com.selmenix.color.flashlight.domain.utils.ads.InterstitialAdUpdated;
import com.selmenix.color.flashlight.domain.utils.ads.NativeNewUpdated;

public class Flash_Modes_frag extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**
     * Kept across onCreateView calls. Once it is set, later calls return the same view without
     * inflating again, binding the fields again or reading preferences again, so every field below
     * refers to a child of this one view.
     */
    View rootView;

    TextView normal_mode_textview, tap_for_more_settings_normal_mode, vibrate_mode_textview,
            tap_for_more_settings_vibrate_mode, silent_mode_textview, tap_for_more_settings_silen_mode;
    LinearLayout normal_mode_layout_bg, normal_mode_layout, vibrate_mode_layout_bg, vibrate_mode_layout,
            silent_mode_layout_bg, silent_mode_layout;
    SwitchCompat normal_mode_switch, vibrate_mode_switch, silent_mode_switch;
    FrameLayout frameLayout_1;


    public Flash_Modes_frag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_flash_modes, container, false);

            // The ad layout is inflated straight into the fl_adplaceholder container because
            // attachToRoot is true. The load callback ignores whether an ad arrived and only
            // returns kotlin.Unit, as a Kotlin function type called from Java must.
            NativeAdNewLargeLayoutBinding ad = NativeAdNewLargeLayoutBinding.inflate(inflater, rootView.findViewById(R.id.fl_adplaceholder), true);
            NativeNewUpdated.INSTANCE.loadNativeAd(getActivity(), ad.nativeAdShimmerView, ad.nativeAdView, getString(R.string.home_native_small), false, loaded -> kotlin.Unit.INSTANCE);

            // initilize_components must run before getting_prefrence, because getting_prefrence
            // calls setChecked on the switches it binds, and the listeners it registers are what
            // let a restored value restyle its row.
            initilize_adz();
            initilize_components();
            getting_prefrence();
        }

        return rootView;
    }

    /**
     * Each key defaults to true when nothing is stored, so on first run all three modes start on.
     * The listeners are already attached, so setChecked reaches onCheckedChanged only when the
     * stored value differs from the switch's current state. In that case the row is restyled and
     * the same value is written back.
     */
    private void getting_prefrence() {
        boolean normal_mode_on = Shared.getInstance().getBooleanValueFromPreference(getString(R.string.pref_normal_mode_key),
                true, getContext());
        boolean vibrate_mode_on = Shared.getInstance().getBooleanValueFromPreference(getString(R.string.pref_vibrate_key),
                true, getContext());
        boolean silent_mode_on = Shared.getInstance().getBooleanValueFromPreference(getString(R.string.pref_silent_key),
                true, getContext());

        normal_mode_switch.setChecked(normal_mode_on);
        vibrate_mode_switch.setChecked(vibrate_mode_on);
        silent_mode_switch.setChecked(silent_mode_on);
    }

    private void initilize_adz() {
        loading_native_advance_ad();
    }

    private void loading_native_advance_ad() {

    }



    /**
     * Binds every row, switch and label from rootView and registers this fragment as both click
     * listener and checked-change listener. The _bg layouts only ever get their background
     * changed, while the inner layouts receive the taps.
     */
    private void initilize_components() {

        normal_mode_layout_bg = rootView.findViewById(R.id.normal_mode_layout_bg);
        normal_mode_layout = rootView.findViewById(R.id.normal_mode_layout);
        vibrate_mode_layout_bg = rootView.findViewById(R.id.vibrate_mode_layout_bg);
        vibrate_mode_layout = rootView.findViewById(R.id.vibrate_mode_layout);
        silent_mode_layout_bg = rootView.findViewById(R.id.silent_mode_layout_bg);
        silent_mode_layout = rootView.findViewById(R.id.silent_mode_layout);

        normal_mode_switch = rootView.findViewById(R.id.normal_mode_switch);
        vibrate_mode_switch = rootView.findViewById(R.id.vibrate_mode_switch);
        silent_mode_switch = rootView.findViewById(R.id.silent_mode_switch);

        //flash_mode_mode
        normal_mode_textview = rootView.findViewById(R.id.normal_mode_textview);
        tap_for_more_settings_normal_mode = rootView.findViewById(R.id.tap_for_more_settings_normal_mode);

        vibrate_mode_textview = rootView.findViewById(R.id.vibrate_mode_textview);
        tap_for_more_settings_vibrate_mode = rootView.findViewById(R.id.tap_for_more_settings_vibrate_mode);

        silent_mode_textview = rootView.findViewById(R.id.silent_mode_textview);
        tap_for_more_settings_silen_mode = rootView.findViewById(R.id.tap_for_more_settings_silen_mode);
        //flash_mode_mode
        normal_mode_layout.setOnClickListener(this);
        vibrate_mode_layout.setOnClickListener(this);
        silent_mode_layout.setOnClickListener(this);
        //switches
        normal_mode_switch.setOnCheckedChangeListener(this);
        vibrate_mode_switch.setOnCheckedChangeListener(this);
        silent_mode_switch.setOnCheckedChangeListener(this);


    }


    @Override
    public void onClick(View v) {
        // A tap on a row only flips its switch. The checked-change callback that follows does the
        // styling and saving, so a tap on the row and a direct toggle of the switch behave the
        // same. Any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.normal_mode_layout:
                normal_mode_switch.setChecked(!normal_mode_switch.isChecked());
                break;
            case R.id.vibrate_mode_layout:
                vibrate_mode_switch.setChecked(!vibrate_mode_switch.isChecked());
                break;
            case R.id.silent_mode_layout:
                silent_mode_switch.setChecked(!silent_mode_switch.isChecked());
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dispatches on the switch id. For each mode, true gives the rictangle background and
        // accent-coloured text, and false gives rictangle_disable and textDisabledColor; the new
        // value is then saved under that mode's own key.
        switch (buttonView.getId()) {
            case R.id.silent_mode_switch:
                if (isChecked) {
                    silent_mode_layout_bg.setBackgroundResource(R.drawable.rictangle);
                    silent_mode_textview.setTextColor(getResources().getColor(R.color.colorAccent));
                    tap_for_more_settings_silen_mode.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    silent_mode_textview.setTextColor(getResources().getColor(R.color.textDisabledColor));
                    tap_for_more_settings_silen_mode.setTextColor(getResources().getColor(R.color.textDisabledColor));
                    silent_mode_layout_bg.setBackgroundResource(R.drawable.rictangle_disable);
                }

                // Runs after the styling, including when the call came from restoring preferences
                // at startup, in which case it rewrites the value that was just read.
                Shared.getInstance().saveBooleanToPreferences(getResources().getString(R.string.pref_silent_key),
                        isChecked, getContext());
                break;
            case R.id.vibrate_mode_switch:
                // The highlight for vibrate is applied only inside the ad controller's close
                // callback, so the row keeps its old look until that callback runs. The preference
                // below is saved at once either way. Restoring a stored true at startup also goes
                // through this path. The callback takes its colours from the switch, which still
                // has them when the fragment is no longer attached.
                if (isChecked) {
                    //show interstitial ad before highlighting vibrate mode
                    InterstitialAdUpdated.getInstance().showInterstitialAd(getActivity(),
                            () -> {
                                    vibrate_mode_layout_bg.setBackgroundResource(R.drawable.rictangle);
                                    vibrate_mode_textview.setTextColor(buttonView.getResources().getColor(R.color.colorAccent));
                                    tap_for_more_settings_vibrate_mode.setTextColor(buttonView.getResources().getColor(R.color.colorAccent));

                                return kotlin.Unit.INSTANCE;
                            });

                } else {
                    // Turning vibrate off greys the row at once and shows no ad.
                    vibrate_mode_textview.setTextColor(getResources().getColor(R.color.textDisabledColor));
                    tap_for_more_settings_vibrate_mode.setTextColor(getResources().getColor(R.color.textDisabledColor));
                    vibrate_mode_layout_bg.setBackgroundResource(R.drawable.rictangle_disable);
                }

                Shared.getInstance().saveBooleanToPreferences(getResources().getString(R.string.pref_vibrate_key),
                        isChecked, getContext());
                break;
            // Same pattern as silent mode, stored under pref_normal_mode_key.
            case R.id.normal_mode_switch:
                if (isChecked) {
                    normal_mode_layout_bg.setBackgroundResource(R.drawable.rictangle);
                    normal_mode_textview.setTextColor(getResources().getColor(R.color.colorAccent));
                    tap_for_more_settings_normal_mode.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    normal_mode_textview.setTextColor(getResources().getColor(R.color.textDisabledColor));
                    tap_for_more_settings_normal_mode.setTextColor(getResources().getColor(R.color.textDisabledColor));
                    normal_mode_layout_bg.setBackgroundResource(R.drawable.rictangle_disable);
                }
                Shared.getInstance().saveBooleanToPreferences(getResources().getString(R.string.pref_normal_mode_key),
                        isChecked, getContext());
                break;

        }
    }


}
