/*
 * Hosts the settings screen as a ViewPager of two pages, flash modes then power saving, kept in
 * step with a TabLayout. onViewCreated fills the pager first, then links tab selection to page
 * changes, then registers the shared ad handler. The link runs both ways: a tapped tab scrolls the
 * pager, and a swiped page selects its tab.
 */
package com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tordario.extensions_hsb.utils.globalextensions.Extensions.logIt
import com.selmenix.color.R
import com.selmenix.color.databinding.FragmentSettingsBinding
import com.selmenix.color.flashlight.domain.utils.Extensions
import com.selmenix.color.flashlight.domain.utils.ads.NativeNewUpdated
import com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.settings.adapter.SettingsViewPagerAdapter
import com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.settings.fragments.FlashModesFragment
import com.selmenix.color.flashlight.presentation.activity.mainHome.fragments.settings.fragments.PowerSavingFragment
import com.selmenix.color.flashlight.presentation.baseComponent.BaseFragment

class SettingsFragment : BaseFragment() {
    /**
     * Holds the two pages and is filled afresh each time the view is created.
     */
    private lateinit var adapter: SettingsViewPagerAdapter

    lateinit var binding: FragmentSettingsBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //initAll
        initAndLoad()
        //Clicks
        clicks()
        //loadNative
        loadNative()
    }

    private fun loadNative() {
        // Fresh for each view. The load callback's Boolean decides whether a later call with 2
        // loads again.
        var isAdLoaded = false
        // This overwrites the same shared handler that MoreFragment sets, so only the fragment
        // whose view was created last reacts. This one loads only when passed 2.
        Extensions.loadAdForFragment = {
            logIt("load native $it", TAG = "NativeAd")
            if (it == 2 && !isAdLoaded) {
                NativeNewUpdated.loadNativeAd(
                    requireActivity(),
                    binding.nativeAdView.nativeAdShimmerView,
                    binding.nativeAdView.nativeAdView,
                    getString(R.string.home_native_small),
                    false
                ) { isAdLoaded = it }
                logIt("load native $it", TAG = "NativeAd")
            }
        }
    }

    private fun clicks() {
        // The tab position is used directly as the page index, so the tabs must be in the same
        // order as the pages added in setupViewPager.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Scrolls smoothly. The resulting onPageSelected selects this tab again, which
                // only reaches the empty onTabReselected, so the two listeners do not loop.
                binding.viewPagerSettings.setCurrentItem(tab.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    private fun initAndLoad() {
        setupViewPager(binding.viewPagerSettings)
    }

    private fun setupViewPager(viewPager: ViewPager) {
        // The page fragments are owned by the activity's fragment manager, not by this fragment's
        // child manager.
        val supportFragmentManager = requireActivity().supportFragmentManager
        adapter = SettingsViewPagerAdapter(supportFragmentManager)
        // Becomes position 0; the string is passed to the adapter along with the page.
        adapter.addFragment(FlashModesFragment(), "Flash_modes")
        // Becomes position 1, the last page.
        adapter.addFragment(
            PowerSavingFragment(), "powersaving"
        )
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // getTabAt returns null when the tab layout has fewer tabs than pages, and the
                // safe call then skips the selection.
                binding.tabLayout.getTabAt(position)?.select()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }
}
