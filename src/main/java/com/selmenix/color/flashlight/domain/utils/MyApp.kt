/*
 * Runs app startup in order: it starts Koin with two modules, gives the app context to the ads
 * view model, initializes Firebase, then requests a remote config fetch. Both dependencies are
 * resolved lazily from Koin, so they must not be touched before startKoin runs.
 */
package com.selmenix.color.flashlight.domain.utils

import androidx.multidex.MultiDexApplication
import com.google.firebase.FirebaseApp
import com.selmenix.color.flashlight.data.remote.MyRemoteConfig
import com.selmenix.color.flashlight.domain.koin.modules.myModule
import com.selmenix.color.flashlight.domain.koin.modules.networkModule
import com.selmenix.color.flashlight.domain.viewModels.AdsViewModel
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class MyApp : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()

        startKoin {
            androidContext(this@MyApp)
            modules(myModule, networkModule)
        }

        adsViewModel.myAppContext = this@MyApp

        FirebaseApp.initializeApp(this)

        remoteConfig.fetchNow()
    }

    /**
     * Resolved on first access, inside onCreate after startKoin; accessing it earlier would find
     * no Koin context.
     */
    private val adsViewModel: AdsViewModel by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<AdsViewModel>()
    }

    private val remoteConfig: MyRemoteConfig  by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<MyRemoteConfig>()
    }

}
