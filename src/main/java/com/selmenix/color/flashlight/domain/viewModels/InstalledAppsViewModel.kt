/*
 * Builds a list of launchable apps off the main thread and publishes it through LiveData. Each
 * entry holds the app's label, icon and saved on/off flag, and the list is sorted by name.
 * loadInstalledApps starts the work on the IO dispatcher, and getInstalledApps queries the package
 * manager and reads each app's flag from Shared. The finished list is then set on the main thread.
 * Observers receive nothing until the first load completes.
 */
package com.selmenix.color.flashlight.domain.viewModels

import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.selmenix.color.flashlight.data.installedapps.InstalledAppsData
import com.selmenix.color.flashlight.data.local.Shared

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InstalledAppsViewModel(application: Application) : AndroidViewModel(application) {

    // Expose screen UI state
    private val _installedAppsLiveData = MutableLiveData<ArrayList<InstalledAppsData>>()
    val installedAppsLiveData: LiveData<ArrayList<InstalledAppsData>> = _installedAppsLiveData


    private fun getContext(): Application {
        return getApplication()
    }

    fun loadInstalledApps() {
        // The work runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            try {

                val appList: ArrayList<InstalledAppsData>? = getInstalledApps()

                if(appList != null){
                    // LiveData.value may only be set on the main thread, hence the switch before
                    // assigning.
                    withContext(Dispatchers.Main) {
                        _installedAppsLiveData.value = appList
                    }
                }

            } catch (e: OutOfMemoryError) {
            }
        }

    }

    private fun getInstalledApps(): ArrayList<InstalledAppsData> {

        val pm: PackageManager = getContext().packageManager

        var fetchedData = ArrayList<InstalledAppsData>()
        // A MAIN intent with the LAUNCHER category returns one match per launcher activity, so a
        // package with two such activities yields two entries.
        val intent = Intent("android.intent.action.MAIN", null)
        intent.addCategory("android.intent.category.LAUNCHER")
        val resolveInfoList: List<ResolveInfo> = pm.queryIntentActivities(intent, 0)
        for (resolve in resolveInfoList) {
            val systemApp = if (resolve.activityInfo.applicationInfo.flags and
                ApplicationInfo.FLAG_SYSTEM == 1 || resolve.activityInfo.applicationInfo.flags
                and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP == 1
            ) {
                true
            } else {
                false
            }


            val packageName: String = resolve.activityInfo.packageName
            var appName: String = resolve.loadLabel(getContext().packageManager).toString()
            var icon: Drawable = resolve.loadIcon(getContext().packageManager)

            val myPref = Shared.getInstance()
            // Whether flashing is on for this app is stored under the package name and defaults to
            // off.
            val isAppSelected =
                myPref.getBooleanValueFromPreference(packageName, false, getContext())


            // Leave this app itself out of the list unless it is a system app
            if (systemApp || !packageName.equals(getContext().packageName, ignoreCase = true)) {
                // An entry that fails to build is skipped, and the loop carries on with the rest.
                try {
                    fetchedData.add(
                        InstalledAppsData(
                            packageName, appName, icon, isAppSelected
                        )
                    )
                } catch (_: OutOfMemoryError) {
                } catch (_: Exception) {
                }
            }
        }

        // Sorts by label ignoring case. For example, "camera", "Browser" and "alarm" become
        // "alarm", "Browser", "camera".
        fetchedData.sortWith(Comparator { item1, item2 ->
            item1.appName.compareTo(item2.appName, ignoreCase = true)
        })

        return fetchedData
    }
}
