/*
 * Shows three flash-mode switches (normal, vibrate, silent), loads each one's saved on/off state
 * and writes every change back to preferences. onCreateView builds the view once,
 * initializeComponents binds the views and registers this fragment as click and check listener,
 * and then gettingPreference sets the switches. Setting isChecked calls onCheckedChanged only when
 * the value actually changes, and that callback restyles the row and saves the value. Tapping a
 * row's layout just flips its switch, so clicks, loading and direct switch toggles all go through
 * the same callback.
 */
package com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.selmenix.color.R
import com.selmenix.color.flashlight.data.local.Shared
import com.selmenix.color.flashlight.domain.utils.Extensions.setFirebaseEvents
import com.selmenix.color.flashlight.presentation.baseComponent.BaseFragment

/**
 * Acts as its own listener for row clicks and switch changes, telling them apart by view id.
 */
class FlashModesFragment : BaseFragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private var tapForMoreSettingsNormalMode: TextView? = null
    private var tapForMoreSettingsVibrateMode: TextView? = null
    private var tapForMoreSettingsSilentMode: TextView? = null
    private var normalModeTextview: TextView? = null
    private var vibrateModeTextview: TextView? = null
    private var silentModeTextview: TextView? = null
    private var normalModeSwitch: SwitchCompat? = null
    private var vibrateModeSwitch: SwitchCompat? = null
    private var silentModeSwitch: SwitchCompat? = null
    private var normalModeLayoutBg: LinearLayout? = null
    private var normalModeLayout: LinearLayout? = null
    private var vibrateModeLayoutBg: LinearLayout? = null
    private var vibrateModeLayout: LinearLayout? = null
    private var silentModeLayoutBg: LinearLayout? = null
    private var silentModeLayout: LinearLayout? = null
    /**
     * Cached across calls to onCreateView, so every view field and listener below stays bound to
     * this single inflated layout.
     */
    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // On a later onCreateView the cached view is returned as-is, without re-reading
        // preferences or logging the screen event again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_flash_modes, container, false)
            initializeComponents()
            // Must run after initializeComponents, because the switch fields are null until then
            // and the !! would throw. The listeners must also already be registered so that the
            // loaded values restyle the rows.
            gettingPreference()
            setFirebaseEvents(requireContext(), "flash_mode_frag")
        }
        return rootView
    }

    private fun gettingPreference() {
        // A missing key defaults to true. For example, on a first run with switches that start
        // unchecked, all three turn on, fire onCheckedChanged and store true.
        normalModeSwitch!!.isChecked = Shared.instance.getBooleanValueFromPreference(getString(R.string.pref_normal_mode_key), true, requireContext())
        vibrateModeSwitch!!.isChecked = Shared.instance.getBooleanValueFromPreference(getString(R.string.pref_vibrate_key), true, requireContext())
        silentModeSwitch!!.isChecked = Shared.instance.getBooleanValueFromPreference(getString(R.string.pref_silent_key), true, requireContext())
    }

    private fun initializeComponents() {
        // Each mode has an outer background layout, which is only recolored, and an inner layout,
        // which receives clicks.
        normalModeLayoutBg = rootView!!.findViewById(R.id.normal_mode_layout_bg)
        normalModeLayout = rootView!!.findViewById(R.id.normal_mode_layout)

        vibrateModeLayoutBg = rootView!!.findViewById(R.id.vibrate_mode_layout_bg)
        vibrateModeLayout = rootView!!.findViewById(R.id.vibrate_mode_layout)

        silentModeLayoutBg = rootView!!.findViewById(R.id.silent_mode_layout_bg)
        silentModeLayout = rootView!!.findViewById(R.id.silent_mode_layout)

        normalModeSwitch = rootView!!.findViewById(R.id.normal_mode_switch)
        vibrateModeSwitch = rootView!!.findViewById(R.id.vibrate_mode_switch)
        silentModeSwitch = rootView!!.findViewById(R.id.silent_mode_switch)

        //////////  TextViews
        normalModeTextview = rootView!!.findViewById(R.id.normal_mode_textview)
        tapForMoreSettingsNormalMode = rootView!!.findViewById(R.id.tap_for_more_settings_normal_mode)

        vibrateModeTextview = rootView!!.findViewById(R.id.vibrate_mode_textview)
        tapForMoreSettingsVibrateMode = rootView!!.findViewById(R.id.tap_for_more_settings_vibrate_mode)

        silentModeTextview = rootView!!.findViewById(R.id.silent_mode_textview)
        tapForMoreSettingsSilentMode = rootView!!.findViewById(R.id.tap_for_more_settings_silen_mode)



        // Only the inner layouts are clickable here. onClick matches on these ids, so a click
        // elsewhere in the row does nothing.
        normalModeLayout?.setOnClickListener(this)
        vibrateModeLayout?.setOnClickListener(this)
        silentModeLayout?.setOnClickListener(this)

        // All three switches share one callback, which dispatches on the switch id.
        normalModeSwitch?.setOnCheckedChangeListener(this)
        vibrateModeSwitch?.setOnCheckedChangeListener(this)
        silentModeSwitch?.setOnCheckedChangeListener(this)
    }

    // Implementing onClick Method
    override fun onClick(v: View) {
        when (v.id) {
            // The click only flips the switch; styling and saving happen in onCheckedChanged,
            // which this change triggers.
            R.id.normal_mode_layout -> normalModeSwitch!!.isChecked = !normalModeSwitch!!.isChecked
            R.id.vibrate_mode_layout -> vibrateModeSwitch!!.isChecked = !vibrateModeSwitch!!.isChecked
            R.id.silent_mode_layout -> silentModeSwitch!!.isChecked = !silentModeSwitch!!.isChecked
        }

    }

    // Implementing onCheckedChanged Methods
    override fun onCheckedChanged(v: CompoundButton, isChecked: Boolean) {
        // Each branch logs its own event, applies enabled or disabled styling, and saves under the
        // same key that gettingPreference reads.
        when (v.id) {
            R.id.normal_mode_switch -> {
                setFirebaseEvents(requireContext(), "normal_mode")

                // Checked uses the accent color and the normal rectangle background; unchecked
                // uses the disabled color and the disabled rectangle.
                if (isChecked) {
                    normalModeLayoutBg!!.setBackgroundResource(R.drawable.rictangle)
                    normalModeTextview!!.setTextColor(requireContext().getColor(R.color.colorAccent))
                    tapForMoreSettingsNormalMode!!.setTextColor(requireContext().getColor(R.color.colorAccent))
                } else {
                    normalModeTextview!!.setTextColor(requireContext().getColor(R.color.textDisabledColor))
                    tapForMoreSettingsNormalMode!!.setTextColor(requireContext().getColor(R.color.textDisabledColor))
                    normalModeLayoutBg!!.setBackgroundResource(R.drawable.rictangle_disable)
                }
                // Saves after styling, so the stored value always matches the isChecked value
                // passed to this call.
                Shared.instance.saveBooleanToPreferences(requireContext().getString(R.string.pref_normal_mode_key), isChecked, requireContext())
            }
            R.id.vibrate_mode_switch -> {
                setFirebaseEvents(requireContext(), "vibrate_mode")
                vibrateModeSwitch!!.isChecked = false
                // Styling still depends on the isChecked argument, not on the switch state set
                // just above.
                if (isChecked) {
                    vibrateModeSwitch!!.isChecked = true
                    vibrateModeLayoutBg!!.setBackgroundResource(R.drawable.rictangle)
                    vibrateModeTextview!!.setTextColor(requireContext().getColor(R.color.colorAccent))
                    tapForMoreSettingsVibrateMode!!.setTextColor(requireContext().getColor(R.color.colorAccent))
                } else {
                    vibrateModeTextview!!.setTextColor(requireContext().getColor(R.color.textDisabledColor))
                    tapForMoreSettingsVibrateMode!!.setTextColor(requireContext().getColor(R.color.textDisabledColor))
                    vibrateModeLayoutBg!!.setBackgroundResource(R.drawable.rictangle_disable)
                }
                // Saves the isChecked argument under the vibrate key, the same key
                // gettingPreference reads for this switch.
                Shared.instance.saveBooleanToPreferences(requireContext().getString(R.string.pref_vibrate_key), isChecked, requireContext())
            }
            R.id.silent_mode_switch -> {
                setFirebaseEvents(requireContext(), "silent_mode")
                // Same checked and unchecked styling as the normal-mode branch, applied to the
                // silent row's views.
                if (isChecked) {
                    silentModeLayoutBg!!.setBackgroundResource(R.drawable.rictangle)
                    silentModeTextview!!.setTextColor(requireContext().getColor(R.color.colorAccent))
                    tapForMoreSettingsSilentMode!!.setTextColor(requireContext().getColor(R.color.colorAccent))
                } else {
                    silentModeTextview!!.setTextColor(requireContext().getColor(R.color.textDisabledColor))
                    tapForMoreSettingsSilentMode!!.setTextColor(requireContext().getColor(R.color.textDisabledColor))
                    silentModeLayoutBg!!.setBackgroundResource(R.drawable.rictangle_disable)

                }
                // The silent key written here is the one read back in gettingPreference on the
                // next fresh view creation.
                Shared.instance.saveBooleanToPreferences(requireContext().getString(R.string.pref_silent_key), isChecked, requireContext())
            }
        }
    }

}
