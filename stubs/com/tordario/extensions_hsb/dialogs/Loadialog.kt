// Stand-in for the maker's helper library com.tordario.extensions_hsb (not served here): a small
// non-cancelable progress dialog with a text.
package com.tordario.extensions_hsb.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

class Loadialog(private val activity: Activity) {
    private var dialog: AlertDialog? = null

    fun showDialog(text: String) {
        val content = LinearLayout(activity).apply {
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(activity))
            addView(TextView(activity).apply { this.text = text; setPadding(32, 0, 0, 0) })
        }
        dialog = AlertDialog.Builder(activity).setView(content).setCancelable(false).show()
    }

    fun dismissDialog() {
        if (dialog?.isShowing == true) dialog?.dismiss()
    }
}
