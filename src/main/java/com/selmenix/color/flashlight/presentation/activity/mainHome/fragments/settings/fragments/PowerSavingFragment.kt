/*
 * Runs the power-saving settings screen: a battery threshold value and a screen-off alert switch,
 * both read from and written to preferences through Shared, plus three tiles that open store
 * pages. onCreateView inflates the layout once, initializeComponents binds the views and click
 * listeners, and gettingPreference restores the saved state before it attaches the switch
 * listener. Every click is routed through onClick to the threshold dialog, a switch toggle or a
 * store link. The threshold dialog saves each seekbar change as it happens. Switch changes pass
 * through onCheckedChanged, which restyles the row, saves the flag and can show a confirmation
 * dialog, guarded by showDialog.
 */
package com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.settings.fragments

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.selmenix.color.R
import com.selmenix.color.databinding.AlertOnlyLockedDialougBinding
import com.selmenix.color.databinding.BatteryDialougBinding
import com.selmenix.color.flashlight.data.local.Shared
import com.selmenix.color.flashlight.domain.utils.AppDefaultValues
import com.selmenix.color.flashlight.domain.utils.Extensions
import com.selmenix.color.flashlight.presentation.baseComponent.BaseFragment

/**
 * The fragment is itself the click listener for the row and tile layouts and the checked-change
 * listener for the switch, so onClick and onCheckedChanged tell their sources apart by view id.
 */
class PowerSavingFragment : BaseFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Cached inflated view. While it is non-null, onCreateView returns it without inflating again.
     */
    private var rootView: View? = null
    private var batteryPercentLayout: LinearLayout? = null
    private var alertWhenScreenOffLayoutBg: LinearLayout? = null
    private var alertWhenScreenOffLayout: LinearLayout? = null
    private var alertWhenScreenOffTextview: TextView? = null
    private var alertWhenScreenOffMessageTextview: TextView? = null
    private var alertWhenScreenOffSwitch: SwitchCompat? = null
    var batteryThresholdTxt: TextView? = null
    /**
     * Last threshold shown or saved. Each new threshold dialog opens its seekbar at this value.
     */
    var batteryPercent: Int = 0
    /**
     * True when the confirmation dialog may be shown. It is cleared when that dialog opens and set
     * again by either of its buttons, so a second dialog cannot stack over an open one.
     */
    private var showDialog: Boolean = true

    private var g1Layout: LinearLayout? = null
    private var g2Layout: LinearLayout? = null
    private var g3Layout: LinearLayout? = null

    /**
     * These belong to this fragment, so its views go with it. Each new inflation replaces them
     * with that view's widgets.
     */
    var textview_g1: TextView? = null
    var textview_g2: TextView? = null
    var textview_g3: TextView? = null

    var g1: ImageView? = null
    var g2: ImageView? = null
    var g3: ImageView? = null

    var ads_layout: LinearLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflation, binding and preference loading happen only on the first call for this
        // fragment instance; later calls reuse the same view and its listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_power_saving, container, false)
            initializeComponents()
            gettingPreference()
        }
        return rootView!!
    }


    private fun initializeComponents() {
        Extensions.setFirebaseEvents(context, "power_saving_frag")
        alertWhenScreenOffLayoutBg =
            rootView!!.findViewById(R.id.alert_when_screen_off_layout_bg)
        batteryPercentLayout =
            rootView!!.findViewById(R.id.battery_percent_layout)
        alertWhenScreenOffLayout =
            rootView!!.findViewById(R.id.alert_when_screen_off_layout)
        alertWhenScreenOffTextview =
            rootView!!.findViewById(R.id.alert_when_screen_off_textview)
        alertWhenScreenOffMessageTextview =
            rootView!!.findViewById(R.id.alert_when_screen_off_message_txtview)
        batteryThresholdTxt = rootView!!.findViewById(R.id.battery_threshdold_txt)
        alertWhenScreenOffSwitch =
            rootView!!.findViewById(R.id.alert_when_screen_off_switch)
        // These two rows and the three tile layouts below all send their clicks to onClick.
        batteryPercentLayout!!.setOnClickListener(this)
        alertWhenScreenOffLayout!!.setOnClickListener(this)

        g1 = rootView!!.findViewById(R.id.g1)
        g2 = rootView!!.findViewById(R.id.g2)
        g3 = rootView!!.findViewById(R.id.g3)
        textview_g1 = rootView!!.findViewById(R.id.textview_g1)
        textview_g2 = rootView!!.findViewById(R.id.textview_g2)
        textview_g3 = rootView!!.findViewById(R.id.textview_g3)
        ads_layout = rootView!!.findViewById(R.id.ads_layout)


        g1Layout = rootView!!.findViewById(R.id.g1_layout)
        g2Layout = rootView!!.findViewById(R.id.g2_layout)
        g3Layout = rootView!!.findViewById(R.id.g3_layout)
        g1Layout!!.setOnClickListener(this)
        g2Layout!!.setOnClickListener(this)
        g3Layout!!.setOnClickListener(this)


    }

    /**
     * Must run after initializeComponents, because it writes into the views that method looks up.
     */
    private fun gettingPreference() {
        batteryPercent =
            Shared.getInstance().getIntValueFromPreference(
                getString(R.string.pref_battery_percent),
                AppDefaultValues.instance.FLASH_PERCENT, requireActivity()
            )
        // The main screen shows the bare number, while the dialog adds a " %" suffix.
        batteryThresholdTxt!!.text = batteryPercent.toString()
        alertWhenScreenOffSwitch!!.setChecked(
            Shared.getInstance().getBooleanValueFromPreference(
                resources
                    .getString(R.string.SCREEN_OFF_ON), false, requireActivity()
            )
        )
        // Only the enabled state gets the accent colours and background here. When the flag is
        // false, the layout's own styling is left in place.
        if (Shared.getInstance().getBooleanValueFromPreference(
                resources
                    .getString(R.string.SCREEN_OFF_ON), false, requireActivity()
            )
        ) {
            alertWhenScreenOffLayoutBg!!.setBackgroundResource(R.drawable.rictangle)
            alertWhenScreenOffTextview!!.setTextColor(requireContext().getColor(R.color.colorAccent))
            alertWhenScreenOffMessageTextview!!.setTextColor(
                requireContext().getColor(
                    R.color.colorAccent
                )
            )


        }
        // The listener is attached only after the saved state has been applied, so restoring the
        // switch does not call onCheckedChanged, show the dialog or save again.
        alertWhenScreenOffSwitch!!.setOnCheckedChangeListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            //---open g1 app's store page, falling back to the browser
            R.id.g1_layout -> try {
                // The market scheme is handled by an installed store app. If no activity can take
                // it, startActivity throws and the catch opens the web page instead.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "market://details?id=" +
                                    Shared.getInstance().gridPackage1
                        )
                    )
                )
            } catch (e: Exception) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            ("https://play.google.com/store/apps/details?id="
                                    + Shared.getInstance().gridPackage1)
                        )
                    )
                )
            }
            //---open g2 app's store page, falling back to the browser
            R.id.g2_layout -> try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "market://details?id=" +
                                    Shared.getInstance().gridPackage2
                        )
                    )
                )
            } catch (e: Exception) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            ("https://play.google.com/store/apps/details?id="
                                    + Shared.getInstance().gridPackage2)
                        )
                    )
                )
            }
            //---open g3 app's store page, falling back to the browser
            R.id.g3_layout -> try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "market://details?id=" +
                                    Shared.getInstance().gridPackage3
                        )
                    )
                )
            } catch (e: Exception) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            ("https://play.google.com/store/apps/details?id="
                                    + Shared.getInstance().gridPackage3)
                        )
                    )
                )
            }
            R.id.battery_percent_layout -> {
                Extensions.setFirebaseEvents(context, "battery_percentage")
                batteryThresholdDialog()
            }
            R.id.alert_when_screen_off_layout -> {
                Extensions.setFirebaseEvents(context, "alert_when_locked")
                // Flipping the switch in code goes through onCheckedChanged, so tapping the row
                // restyles and saves just as tapping the switch does.
                alertWhenScreenOffSwitch!!.isChecked = !alertWhenScreenOffSwitch!!.isChecked
            }
        }
    }

    /**
     * Opens a non-cancelable dialog with a seekbar for the threshold. Each change is saved at
     * once, so the save button only closes the dialog.
     */
    private fun batteryThresholdDialog() {
        val binding: BatteryDialougBinding = BatteryDialougBinding.inflate(layoutInflater)
        val dialog: AlertDialog = AlertDialog.Builder(context)
            .setView(binding.getRoot())
            .setCancelable(false).create()
        dialog.show()
        // The window is set after show(), once the dialog has created it. The transparent
        // background lets the custom layout's own shape show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.batteryThreshdoldTxtD.text = batteryPercent.toString() + " %"
        // The progress is set before the listener is attached, so opening the dialog does not
        // trigger a save.
        binding.batteryThreshdoldSeekbar.progress = batteryPercent
        binding.batteryThreshdoldSeekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean,
            ) {
                // Example: dragging to 5 gives 10, 95 gives 90, and 50 stays 50.
                var threshold = progress
                // keep the threshold within 10..90
                if (threshold <= 10) {
                    threshold = 10
                } else if (threshold >= 90) {
                    threshold = 90
                }
                // When the value was clamped, setting the progress moves the thumb back into range
                // and reports the clamped value through this same callback.
                binding.batteryThreshdoldSeekbar.progress = threshold
                binding.batteryThreshdoldTxtD.text = threshold.toString() + " %"
                batteryThresholdTxt!!.text = threshold.toString()
                batteryPercent = threshold
                // The value is written on every progress change, not only when the user lets go of
                // the thumb.
                Shared.getInstance()
                    .saveIntToPreferences(
                        getString(R.string.pref_battery_percent), threshold,
                        context!!
                    )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })


        // Only closes the dialog, because the value has already been stored.
        binding.saveDialoug.setOnClickListener(View.OnClickListener { v ->
            dialog.dismiss()
        })
    }

    /**
     * Confirmation shown when the screen-off alert is turned on. Cancel undoes the change; OK
     * keeps it.
     */
    private fun alertWhenLockedDialog() {
        val binding = AlertOnlyLockedDialougBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(
            context
        ).setView(binding.getRoot()).setCancelable(false).create()
        dialog.show()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Unchecking the switch here runs onCheckedChanged with false, which greys the row and
        // saves false.
        binding.cancel.setOnClickListener(View.OnClickListener {
            showDialog = true
            alertWhenScreenOffSwitch?.isChecked = false
            dialog.dismiss()
        })
        binding.ok.setOnClickListener(View.OnClickListener {
            showDialog = true
            dialog.dismiss()
        })
    }


    /**
     * Keeps the switch state, the row styling and the saved SCREEN_OFF_ON flag in agreement for
     * every change, whether it comes from the user, the row click or the dialog's cancel button.
     */
    override fun onCheckedChanged(v: CompoundButton, isChecked: Boolean) {
        when (v.id) {
            R.id.alert_when_screen_off_switch -> {
                alertWhenScreenOffSwitch!!.isChecked = false
                if (isChecked) {
                    alertWhenScreenOffSwitch!!.isChecked = true
                    alertWhenScreenOffTextview!!.setTextColor(requireContext().getColor(R.color.colorAccent))
                    alertWhenScreenOffMessageTextview!!.setTextColor(
                        requireContext().getColor(
                            R.color.colorAccent
                        )
                    )
                    alertWhenScreenOffLayoutBg!!.setBackgroundResource(R.drawable.rictangle)
                    // On the first enabling, showDialog is true, so the dialog opens and the flag
                    // is cleared until one of the dialog's buttons is pressed.
                    if (showDialog) {
                        showDialog = false
                        alertWhenLockedDialog()
                    }
                } else {
                    // The disabled colours and background mirror the enabled branch, so toggling
                    // back and forth restores the look each time.
                    alertWhenScreenOffTextview!!.setTextColor(requireContext().getColor(R.color.textDisabledColor))
                    alertWhenScreenOffMessageTextview!!.setTextColor(
                        requireContext().getColor(
                            R.color.textDisabledColor
                        )
                    )
                    alertWhenScreenOffLayoutBg!!.setBackgroundResource(R.drawable.rictangle_disable)
                }
                // The flag is saved for both states, so the value read by gettingPreference on the
                // next inflation matches the last switch position.
                Shared.getInstance().saveBooleanToPreferences(
                    resources.getString(R.string.SCREEN_OFF_ON), isChecked, requireActivity()
                )
            }
        }
    }
}
