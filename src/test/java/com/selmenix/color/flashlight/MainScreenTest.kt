/*
 * Builds MainActivity, reaches its tab strip by view position, and finds each tab's fragment by
 * type; TabsTest uses the same helpers. Every step idles the main looper for 100 ms, because the
 * ad loader answers a load only on a later looper turn. The tests check that a page gets its
 * native ad only once it is the current tab, and that the pager ignores touches.
 */
package com.selmenix.color.flashlight

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.selmenix.color.R
import com.selmenix.color.databinding.NativeAdNewLargeLayoutBinding
import com.selmenix.color.flashlight.domain.utils.viewPagerNew.NonSwiperViewPager
import com.selmenix.color.flashlight.presentation.activity.mainHome.MainActivity
import com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.home.HomeFragment
import com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.more.MoreFragment
import com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.settings.SettingsFragment
import com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.torch.TorchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric

/**
 * setup() takes the activity through create, start and resume. The 100 ms idle then runs the
 * posted ad answers and other posted work.
 */
fun openMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { Host.runLooperFor(100) }

/** The main tabs; the Settings tab holds a TabLayout of the same id, so it is not looked up by id. */
val MainActivity.mainTabs get() = (findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(1) as TabLayout

/**
 * Tab positions follow the title order the first test asserts: 0 Home, 1 Torch, 2 Settings, 3
 * More.
 */
fun MainActivity.selectTab(position: Int) {
    mainTabs.getTabAt(position)!!.select()
    Host.runLooperFor(100)
}

/**
 * Looks only at fragments in the activity's own fragment manager. first() throws if none of that
 * type is attached yet.
 */
inline fun <reified T : Fragment> MainActivity.page(): T = supportFragmentManager.fragments.filterIsInstance<T>().first()

/** The four tabs and the ad signal that each one waits for. */
class MainScreenTest : AppTest() {
    // Gives the title text only while the ad view is visible, so a page that has not loaded an ad
    // yields null.
    private fun NativeAdNewLargeLayoutBinding.shownAd() =
        if (nativeAdView.visibility == View.VISIBLE) appTitle.text.toString() else null

    @Test
    fun eachTabLoadsItsNativeAdOnlyWhenItBecomesCurrent() {
        val main = openMain()
        val tabs = main.mainTabs
        assertEquals(listOf("Home", "Torch", "Settings", "More"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals("Test ad", main.page<HomeFragment>().binding.nativeAdView.shownAd())
        // The Torch page is already attached next to Home but still shows no ad, so the ad is tied
        // to selection rather than creation.
        assertEquals(null, main.page<TorchFragment>().binding.nativeAdView.shownAd())

        main.selectTab(1)
        assertEquals("Test ad", main.page<TorchFragment>().binding.nativeAdView.shownAd())
        assertEquals(null, main.page<SettingsFragment>().binding.nativeAdView.shownAd())
        main.selectTab(2)
        assertEquals("Test ad", main.page<SettingsFragment>().binding.nativeAdView.shownAd())
        main.selectTab(3)
        assertEquals(3, main.findViewById<ViewPager>(R.id.viewPager)!!.currentItem)
        assertEquals("Test ad", main.page<MoreFragment>().binding.nativeAdView.shownAd())
    }

    @Test
    fun swipingDoesNotMoveThePager() {
        val pager = openMain().findViewById<NonSwiperViewPager>(R.id.viewPager)!!
        // An ACTION_DOWN at (10, 10) with down and event times of 0.
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0)
        assertFalse(pager.onInterceptTouchEvent(down))
        assertFalse(pager.onTouchEvent(down))
    }
}
