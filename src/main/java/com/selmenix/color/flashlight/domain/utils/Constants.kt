/*
 * Holds string keys and one boolean flag shared across the app; several values differ from their
 * constant names, so code should refer to the constants rather than retyping the strings.
 */
package com.selmenix.color.flashlight.domain.utils

object Constants {
    const val BACK = false
    const val FIRST_TIME_USER: String = "FIRST_TIME_USER"

    const val setIsBannerAdShow = "setIsBannerAdShow"
    const val setIsAppOpen = "setIsAppOpen"
    const val setIsAdShow = "isAdShow"

    const val setFirebaseUserActionCounter = "setFirbaseUserActionCounter"
    const val firebaseCounter = "fireBaseCounter"

    const val isAppPurchased = "isAppPurchased"
    const val isShowAdsNative = "isShowAdsNative"

}
