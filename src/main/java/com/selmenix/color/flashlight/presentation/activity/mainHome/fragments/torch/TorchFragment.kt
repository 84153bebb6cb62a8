/*
 * Handles the torch screen's taps. The torch row switches the camera torch through CameraManager,
 * the SOS row starts or stops the blink service, and the screen-light row opens
 * FullScreenLightActivity. Three tiles open store pages for package names held in Shared. The two
 * booleans are only this fragment's record of what it last turned on; they start false and drive
 * the button labels.
 */
package com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.torch

import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tordario.extensions_hsb.utils.globalextensions.Extensions.openPlayStoreWithAPID
import com.tordario.extensions_hsb.utils.globalextensions.Extensions.toast
import com.tordario.extensions_hsb.utils.viewextensions.ViewExtensions.safeClickListener
import com.selmenix.color.R
import com.selmenix.color.databinding.FragmentTorchBinding
import com.selmenix.color.flashlight.data.local.Shared
import com.selmenix.color.flashlight.domain.utils.Extensions
import com.selmenix.color.flashlight.domain.utils.Feature
import com.selmenix.color.flashlight.presentation.activity.screenTorch.FullScreenLightActivity
import com.selmenix.color.flashlight.presentation.baseComponent.BaseFragment
import kotlin.jvm.internal.Ref

/** The torch, the SOS blinker, the screen light and three store tiles. */
class TorchFragment : BaseFragment() {
    lateinit var binding: FragmentTorchBinding
    private var isTorchOn = false
    private var isSosOn = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTorchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes a new LoadNativeAdCallback, holding a fresh BooleanRef and this fragment, to
        // Extensions.loadAdForFragment.
        Extensions.loadAdForFragment = LoadNativeAdCallback(Ref.BooleanRef(), this)
        binding.starttourchLayout.safeClickListener { toggleTorch() }
        binding.startSOSLayout.safeClickListener { toggleSos() }
        binding.startScreenlightLayout.safeClickListener {
            startActivity(Intent(requireContext(), FullScreenLightActivity::class.java))
        }
        // Each tile reads its package from Shared when tapped, not when the view is built.
        binding.g1Layout.safeClickListener { requireActivity().openPlayStoreWithAPID(Shared.getInstance().gridPackage1) }
        binding.g2Layout.safeClickListener { requireActivity().openPlayStoreWithAPID(Shared.getInstance().gridPackage2) }
        binding.g3Layout.safeClickListener { requireActivity().openPlayStoreWithAPID(Shared.getInstance().gridPackage3) }
    }

    private fun toggleTorch() {
        val cameraManager = requireContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // Only the first camera id is used. An empty id list, a busy camera or any other failure
        // lands in the catch, which toasts and returns before isTorchOn flips, so the flag and
        // label keep matching the last call that worked.
        try {
            cameraManager.setTorchMode(cameraManager.cameraIdList[0], !isTorchOn)
        } catch (e: Exception) {
            requireContext() toast "Camera is used by another app, torch will not turn on"
            return
        }
        isTorchOn = !isTorchOn
        binding.starttourchTextview.setText(if (isTorchOn) R.string.stop_torch_light else R.string.start_torch_light)
    }

    private fun toggleSos() {
        // The flag flips first, so the preference below and the start-or-stop choice both use the
        // new value: turning SOS on writes false, and turning it off writes true before the
        // service is stopped.
        isSosOn = !isSosOn
        // The blink service polls this flag before each blink: false lets it run, true stops it.
        Shared.getInstance().saveBooleanToPreferences(getString(R.string.pref_call_off_key_broadcast_reciever), !isSosOn, requireContext())
        if (isSosOn) {
            Shared.getInstance().startFlashBlinkService(Feature.SOS.name, requireContext(), "CameraBlinkFlashServices")
        } else {
            Shared.getInstance().stopFlashBlinkService(requireContext(), "CameraBlinkFlashServices")
        }
        binding.startsosTextview.setText(if (isSosOn) R.string.stop_blinking else R.string.start_sos_light)
    }
}
