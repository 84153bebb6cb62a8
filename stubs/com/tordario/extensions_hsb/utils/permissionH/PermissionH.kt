// Stand-in for the maker's helper library com.tordario.extensions_hsb (not served here): asks for
// the missing runtime permissions and reports whether all were granted; when the system will not
// ask again, a dialog offers the app's settings page.
package com.tordario.extensions_hsb.utils.permissionH

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

object PermissionH {
    fun requestPermissions(
        permissions: List<String>,
        activity: Activity,
        rationale: String,
        settingsText: String,
        ok: String,
        cancel: String,
        callback: (Boolean) -> Unit,
    ) {
        val missing = permissions.filter { activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) return callback(true)
        val registry = (activity as ComponentActivity).activityResultRegistry
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = registry.register("PermissionH", ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            val denied = missing.filter { result[it] != true }
            when {
                denied.isEmpty() -> callback(true)
                denied.none { activity.shouldShowRequestPermissionRationale(it) } ->
                    AlertDialog.Builder(activity).setTitle(rationale).setMessage(settingsText).setCancelable(false)
                        .setPositiveButton(ok) { _, _ ->
                            activity.startActivity(
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                            )
                        }
                        .setNegativeButton(cancel) { _, _ -> callback(false) }
                        .show()
                else -> callback(false)
            }
        }
        launcher.launch(missing.toTypedArray())
    }
}
