/*
 * Builds two activities: it reads the window brightness of the full-screen light, and the HTML
 * plus the loading dialog of the sheet viewer.
 */
package com.selmenix.color.flashlight

import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import com.selmenix.color.flashlight.presentation.activity.screenTorch.FullScreenLightActivity
import com.selmenix.color.flashlight.presentation.activity.testing.TestingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The full-screen light and the sheet viewer. */
class ScreensTest : AppTest() {
    @Test
    fun screenLightRunsAtFullBrightness() {
        val activity = Robolectric.buildActivity(FullScreenLightActivity::class.java).setup().get()
        // BRIGHTNESS_OVERRIDE_FULL is 1.0f, and the activity sets it by the time setup() returns.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, activity.window.attributes.screenBrightness)
    }

    @Test
    fun sheetViewerShowsTheFirstSheetAsATable() {
        val activity = Robolectric.buildActivity(TestingActivity::class.java).setup().get()
        // The WebView sits directly as the first child of the content frame.
        val webView = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        // The shadow keeps the data from the last loadDataWithBaseURL call.
        val html = shadowOf(webView).lastLoadDataWithBaseURL.data
        assertTrue(html.contains("<td style='padding:5px;'>Call</td><td style='padding:5px;'>200.0</td>"))
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        // onPageFinished is called by hand, because the shadow WebView never finishes a load; the
        // call must close the dialog.
        shadowOf(webView).webViewClient.onPageFinished(webView, "about:blank")
        assertFalse(loading.isShowing)
    }
}
