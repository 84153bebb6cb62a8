/*
 * Holds one app's package name, display name, icon and default flag, and inherits the JSON
 * toString from Base.
 */
package com.selmenix.color.flashlight.data.installedapps

import android.graphics.drawable.Drawable

class InstalledAppsData(
    @JvmField var packageName: String,
    @JvmField var appName: String,
    @JvmField var appIcon: Drawable,
    var isDefaultValue:Boolean)  :  Base()
