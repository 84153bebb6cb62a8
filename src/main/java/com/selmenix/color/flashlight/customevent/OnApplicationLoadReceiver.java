/*
 * Callback interface whose single method passes implementers an ArrayList of InstalledAppsData
 * entries.
 */
package com.selmenix.color.flashlight.customevent;

import com.selmenix.color.flashlight.data.installedapps.InstalledAppsData;

import java.util.ArrayList;

public interface OnApplicationLoadReceiver {
    void onApplicationLoad(ArrayList<InstalledAppsData> appList);
}
