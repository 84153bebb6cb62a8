/*
 * Registers the preference stores and two view models as Koin singletons built from the Android
 * context or Application, so one instance is shared by every injection site.
 */
@file:JvmName("MyModuleKt")

package com.selmenix.color.flashlight.domain.koin.modules

import com.selmenix.color.flashlight.data.local.MyPref
import com.selmenix.color.flashlight.domain.utils.data.HSBPrefs
import com.selmenix.color.flashlight.domain.viewModels.AdsViewModel
import com.selmenix.color.flashlight.domain.viewModels.InstalledAppsViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val myModule = module {
    single { HSBPrefs(androidContext()) }
    single { MyPref(androidContext()) }
    // Declared with single, so these view models are not bound to any screen lifecycle.
    single { InstalledAppsViewModel(androidApplication()) }
    single { AdsViewModel(androidApplication()) }
}
