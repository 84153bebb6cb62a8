package com.selmenix.color.flashlight

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selmenix.color.R
import com.selmenix.color.flashlight.presentation.activity.launcher.MainLauncherActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app under Robolectric, its host here: MyApp and the launcher as the manifest says,
 * the main looper run until "Let's Start" shows, a tap on it, and then the screen on top with the
 * texts that it shows. Run it with: mvn test -Dtest=StartApp (it is not part of the test run).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun start() {
        Host.connectInternet()
        val launcher = Robolectric.buildActivity(MainLauncherActivity::class.java).setup().get()
        val letsStart = launcher.findViewById<View>(R.id.lets_start)!!
        Host.runLooperUntil { letsStart.visibility == View.VISIBLE }
        println("Let's Start shown: ${letsStart.visibility == View.VISIBLE}")
        letsStart.performClick()
        Host.runLooperFor(2000)
        val next = shadowOf(launcher).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(next.component!!.className) as Class<android.app.Activity>
        val top = Robolectric.buildActivity(screen, next).setup().get()
        Host.runLooperFor(100)
        println("On top: ${top.javaClass.simpleName}")
        printTexts(top.window.decorView)
    }

    private fun printTexts(view: View) {
        if (!view.isShown || !view.getGlobalVisibleRect(android.graphics.Rect())) return
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
