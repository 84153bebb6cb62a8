/*
 * Copies ad-related flags and counters from Firebase Remote Config into HSBPrefs, so other code
 * can read them locally. fetchNow sets a zero minimum fetch interval, then fetches and activates.
 * Values are written under the key constants declared alongside, and only when that task succeeds.
 * On failure, the stored prefs keep whatever they held before.
 */
package com.selmenix.color.flashlight.data.remote

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.selmenix.color.flashlight.domain.utils.data.HSBPrefs

class MyRemoteConfig(
    private val adsPrefs: HSBPrefs
) {

    fun fetchNow() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0)
            .build()
        // The returned task is not awaited, so fetchAndActivate is issued straight after this
        // call.
        remoteConfig.setConfigSettingsAsync(configSettings)


        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Remote longs are narrowed with toInt, so a value outside the Int range wraps
                    // instead of failing.
                    adsPrefs.setPref(
                        firebaseCounter,
                        remoteConfig.getLong("numberOfIntersAds").toInt()
                    )
                    adsPrefs.setPref(setIsAdShow, remoteConfig.getBoolean("isShowAds"))

                    adsPrefs.setPref(
                        isShowAdsNative, remoteConfig.getBoolean("isShowAdsNative")
                    )

                    adsPrefs.setPref(
                        setFirebaseUserActionCounter,
                        remoteConfig.getLong("setUserActionCounter").toInt()
                    )

                    adsPrefs.setPref(
                        setIsBannerAdShow,
                        remoteConfig.getBoolean("isShowBannerAds")
                    )

                    adsPrefs.setPref(
                        setIsAppOpen,
                        remoteConfig.getBoolean("isShowAppOpen")

                    )
                }
            }

    }
}
