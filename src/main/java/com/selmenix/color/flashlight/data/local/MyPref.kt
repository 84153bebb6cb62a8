/*
 * Stores the app's flags and counters in one private SharedPreferences file named after the
 * package, behind a process-wide singleton. getPrefIns builds the instance on first use. init
 * opens the file only while the shared reference is still null, so later contexts reuse the first
 * file handle. Each setter writes with apply(), so the new value reads back at once while the disk
 * write finishes later.
 */
package com.selmenix.color.flashlight.data.local

import android.content.Context
import android.content.SharedPreferences

class MyPref(context: Context) {


    companion object {

        private var myPrefHelper: MyPref? = null
        private var preferences: SharedPreferences? = null

        @JvmStatic
        fun getPrefIns(context: Context): MyPref {
            // A new MyPref is built if either static is null, but init skips reopening when
            // preferences already exists, so a rebuilt instance still reads the same file.
            if (myPrefHelper == null || preferences == null) {
                myPrefHelper = MyPref(context)
            }
            return myPrefHelper as MyPref
        }
    }
    init {

        if (preferences == null) {
            preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        }
    }


    /**
     * A missing key reads as true, so a fresh install counts as a first launch until false is
     * stored.
     */
    var isFirstTimeLaunch: Boolean
        get() = preferences!!.getBoolean("IsFirstTimeLaunch", true)
        set(isFirstTime) = preferences!!.edit().putBoolean("IsFirstTimeLaunch", isFirstTime)
            .apply()

    var appPurchased: Boolean
        get() = preferences!!.getBoolean("getAppPurchased", false)
        set(isFirstTime) = preferences!!.edit().putBoolean("getAppPurchased", isFirstTime)
            .apply()

    /**
     * The caller chooses the key, so several independent counters can share this pair; an unknown
     * key reads as 0.
     */
    fun getInterstitialCount(key: String): Int = preferences!!.getInt(key,0)
    fun setInterstitialCount(key: String,count: Int) = preferences!!.edit().putInt(key, count).apply()


    var userActionCounter: Int
        get() = preferences!!.getInt("setUserActionCounter", 0)
        set(count) = preferences!!.edit().putInt("setUserActionCounter", count).apply()


    /**
     * Unlike the other counters, this one reads as 1 when nothing has been stored.
     */
    var firebaseUserActionCounter: Int
        get() = preferences!!.getInt("setFirbaseUserActionCounter", 1)
        set(count) = preferences!!.edit().putInt("setFirbaseUserActionCounter", count).apply()


    var userOpenCounter: Int
        get() = preferences!!.getInt("UserOpenCounter", 0)
        set(count) = preferences!!.edit().putInt("UserOpenCounter", count).apply()

    var firebaseAdCounter: Int
        get() = preferences!!.getInt("FirebaseAdCounter", 0)
        set(count) = preferences!!.edit().putInt("FirebaseAdCounter", count).apply()

    var isAdShown: Boolean
        get() = preferences!!.getBoolean("isAdShown", false)
        set(isAdShown) = preferences!!.edit().putBoolean("isAdShown", isAdShown).apply()

}
