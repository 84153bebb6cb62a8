/*
 * Preference keys used by MyRemoteConfig. Some stored strings differ from the constant names
 * (setIsAdShow stores "isAdShow"), so use the constants rather than literals.
 */
@file:JvmName("MyRemoteConfigKt")

package com.selmenix.color.flashlight.data.remote

const val setIsBannerAdShow = "setIsBannerAdShow"
const val setIsAppOpen = "setIsAppOpen"
const val setIsAdShow = "isAdShow"
const val setFirebaseUserActionCounter = "setFirbaseUserActionCounter"
const val firebaseCounter = "fireBaseCounter"
const val isShowAdsNative = "isShowAdsNative"
