/*
 * Hosts four tab fragments on a pager. When a tab becomes current, the ad loader that tab
 * registered is the one called. A fragment lifecycle callback copies the static
 * Extensions.loadAdForFragment into adHooks for each tab as its view is created. signalAd puts the
 * current tab's copy back before calling it with the tab's position.
 */
package com.selmenix.color.flashlight.presentation.activity.mainHome

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.selmenix.color.R
import com.selmenix.color.flashlight.domain.utils.Extensions
import com.selmenix.color.flashlight.domain.utils.viewPagerNew.NonSwiperViewPager
import com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.home.HomeFragment
import com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.more.MoreFragment
import com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.settings.SettingsFragment
import com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.settings.adapter.SettingsViewPagerAdapter
import com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.torch.TorchFragment
import com.selmenix.color.flashlight.presentation.baseComponent.BaseActivity

/**
 * The four tabs, Home, Torch, Settings and More, on a pager that only a tab tap moves. When tab N
 * becomes current, Extensions.loadAdForFragment gets N, so that tab loads its native ad.
 */
class MainActivity : BaseActivity() {
    /**
     * The index order here sets the page order, and titles and icons are matched to pages by the
     * same index.
     */
    private val pages = listOf<Fragment>(HomeFragment(), TorchFragment(), SettingsFragment(), MoreFragment())
    private val titles = listOf(R.string.home, R.string.torch, R.string.settings, R.string.more)
    private val icons = listOf(R.drawable.home_selectr, R.drawable.flashlight_selectr, R.drawable.settings_selectr, R.drawable.more_selectr)

    /** Each tab sets the one shared ad hook when its view is made; this keeps each tab's own. */
    private val adHooks = HashMap<Fragment, (Int) -> Unit>()
    private lateinit var viewPager: NonSwiperViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        viewPager = findViewById(R.id.viewPager)!!
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)!!

        // Registered before the adapter is set, so every view the adapter creates is seen. false
        // limits the callback to fragments of this manager, which is where the pages are added.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                // This runs after the tab's own view setup, so the hook read here is the one that
                // tab just set. The next line covers the first tab, whose view appears without any
                // page being selected.
                if (f in pages) Extensions.loadAdForFragment?.let { adHooks[f] = it }
                if (f === pages[viewPager.currentItem]) signalAd(viewPager.currentItem)
            }
        }, false)

        viewPager.isUserInputEnabled = false
        viewPager.adapter = SettingsViewPagerAdapter(supportFragmentManager).apply {
            pages.forEachIndexed { i, page -> addFragment(page, getString(titles[i])) }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = signalAd(position)
        })
        tabLayout.setupWithViewPager(viewPager)
        icons.forEachIndexed { i, icon -> tabLayout.getTabAt(i)?.setIcon(icon) }
    }

    private fun signalAd(position: Int) {
        // If no hook is stored for the tab, the shared hook is left alone and nothing is called.
        // For example, selecting Settings gives position 2, which restores its hook and calls it
        // with 2.
        Extensions.loadAdForFragment = adHooks[pages[position]] ?: return
        Extensions.loadAdForFragment?.invoke(position)
    }
}
