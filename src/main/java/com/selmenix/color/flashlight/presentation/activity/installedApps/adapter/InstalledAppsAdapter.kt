/*
 * Shows installed apps as rows, each with the app's icon, its name and a switch. The switch's
 * checked state and the row background both come from a stored boolean preference keyed by the
 * app's package name. Clicks on any switch go to the single listener the caller passes in. That
 * listener can tell which row was clicked from the position stored in the switch's tag.
 */
package com.selmenix.color.flashlight.presentation.activity.installedApps.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.selmenix.color.R
import com.selmenix.color.databinding.RowInstalledAppsBinding
import com.selmenix.color.flashlight.data.installedapps.InstalledAppsData
import com.selmenix.color.flashlight.data.local.Shared

import java.util.ArrayList

class InstalledAppsAdapter(
    private var installedAppsList: ArrayList<InstalledAppsData>,
    private val onClickListener: View.OnClickListener
) : RecyclerView.Adapter<InstalledAppsAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: RowInstalledAppsBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            RowInstalledAppsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val app = installedAppsList[position]
        holder.binding.apply {
            appIcon.setImageDrawable(app.appIcon)
            appName.text = app.appName

            // The preference is looked up under the package name and reads false if nothing was
            // ever stored, so new apps start unchecked with the disabled background.
            val isAppSelected = Shared.getInstance().getBooleanValueFromPreference(
                app.packageName,
                false,
                holder.binding.root.context
            )

            switchFlashEnable.apply {
                isChecked = isAppSelected
                setOnClickListener(onClickListener)
                // One listener serves every row, so the bound position goes in the tag for the
                // listener to look up the matching list item.
                tag = position
            }
            mainLayout.setBackgroundResource(
                if (isAppSelected) R.drawable.rictangle
                else R.drawable.rictangle_disable
            )
        }
    }

    override fun getItemCount(): Int = installedAppsList.size

    /**
     * Keeps the caller's list reference instead of copying it, so later changes the caller makes
     * to that list show up on the next bind.
     */
    fun update(newAppsList: ArrayList<InstalledAppsData>) {
        this.installedAppsList = newAppsList
        // Rebinds every visible row, which refreshes switch states, backgrounds and the position
        // tags together.
        notifyDataSetChanged()
    }
}
