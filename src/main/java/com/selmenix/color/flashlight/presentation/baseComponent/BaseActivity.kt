/*
 * Base activity that gives subclasses shared preferences and view models through Koin's inject
 * delegates. Each one is resolved lazily on first access.
 */
package com.selmenix.color.flashlight.presentation.baseComponent

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.selmenix.color.flashlight.data.local.MyPref
import com.selmenix.color.flashlight.domain.utils.data.HSBPrefs
import com.selmenix.color.flashlight.domain.viewModels.AdsViewModel
import com.selmenix.color.flashlight.domain.viewModels.InstalledAppsViewModel
import org.koin.android.ext.android.inject

open class BaseActivity : AppCompatActivity() {

    /**
     * adMobPref and appPref ask for the same type with no qualifier, so Koin resolves both from
     * the same HSBPrefs definition.
     */
    val adMobPref: HSBPrefs by inject()
    val appPref: HSBPrefs by inject()
    val myPref: MyPref by inject()

    val installedAppsViewModel: InstalledAppsViewModel by inject()
    val adsViewModel: AdsViewModel by inject()

    /**
     * Adds nothing beyond the superclass call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
