/*
 * Gathers app-wide helpers: mutable counters and a callback kept as global state, window and
 * device checks, Firebase event logging, and a privacy dialog. The dialog links out to a web page
 * and to email. isInternet forwards to a library check.
 */
package com.selmenix.color.flashlight.domain.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.tordario.extensions_hsb.utils.globalextensions.Extensions.isInternetAvailable
import com.tordario.extensions_hsb.utils.globalextensions.Extensions.sendSafeEmail
import com.tordario.extensions_hsb.utils.globalextensions.Extensions.toast
import com.selmenix.color.R
import com.selmenix.color.databinding.PrivacyPolicyBinding

object Extensions {

    /**
     * Plain mutable fields on a singleton, so every screen reads and writes the same values.
     */
    var showAdsCounter = 0

    var actionsSinceAd = 0

    /**
     * Stays null until other code assigns it, so callers must invoke it null-safely.
     */
    var loadAdForFragment: ((Int) -> Unit)? = null

    var  showProOnHomeScreen = true

    /**
     * Android requires requestWindowFeature before the content view is set, so this must run early
     * in onCreate.
     */
    fun AppCompatActivity.enableFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    @JvmStatic
    fun setFirebaseEvents(context: Context?, eventName: String?) {
        val bundle = Bundle()
        // The event name serves as both the bundle key and its value.
        bundle.putString(eventName, eventName)
        // The !! operators throw if either context or eventName is null.
        FirebaseAnalytics.getInstance(context!!).logEvent(eventName!!, bundle)
    }

    fun Context.hasNotificationAccess(): Boolean {
        // This secure setting lists the enabled notification listener components; a substring
        // match on the package name counts as granted.
        val enabledListeners = Settings.Secure.getString(contentResolver, "enabled_notification_listeners")
        return enabledListeners != null && enabledListeners.contains(packageName)
    }

    fun Context.checkCameraHardware(): Boolean {
        // FEATURE_CAMERA refers to a back-facing camera, so a device with only a front camera
        // returns false.
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
    }

    fun Activity.privacyPolicy() {
        val alertDialog = AlertDialog.Builder(this).create()
        alertDialog.setCancelable(true)
        val binding:PrivacyPolicyBinding = PrivacyPolicyBinding.inflate(this.layoutInflater)
        alertDialog.setView(binding.root)

        // Only the positive button is added, and it simply dismisses the dialog; setCancelable
        // also allows dismissing by tapping outside or pressing back.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Close") { dialog, _ ->
            dialog.dismiss()
        }

        binding.tvGooglePolicy.apply {
            setOnClickListener {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://policy-site.example/privacy-policy.html")
                    )
                )
            }
        }

        // Opens the same page as the policy link above.
        binding.tvTerms.apply {
            setOnClickListener {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://policy-site.example/privacy-policy.html")
                    )
                )
            }
        }

        binding.tvEmail.apply {
            setOnClickListener {
                // Sends an email with an empty body; any value the callback receives is shown as a
                // toast.
                sendSafeEmail(
                    getString(R.string.privacy_email_address),
                    "Privacy Policy",
                    ""
                ) {
                    toast(it)
                }
            }
        }

        alertDialog.show()
    }

    fun isInternet(context: Context): Boolean {
        return isInternetAvailable(context)
    }


}
