/*
 * Lists the installed apps and saves each switch change as a boolean under that app's package
 * name. The view model's list fills the adapter when it arrives; until then, the adapter holds the
 * empty list.
 */
package com.selmenix.color.flashlight.presentation.activity.installedApps

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selmenix.color.R
import com.selmenix.color.flashlight.data.installedapps.InstalledAppsData
import com.selmenix.color.flashlight.data.local.Shared
import com.selmenix.color.flashlight.presentation.activity.installedApps.adapter.InstalledAppsAdapter
import com.selmenix.color.flashlight.presentation.baseComponent.BaseActivity

/**
 * The launcher apps, each with a switch that turns flashing for its notifications on or off. The
 * state is stored under the app's package name, the key that the notification services read.
 */
class NotificationsAppsActivity : BaseActivity() {
    private var apps = ArrayList<InstalledAppsData>()
    private lateinit var adapter: InstalledAppsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications_apps)
        findViewById<View>(R.id.back_btn)!!.setOnClickListener { finish() }

        adapter = InstalledAppsAdapter(apps) { switch ->
            val position = switch.tag as Int
            Shared.getInstance().saveBooleanToPreferences(apps[position].packageName, (switch as CompoundButton).isChecked, this)
            // Redraws only that row, so it shows the stored state.
            adapter.notifyItemChanged(position)
        }
        findViewById<RecyclerView>(R.id.lvAppsList)!!.also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }

        installedAppsViewModel.installedAppsLiveData.observe(this) {
            apps = it
            adapter.update(it)
        }
        // Called after observe, so the result reaches this observer.
        installedAppsViewModel.loadInstalledApps()
    }
}
