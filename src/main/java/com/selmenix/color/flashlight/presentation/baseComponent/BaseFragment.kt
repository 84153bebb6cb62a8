/*
 * Gives subclassing fragments preference objects, each fetched from Koin lazily on first access.
 */
package com.selmenix.color.flashlight.presentation.baseComponent

import androidx.fragment.app.Fragment
import com.selmenix.color.flashlight.data.local.MyPref
import com.selmenix.color.flashlight.domain.utils.data.HSBPrefs
import org.koin.android.ext.android.inject

open class BaseFragment : Fragment() {

    val myPref: MyPref by inject()
    /**
     * This and appPref request the same unqualified HSBPrefs binding.
     */
    val adMobPref: HSBPrefs by inject()
    val appPref: HSBPrefs by inject()

}
