// Stand-in for Firebase Remote Config, which no registry here serves. A local file replaces the
// config server: fetchAndActivate reads key=value lines from the file that the system property
// "remoteconfig.file" names and activates them. With no such property, or a file that can't be
// read, the task fails and the active values stay as they were.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File

class FirebaseRemoteConfig private constructor() {
    private var active: Map<String, FirebaseRemoteConfigValue> = emptyMap()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    fun fetchAndActivate(): Task<Boolean> = try {
        val path = System.getProperty(FILE_PROPERTY) ?: throw IllegalStateException("$FILE_PROPERTY is not set")
        active = File(path).readLines()
            .filter { '=' in it && !it.trimStart().startsWith("#") }
            .associate { line -> line.substringBefore('=').trim() to FirebaseRemoteConfigValue(line.substringAfter('=').trim()) }
        Tasks.forResult(true)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    fun getLong(key: String): Long = active[key]?.asLong() ?: 0L

    fun getBoolean(key: String): Boolean = active[key]?.asBoolean() ?: false

    companion object {
        const val FILE_PROPERTY = "remoteconfig.file"
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}

class FirebaseRemoteConfigValue(private val value: String) {
    fun asLong() = value.toLongOrNull() ?: 0L
    fun asBoolean() = value.lowercase() in setOf("1", "true", "t", "yes", "y", "on")
}

class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = this
        fun build() = FirebaseRemoteConfigSettings()
    }
}
