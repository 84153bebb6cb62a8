/*
 * Runs a home screen that turns flash on incoming calls and SMS notifications on or off, saves
 * each toggle and the blink timings in Shared preferences, and lets the user test the blink
 * pattern from two settings dialogs. Row taps and switch changes first check the camera and
 * phone-state permissions. A grant posts to isPermissionGranted, whose observer opens the call or
 * SMS dialog chosen by isSmsPermissionRequest. Tests run on an IO coroutine that blinks the torch
 * flashCount times with flashOnTime and flashOffTime sleeps, and stop once the
 * pref_call_off_key_broadcast_reciever flag reads true. Every bar move and every dialog save sets
 * that flag true, which is how a running test is halted.
 */
package com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.home

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.Camera
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import com.tordario.extensions_hsb.utils.globalextensions.Extensions.logIt
import com.tordario.extensions_hsb.utils.globalextensions.Extensions.toast
import com.tordario.extensions_hsb.utils.permissionH.PermissionH
import com.tordario.extensions_hsb.utils.viewextensions.ViewExtensions.safeClickListener
import com.selmenix.color.R
import com.selmenix.color.databinding.BeforePermissionDialogBinding
import com.selmenix.color.databinding.FragmentHomeBinding
import com.selmenix.color.databinding.IncommingCallDialogBinding
import com.selmenix.color.databinding.IncommingSmsDialogBinding
import com.selmenix.color.databinding.NotificationAccessDialogBinding
import com.selmenix.color.flashlight.data.local.Shared
import com.selmenix.color.flashlight.domain.utils.AppDefaultValues
import com.selmenix.color.flashlight.domain.utils.Extensions
import com.selmenix.color.flashlight.domain.utils.Extensions.checkCameraHardware
import com.selmenix.color.flashlight.domain.utils.Extensions.hasNotificationAccess
import com.selmenix.color.flashlight.domain.utils.Extensions.setFirebaseEvents
import com.selmenix.color.flashlight.domain.utils.ads.NativeNewUpdated
import com.selmenix.color.flashlight.presentation.activity.installedApps.NotificationsAppsActivity
import com.selmenix.color.flashlight.presentation.baseComponent.BaseFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeFragment : BaseFragment() {
    /**
     * True when the next tap on the call dialog's test button starts a test. Taps flip it, and it
     * goes back to true when a run ends, a call bar moves or the call dialog saves.
     */
    var startTest = true
    /**
     * Signals that both permissions are held. The call row posts it directly when nothing is
     * missing, and the PermissionH callback posts it after a grant.
     */
    private val isPermissionGranted = MutableLiveData<Boolean>()

    /**
     * Set when the other-apps row had to ask for notification access, so that onResume opens
     * NotificationsAppsActivity once access is there.
     */
    private var isLayoutClick: Boolean = false
    /**
     * Set when turning the SMS switch on needed notification access. onResume re-checks the switch
     * if access came back, and clears the flag either way.
     */
    private var isSmsLayoutClick: Boolean = false
    /**
     * Picks which dialog the observer opens after a grant: true from the SMS row, false from the
     * call row or the call switch.
     */
    private var isSmsPermissionRequest: Boolean = false
    /**
     * True while an SMS dialog test is running. toggleTestSms flips it; the end of any run and any
     * SMS bar move reset it to false.
     */
    var smsFlash = false
    /**
     * Holds the test button of whichever dialog was opened last. Both dialogs assign it before a
     * test can start, and the end-of-run reset and the SMS bar listeners relabel it.
     */
    lateinit var testSmsDialog: Button
    /**
     * Torch state as last set by flashOnOff or flashOnOffBelowO. Each call flips it, so one blink
     * takes two calls.
     */
    private var isFlashOn = false
    /**
     * Legacy camera, opened only on the fallback paths. flashRunnable releases it and sets it to
     * null when each run ends.
     */
    private var mCamera: Camera? = null

    lateinit var binding: FragmentHomeBinding
    /**
     * Requested together by checkHSBPermission. The click paths check the same two one by one
     * before showing the permission dialog.
     */
    private val permissions = listOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_PHONE_STATE
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Every later view access goes through binding, so nothing that touches it may run before
        // onCreateView.
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved switch states are applied before clicks() attaches the listeners. Restoring
        // isChecked therefore fires no listener: nothing is saved back and no permission dialog
        // opens.
        initAndLoad()
        clicks()
        myObservers()
    }


    private fun myObservers() {
        // LiveData keeps its last value and hands it to a view created again later, so a handled
        // true is set back to false. A grant asked for by the SMS row opens the SMS dialog.
        isPermissionGranted.observe(viewLifecycleOwner) {
            if (it) {
                isPermissionGranted.value = false
                if (isSmsPermissionRequest) inComingSmsDialog(requireActivity())
                else incomingCallDialog(requireActivity())
            }
        }
        loadNative()
    }

    /**
     * Installs a hook in Extensions.loadAdForFragment that loads the small native ad when called
     * with 0 and no ad has loaded yet. isAdLoaded is a local captured by the hook, so it starts
     * false again each time the view is created.
     */
    private fun loadNative() {
        var isAdLoaded = false

        Extensions.loadAdForFragment = {
            "load native $it".logIt("NativeAd")
            if (it == 0 && isAdLoaded.not()) {
                NativeNewUpdated.loadNativeAd(
                    requireActivity(),
                    binding.nativeAdView.nativeAdShimmerView,
                    binding.nativeAdView.nativeAdView,
                    getString(R.string.home_native_small),
                    false
                ) {
                    // Takes the loader's result, so a later call with 0 after a successful load
                    // does not load again, while a failed load leaves it false for another try.
                    isAdLoaded = it
                }
                "load native $it".logIt("NativeAd")
            }
        }
    }


    /**
     * Logs the screen event and restores both switches from preferences, defaulting to off when
     * nothing is saved.
     */
    private fun initAndLoad() {

        setFirebaseEvents(requireContext(), "Home_frag")

        binding.flashOnCallSwitch.isChecked = Shared.getInstance().getBooleanValueFromPreference(
            requireContext().getString(R.string.pref_call_mode_key),
            false,
            requireActivity()
        )

        val smsMode = Shared.getInstance().getBooleanValueFromPreference(
            requireContext().getString(R.string.pref_sms_key),
            false,
            requireContext()
        )

        binding.flashOnSmsSwitch.isChecked = smsMode

        // Only the SMS row gets its accent style here. Setting isChecked before the listener
        // exists does not run the listener's styling code.
        if (smsMode) {
            val color = requireContext().getColor(R.color.colorAccent)

            binding.flashOnSmsLayoutBg.setBackgroundResource(R.drawable.rictangle)
            binding.flashOnSmsTextview.setTextColor(color)
            binding.tapForMoreSettingsFos.setTextColor(color)
        }



    }

    private fun clicks() {



        // Turning the switch on needs CAMERA and READ_PHONE_STATE. If either is missing, the
        // permission dialog gets this switch so that a refusal can uncheck it.
        binding.flashOnCallSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                isSmsPermissionRequest = false


                // The checks run in order, so a missing camera permission is found first. Both
                // branches lead to the same dialog, which asks for both permissions.
                if (requireContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog(requireActivity(), buttonView as SwitchCompat)
                } else if (requireContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog(requireActivity(), buttonView as SwitchCompat)
                } else {

                    binding.flashOnCallLayoutBg.setBackgroundResource(R.drawable.rictangle)
                    binding.flashOnCallTextview.setTextColor(requireContext().getColor(R.color.colorAccent))
                    binding.tapForMoreSettingsFoc.setTextColor(requireContext().getColor(R.color.colorAccent))

                }
            } else {

                binding.flashOnCallTextview.setTextColor(requireContext().getColor(R.color.textDisabledColor))
                binding.tapForMoreSettingsFoc.setTextColor(requireContext().getColor(R.color.textDisabledColor))
                binding.flashOnCallLayoutBg.setBackgroundResource(R.drawable.rictangle_disable)

            }
            // Saved on every change, even while the permission dialog is still open. A later
            // refusal unchecks the switch, which runs this listener again with false and saves
            // false.
            Shared.getInstance().saveBooleanToPreferences(
                requireContext().getString(R.string.pref_call_mode_key), isChecked, requireActivity()
            )
        }

        binding.flashOnSmsSwitch.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked) {

                // Without notification access the alert opens, but the switch stays on and styled
                // meanwhile. Cancel unchecks it, and onResume unchecks it if access is still
                // missing.
                if (!requireContext().hasNotificationAccess()) {
                    isSmsLayoutClick = true
                    notificationAlert()

                }

                binding.flashOnSmsLayoutBg.setBackgroundResource(R.drawable.rictangle)
                binding.flashOnSmsTextview.setTextColor(requireContext().getColor(R.color.colorAccent))
                binding.tapForMoreSettingsFos.setTextColor(requireContext().getColor(R.color.colorAccent))

            } else {
                binding.flashOnSmsLayoutBg.setBackgroundResource(R.drawable.rictangle_disable)
                binding.flashOnSmsTextview.setTextColor(requireContext().getColor(R.color.textDisabledColor))
                binding.tapForMoreSettingsFos.setTextColor(requireContext().getColor(R.color.textDisabledColor))

            }

            // Both branches save the new state. The call and SMS toggles use separate keys.
            Shared.getInstance().saveBooleanToPreferences(
                requireContext().getString(R.string.pref_sms_key),
                isChecked,
                requireContext()
            )
        }

        // With both permissions already held, posting true makes the observer open the call
        // dialog. Otherwise the permission dialog gets a null switch, since a row tap has no
        // switch to undo.
        binding.flashOnCallLayout.safeClickListener {
            setFirebaseEvents(requireContext(), "flash_on_call")
            isSmsPermissionRequest = false

            if (requireContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog(requireActivity(), null)
            } else if (requireContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog(requireActivity(), null)
            } else {
                // postValue delivers on the main thread after this click returns. The observer
                // then resets the value to false.
                isPermissionGranted.postValue(true)
            }
        }

        binding.flashOnSmsLayout.safeClickListener {
            // Set before the permission checks, so a grant that arrives later through the observer
            // still opens the SMS dialog.
            isSmsPermissionRequest = true

            if (requireContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog(requireActivity(), null)
            } else if (requireContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog(requireActivity(), null)
            } else {
                // This event is logged only on the path where both permissions were already held.
                setFirebaseEvents(requireContext(), "flash_on_sms")
                inComingSmsDialog(requireActivity())
            }
        }

        // With notification access the app list opens at once. Otherwise isLayoutClick makes
        // onResume open it after the user comes back from settings with access granted.
        binding.flashOnOtherAppsLayout.safeClickListener {

            setFirebaseEvents(requireContext(), "flash_on_other_apps")

            if (requireContext().hasNotificationAccess()) {

                startActivity(
                    Intent(
                        activity, NotificationsAppsActivity::class.java
                    )
                )
            } else {
                isLayoutClick = true
                notificationAlert()

            }
        }
    }


    /**
     * PERMISSION
     */
    private fun showPermissionDialog(activity: Activity, switchCompat: SwitchCompat?) {
        val dialog = Dialog(requireContext())
        val dialogueBinding = BeforePermissionDialogBinding.inflate(
            activity.layoutInflater
        )
        val view = dialogueBinding.root
        dialog.setCancelable(false)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        try {
            // The !! is inside the try, so a missing window is caught and the dialog still shows,
            // only without the transparent background.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dialog.show()
        dialogueBinding.allow.setOnClickListener {
            checkHSBPermission(switchCompat)
            dialog.dismiss()
        }
        dialogueBinding.dontAllow.setOnClickListener {
            // Unchecking the call switch runs its listener, which greys the row and saves false.
            binding.flashOnCallSwitch.isChecked = false
            dialog.dismiss()
        }
    }

    /**
     * Asks PermissionH for both permissions with the given rationale and settings texts. The
     * callback posts true on a grant. On refusal it unchecks the given switch, which does nothing
     * when the request came from a row tap.
     */
    private fun checkHSBPermission(switchCompat: SwitchCompat?) {



        PermissionH.requestPermissions(
            permissions,
            requireActivity(),
            "Core fundamental are based on these permissions",
            "You need to allow necessary permissions in Settings manually",
            "OK", "Cancel"
        ) { permissionGranted ->

            if (permissionGranted) {
                isPermissionGranted.postValue(true)
                Log.e("PermissionCallBack", "Allowed")
            } else {
                switchCompat?.isChecked = false
            }


        }
    }

    private fun notificationAlert() {
        // OK sends the user to the system notification-listener settings. The result is read in
        // onResume when the screen comes back, not here.
        val popupDialog = AlertDialog.Builder(requireContext()).create()
        popupDialog.setCancelable(false)
        popupDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val binding =
            NotificationAccessDialogBinding.inflate(LayoutInflater.from(requireContext()))
        popupDialog.setView(binding.root)

        binding.okBtn.setOnClickListener {
            // If starting the settings screen fails, a toast is shown instead. The dialog is
            // dismissed on both paths.
            kotlin.runCatching {
                startActivity(
                    Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS").apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                )
            }.onFailure {
                Toast.makeText(
                    requireContext(),
                    "Oops! Something went wrong, please try again.",
                    Toast.LENGTH_LONG
                ).show()
            }

            popupDialog.dismiss()
        }
        binding.cancelBtn.setOnClickListener {
            // this.binding is needed because the local val binding above shadows the fragment's
            // binding. Unchecking the switch also runs its listener, which saves false.
            this.binding.flashOnSmsSwitch.isChecked = false
            isSmsLayoutClick = false
            isLayoutClick = false
            popupDialog.dismiss()
        }
        popupDialog.show()
    }

    /**
     * Loads the call on and off times, defaulting to 200 ms each, positions the bars, and wires
     * the test, save and bar controls. All values live under the call keys, which are kept apart
     * from the SMS keys.
     */
    private fun incomingCallDialog(activity: Activity) {
        val dialog = AlertDialog.Builder(activity).create()
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dialogBinding = IncommingCallDialogBinding.inflate(
            activity.layoutInflater
        )
        // Pointing testSmsDialog at this button lets the end-of-run reset in executeFlashTask
        // relabel the call test button.
        testSmsDialog = dialogBinding.testDialog

        dialog.setView(dialogBinding.root)
        val onTime = Shared.getInstance().getIntValueFromPreference(
            activity.getString(R.string.mypref_on_time_pref), 200, activity
        )
        val offTime = Shared.getInstance().getIntValueFromPreference(
            activity.getString(R.string.mypref_off_time_pref), 200, activity
        )

        // seekbar steps are 100 ms each
        dialogBinding.flashOnTimeSeekbar.progress = onTime / 100;

        // Bars show whole 100 ms steps, so stored values truncate: 200 gives progress 2, and the
        // 50 ms stored for step 0 gives 50 / 100 = 0. Bars are positioned before their listeners
        // are attached, so this does not save values or stop a test.
        dialogBinding.flashOffTimeSeekbar.progress = offTime / 100;


        dialogBinding.flashOnTimeMs.text = requireContext().getString(R.string.ms_format, onTime)

        dialogBinding.flashOffTimeNum.text =
            requireContext().getString(R.string.ms_format, offTime)

        dialogBinding.testDialog.safeClickListener {

            // Starting writes the stop flag as false so the loop's check lets it run. It then
            // loads the count and fresh timings before launching. Stopping only writes true, and
            // the running loop sees it before its next blink, after the current on and off sleeps
            // finish.
            if (startTest) {
                startTest = false
                dialogBinding.testDialog.setText(activity.getString(R.string.stop_test))

                Shared.getInstance().saveBooleanToPreferences(
                    activity.getString(R.string.pref_call_off_key_broadcast_reciever),
                    false,
                    activity
                )

                // The call test uses a fixed count from AppDefaultValues rather than a saved one.
                // The on and off times come from the call keys just written by the bars.
                flashCount = AppDefaultValues.instance.FLASH_NON_STOP_TEST_COUNT
                flashOnTime = Shared.getInstance().getIntValueFromPreference(
                    activity.getString(R.string.mypref_on_time_pref), 200, activity
                )

                flashOffTime = Shared.getInstance().getIntValueFromPreference(
                    activity.getString(R.string.mypref_off_time_pref), 200, activity
                )

                executeFlashTask()

            } else {
                startTest = true
                dialogBinding.testDialog.setText(activity.getString(R.string.start_test))
                Shared.getInstance().saveBooleanToPreferences(
                    activity.getString(R.string.pref_call_off_key_broadcast_reciever),
                    true,
                    activity
                )
            }
        }

        dialogBinding.saveDialoug.safeClickListener {

            // Saving sets the stop flag, which ends any running test at its next check, so the
            // next tap starts one.
            Shared.getInstance().saveBooleanToPreferences(
                activity.getString(R.string.pref_call_off_key_broadcast_reciever),
                true,
                activity
            )
            startTest = true

            dialog.dismiss()
        }


        dialogBinding.flashOnTimeSeekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, p2: Boolean) {
                // Moving a bar stops a running test and puts the button back in its start state;
                // the new value is read from preferences when the next test starts.
                Shared.getInstance().saveBooleanToPreferences(activity.getString(R.string.pref_call_off_key_broadcast_reciever), true, activity)
                startTest = true
                dialogBinding.testDialog.setText(activity.getString(R.string.start_test))

                // Step 0 would mean 0 ms, so it is raised to 50 ms. Otherwise progress 3 gives 3 ×
                // 100 = 300 ms.
                val milliseconds = if (progress < 1) 50 else progress * 100

                Shared.getInstance().saveIntToPreferences(
                    activity.getString(R.string.mypref_on_time_pref), milliseconds, activity
                )

                dialogBinding.flashOnTimeMs.text =
                    requireContext().getString(R.string.ms_format, milliseconds)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        dialogBinding.flashOffTimeSeekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Works the same as the on-time bar, but writes the off-time key and label.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, p2: Boolean) {
                Shared.getInstance().saveBooleanToPreferences(activity.getString(R.string.pref_call_off_key_broadcast_reciever), true, activity)
                startTest = true
                dialogBinding.testDialog.setText(activity.getString(R.string.start_test))

                val milliseconds = if (progress < 1) 50 else progress * 100


                Shared.getInstance().saveIntToPreferences(
                    activity.getString(R.string.mypref_off_time_pref), milliseconds, activity
                )

                dialogBinding.flashOffTimeNum.text =
                    requireContext().getString(R.string.ms_format, milliseconds)

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })




        dialog.show()
    }

    /**
     * Shows the dialog first, then fills it in from the SMS keys: on and off times defaulting to
     * 200 ms, and a flash count defaulting to FLASH_SMS_COUNT.
     */
    private fun inComingSmsDialog(activity: Activity) {

        // Inflate and set the layout for the dialog
        val binding = IncommingSmsDialogBinding.inflate(LayoutInflater.from(requireContext()))
        val dialog =
            AlertDialog.Builder(requireContext()).create()
        dialog.setView(binding.root)
        dialog.setCancelable(false)

        try {
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }


        dialog.show()

        // Re-points the shared button at this dialog's test button. toggleTestSms, the bar
        // listeners and the end-of-run reset all relabel it through this field.
        testSmsDialog = binding.testSmsDialoug
        // set views


        val onTime = Shared.getInstance().getIntValueFromPreference(
            activity.getString(R.string.mypref_sms_on_time), 200, requireContext()
        )
        val offTime = Shared.getInstance().getIntValueFromPreference(
            activity.getString(R.string.mypref_sms_off_time), 200, requireContext()
        )
        val timesFlash = Shared.getInstance().getIntValueFromPreference(
            activity.getString(R.string.flash_per_sms_key), AppDefaultValues.instance.FLASH_SMS_COUNT, requireContext()
        )

        binding.onTimeSmsTxtview.also {
            it.text = activity.getString(
                R.string.ms_format, onTime
            )
        }
        binding.offTimeSmsNum.text = activity.getString(
            R.string.ms_format, offTime
        )

        // Positioned before the listeners below are attached, so filling in saved values does not
        // fire them, write the values back or stop a test.
        binding.flashOnTimeSeekbar.progress = onTime / 100
        binding.flashOffTimeSeekbar.progress = offTime / 100
        binding.flashtimesTxtview.text = activity.getString(
            R.string.times_format, timesFlash
        )


        // Both timing bars share one listener factory and differ only in the key and label they
        // write.
        binding.flashOnTimeSeekbar.setOnSeekBarChangeListener(
            createSeekBarChangeListener(
                R.string.mypref_sms_on_time,
                binding.onTimeSmsTxtview,
                R.string.ms_format
            )
        )


        binding.flashOffTimeSeekbar.setOnSeekBarChangeListener(
            createSeekBarChangeListener(
                R.string.mypref_sms_off_time,
                binding.offTimeSmsNum,
                R.string.ms_format
            )
        )



        // Set before its listener is attached, for the same reason. The bar sits at count - 1.
        binding.flashTimesSmsSeekbr.progress = timesFlash - 1
        // The count bar is offset by one, so a stored count of 5 sits at progress 4 and progress 0
        // means one flash.
        binding.flashTimesSmsSeekbr.setOnSeekBarChangeListener(
            createFlashTimesChangeListener(
                binding.flashtimesTxtview
            )
        )

        // The same button both starts and stops. toggleTestSms decides which from smsFlash.
        testSmsDialog.safeClickListener {
            toggleTestSms()
        }

        binding.saveSmsDialoug.safeClickListener {

            // Writing true stops a running test before its next blink. The dialog then closes.
            Shared.getInstance().saveBooleanToPreferences(
                activity.getString(R.string.pref_call_off_key_broadcast_reciever),
                true,
                requireContext()
            )
            dialog.dismiss()
        }

    }

    /**
     * Builds the listener for one SMS timing bar. Any move stops a running test by writing the
     * stop flag, clearing smsFlash and relabelling the button. It then saves the step in
     * milliseconds under preferenceKeyRes and shows it with formatRes. For example, progress 4
     * saves 400 ms and progress 0 saves 50 ms.
     */
    private fun createSeekBarChangeListener(
        preferenceKeyRes: Int,
        timeTextView: TextView,
        formatRes: Int
    ): SeekBar.OnSeekBarChangeListener {
        return object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, p2: Boolean) {

                Shared.getInstance().saveBooleanToPreferences(
                    requireContext().getString(R.string.pref_call_off_key_broadcast_reciever),
                    true,
                    requireContext()
                )

                smsFlash = false
                testSmsDialog.setText(getString(R.string.start_test))

                val milliseconds = if (progress < 1) 50 else progress * 100

                Shared.getInstance().saveIntToPreferences(
                    getString(preferenceKeyRes),
                    milliseconds,
                    requireContext()
                )

                timeTextView.text = getString(formatRes, milliseconds)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        }
    }

    /**
     * Builds the SMS count bar listener. Like the timing bars, it stops a running test. It saves
     * progress + 1 under flash_per_sms_key, so progress 0 saves 1 and progress 9 saves 10.
     */
    private fun createFlashTimesChangeListener(flashTimesTextview: TextView): SeekBar.OnSeekBarChangeListener {
        return object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, p2: Boolean) {

                Shared.getInstance().saveBooleanToPreferences(
                    getString(R.string.pref_call_off_key_broadcast_reciever),
                    true,
                    requireContext()
                )

                smsFlash = false
                testSmsDialog.setText(getString(R.string.start_test))

                val timesFlash = progress + 1

                Shared.getInstance().saveIntToPreferences(
                    getString(R.string.flash_per_sms_key), timesFlash, requireContext()
                )

                flashTimesTextview.text = getString(R.string.times_format, timesFlash)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        }
    }

    /**
     * Flips smsFlash and writes the stop flag as its inverse. Starting writes false so the loop
     * runs; stopping writes true so the loop breaks at its next check. The count and both times
     * are reloaded from the SMS keys on every toggle, but a job is launched only when starting.
     * Stopping leaves the running job to end on its own.
     */
    private fun toggleTestSms() {
        smsFlash = !smsFlash

        testSmsDialog.text = getString(if (smsFlash) R.string.stop_test else R.string.start_test)

        Shared.getInstance().saveBooleanToPreferences(
            getString(R.string.pref_call_off_key_broadcast_reciever),
            !smsFlash,
            requireContext()
        )

        flashCount = Shared.getInstance().getIntValueFromPreference(
            getString(R.string.flash_per_sms_key),
            AppDefaultValues.instance.FLASH_SMS_COUNT,
            requireContext()
        )

        flashOnTime = Shared.getInstance().getIntValueFromPreference(
            getString(R.string.mypref_sms_on_time), 200, requireContext()
        )

        flashOffTime = Shared.getInstance().getIntValueFromPreference(
            getString(R.string.mypref_sms_off_time), 200, requireContext()
        )

        if (smsFlash) {
            executeFlashTask()
        }
    }

    /**
     * Handle for the latest test run. Each executeFlashTask call replaces it.
     */
    private var flashTaskJob: Job? = null

    /**
     * Runs the legacy-camera loop on an IO thread, then resets smsFlash and the label on the main
     * thread. Its job is not stored in flashTaskJob, so executeFlashTask does not cancel it.
     */
    private fun startFlashTaskBelowOreo() {
        lifecycleScope.launch(Dispatchers.IO) {
            flashRunnableBelowO()
            withContext(Dispatchers.Main) {
                smsFlash = false
                testSmsDialog.setText(requireContext().getString(R.string.start_test))
            }
        }
    }

    private fun executeFlashTask() {
        // Cancelling does not interrupt the earlier job's blocking loop, since the loop has no
        // suspension points. Its withContext step then throws CancellationException instead of
        // running the reset.
        flashTaskJob?.cancel() // Cancel the previous job, if any
        // lifecycleScope cancels the job with the fragment, so the reset below does not run on a
        // fragment that is gone.
        flashTaskJob = lifecycleScope.launch(Dispatchers.IO) {
            // Blocks this IO thread for up to flashCount × (flashOnTime + flashOffTime). For
            // example, 5 × (200 + 200) = 2000 ms.
            flashRunnable()
            withContext(Dispatchers.Main) {
                smsFlash = false
                startTest = true
                testSmsDialog.setText(requireContext().getString(R.string.start_test))
            }
        }
    }

    /**
     * Legacy camera parameters, filled when a camera is opened and changed in place to switch the
     * torch mode.
     */
    private var params: Camera.Parameters? = null
    /**
     * The first read calls requireContext, so it must happen while the fragment is attached. After
     * that the cached application context stays readable after detachment.
     */
    private val appContext: Context by lazy { requireContext().applicationContext }
    /**
     * Blinks flashCount times on the camera2 torch, checking the stop flag before each blink, with
     * false as the default when the flag is absent. It then switches the torch off on the first
     * camera id, whichever way the loop ended.
     */
    private fun flashRunnable() {
        try {
            // A stop request waits at most one on-plus-off cycle. With a count of 3 and no stop,
            // blinks 0, 1 and 2 run.
            for (i in 0 until flashCount) {
                Log.e("loop ", "at $i")
                if (Shared.getInstance().getBooleanValueFromPreference(
                        getString(R.string.pref_call_off_key_broadcast_reciever), false, requireContext()
                    )
                ) break
                blinkFlash()
            }
            // Forces the torch off after a break too, which can come in the middle of the on and
            // off sequence that flashOnOff keeps in isFlashOn.
            val camManager =
                appContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            try {
                val cameraId = camManager.cameraIdList[0]
                camManager.setTorchMode(cameraId, false)
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            // Catches failures from the whole run, including an empty camera id list, which throws
            // on index 0 and is not a CameraAccessException. The toast fails on this IO thread, or
            // once the fragment is gone, and runCatching absorbs that.
            runCatching { requireContext().toast("Camera is used by another app flash will not Blink") }
        } finally {
            // The legacy camera, if the fallback opened it, is kept for the run and let go here.
            mCamera?.release()
            mCamera = null
        }
    }


    /**
     * Runs the same loop with the legacy Camera API. It opens the camera and starts the preview,
     * blinks until the count or the stop flag, then stops the preview and releases the camera. Any
     * failure inside runCatching leads to the toast in onFailure.
     */
    private fun flashRunnableBelowO() {

        runCatching{
            mCamera = Camera.open()
            params = mCamera?.parameters
            mCamera?.startPreview()
            for (i in 0 until flashCount) {
                if (Shared.getInstance().getBooleanValueFromPreference(
                        getString(R.string.pref_call_off_key_broadcast_reciever), false, requireContext()
                    )
                ) break
                blinkFlashBelowO()
            }
            mCamera?.stopPreview()
            mCamera?.release()
        }.onFailure {
            requireActivity() toast "Camera is used by another app flash will not Blink"

        }
    }

    /**
     * One blink: toggle, sleep flashOnTime, toggle back, sleep flashOffTime. An interrupt during
     * the first sleep returns before the second toggle and sets the interrupt flag again. The
     * torch then stays as it was until flashRunnable's final off.
     */
    private fun blinkFlash() {
        flashOnOff()
        try {
            Thread.sleep(flashOnTime.toLong())
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Log.e("Interrupt 1", e.toString())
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
     * The count and timings are copied from preferences by the test starters just before a run is
     * launched, and read by the loop on the IO thread.
     */
    private var flashCount = 0
    private var flashOnTime = 0
    private var flashOffTime = 0

    /**
     * Same cycle and interrupt handling as blinkFlash, using the legacy toggle.
     */
    private fun blinkFlashBelowO() {
        flashOnOffBelowO()
        try {
            Thread.sleep(flashOnTime.toLong())
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Log.e("Interrupt 1", e.toString())
            Thread.currentThread().interrupt()
            e.printStackTrace()
            return
        }
        flashOnOffBelowO()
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
     * Toggles the torch by isFlashOn. Off uses setTorchMode when appContext.checkCameraHardware()
     * is true, otherwise the legacy parameters. Any exception other than CameraAccessException
     * retries the legacy off and ignores a failure there. On uses setTorchMode on the first camera
     * id and falls back to the legacy camera when that throws.
     */
    private fun flashOnOff() {
        if (isFlashOn) {
            // The application context still serves once the fragment is gone, so a blink under
            // way when the screen closes still turns the torch off.
            val camManager =
                appContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            try {
                val cameraId = camManager.cameraIdList[0]
                if (appContext.checkCameraHardware()) {
                    camManager.setTorchMode(cameraId, false)
                } else {
                    params!!.flashMode = Camera.Parameters.FLASH_MODE_OFF
                    mCamera!!.parameters = params
                    isFlashOn = false
                }
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            } catch (ie: IllegalArgumentException) {
                try {
                    params!!.flashMode = Camera.Parameters.FLASH_MODE_OFF
                    mCamera!!.parameters = params
                    isFlashOn = false
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
                try {
                    params!!.flashMode = Camera.Parameters.FLASH_MODE_OFF
                    mCamera!!.parameters = params
                    isFlashOn = false
                } catch (e: Exception) {
                }
            }
            // Set false even when every off path failed, so the next call always takes the on
            // branch.
            isFlashOn = false
        } else {
            val camManager =
                appContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            try {
                val cameraId = camManager.cameraIdList[0]
                camManager.setTorchMode(cameraId, true)
            } catch (e: CameraAccessException) {
                // An exception thrown inside these fallback blocks, such as Camera.open() failing
                // while another client holds the camera, propagates up to flashRunnable, which
                // shows the toast. The camera is opened once per run.
                e.printStackTrace()
                if (mCamera == null) mCamera = Camera.open()
                params = mCamera?.parameters
                mCamera?.startPreview()
                params?.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                mCamera?.parameters = params
            } catch (ex: java.lang.Exception) {
                if (mCamera == null) mCamera = Camera.open()
                params = mCamera?.parameters
                mCamera?.startPreview()
                params?.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                mCamera?.parameters = params
            }
            // Reached only when no exception escaped the branch above. A failed fallback leaves
            // isFlashOn false.
            isFlashOn = true
        }
    }

    /**
     * Legacy toggle. The on branch assigns a newly opened Camera to mCamera, starts the preview
     * and sets torch mode. The off branch only sets FLASH_MODE_OFF on the current mCamera and does
     * not release it.
     */
    private fun flashOnOffBelowO() {
        if (isFlashOn) {
            params!!.flashMode = Camera.Parameters.FLASH_MODE_OFF
            mCamera!!.parameters = params
            isFlashOn = false
        } else {
            mCamera = Camera.open()
            params = mCamera?.parameters
            mCamera?.startPreview()
            params?.flashMode = Camera.Parameters.FLASH_MODE_TORCH
            mCamera?.parameters = params
            isFlashOn = true
        }
    }

    /**
     * Completes requests left pending by notificationAlert when the user comes back from settings,
     * and checks notification access again on every resume.
     */
    override fun onResume() {
        super.onResume()
        val access = requireContext().hasNotificationAccess()

        if (access) {

            // Checking the switch again runs its listener. Access is now present, so it skips the
            // alert, styles the row and saves true.
            if (isSmsLayoutClick) binding.flashOnSmsSwitch.isChecked = true
            isSmsLayoutClick = false

            if (isLayoutClick) startActivity(
                Intent(
                    activity, NotificationsAppsActivity::class.java
                )
            )
            isLayoutClick = false

        } else {
            // Without access the SMS switch is forced off on every resume. The listener runs only
            // if this changes the state, and then it saves false.
            binding.flashOnSmsSwitch.isChecked = false
            isSmsLayoutClick = false
            isLayoutClick = false
        }

    }

}
