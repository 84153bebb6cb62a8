/*
 * Registers MyRemoteConfig as a singleton, with Koin resolving its HSBPrefs dependency.
 */
@file:JvmName("NetworkModuleKt")

package com.selmenix.color.flashlight.domain.koin.modules

import com.selmenix.color.flashlight.data.remote.MyRemoteConfig
import org.koin.dsl.module

val networkModule = module {
    single { MyRemoteConfig(get()) }
}
