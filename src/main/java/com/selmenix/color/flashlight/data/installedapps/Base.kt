/*
 * Gives every subclass a toString that renders its fields as JSON through Gson.
 */
package com.selmenix.color.flashlight.data.installedapps

import com.google.gson.Gson

open class Base {
    override fun toString(): String = Gson().toJson(this)
}
