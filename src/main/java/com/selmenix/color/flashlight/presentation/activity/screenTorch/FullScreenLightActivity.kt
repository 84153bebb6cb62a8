/*
 * Shows a full-screen layout and forces this window's brightness to the maximum level while the
 * activity is visible.
 */
package com.selmenix.color.flashlight.presentation.activity.screenTorch

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.selmenix.color.databinding.ActivityScreenLightBinding
import com.selmenix.color.flashlight.domain.utils.Extensions.enableFullScreen

class FullScreenLightActivity : AppCompatActivity() {
    private val binding by lazy {
        ActivityScreenLightBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableFullScreen()
        setContentView(binding.root)

        setDisplayBrightness()
    }


    /**
     * The override belongs to this window only, so the system brightness setting is left
     * unchanged.
     */
    private fun setDisplayBrightness() {
        val layout = window.attributes
        layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        // Reassigning window.attributes is what pushes the edited LayoutParams to the window;
        // changing the copy alone has no effect.
        window.attributes = layout
    }
}
