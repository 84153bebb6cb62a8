/*
 * Stores and reads Boolean, String and Int values by key in one private SharedPreferences file.
 * Each setter writes through an editor made at construction and commits at once, so the value is
 * saved before the call returns.
 */
package com.selmenix.color.flashlight.domain.utils.data

import android.content.Context
import android.content.SharedPreferences

class HSBPrefs(context: Context) {
    private val keyName = "Kabootar" //Name of the Shared Preference File

    private var myPrefs: SharedPreferences =
        context.getSharedPreferences(keyName, Context.MODE_PRIVATE)

    /**
     * One editor is reused by every setter, and each setter commits right after its own put.
     */
    private var editor: SharedPreferences.Editor = myPrefs.edit()


    fun setPref(key: String, value: Boolean) {
        editor.putBoolean(key, value)
        editor.commit()
    }

    fun setPref(key: String, value: String) {
        editor.putString(key, value)
        editor.commit()
    }

    fun setPref(key: String, value: Int) {
        editor.putInt(key, value)
        editor.commit()
    }


    fun getPref(key: String, defaultValue: Boolean): Boolean {
        return myPrefs.getBoolean(key, defaultValue)
    }

    /**
     * The return type is nullable because SharedPreferences.getString is declared to return a
     * nullable String.
     */
    fun getPref(key: String, defaultValue: String): String? {
        return myPrefs.getString(key, defaultValue)
    }

    fun getPref(key: String, defaultValue: Int): Int {
        return myPrefs.getInt(key, defaultValue)
    }
}
