// Stand-in for the maker's helper library com.tordario.extensions_hsb (not served here), written
// from how this app calls it: logging, connectivity, device id, toasts, sharing, mail and store links.
package com.tordario.extensions_hsb.utils.globalextensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import java.security.MessageDigest

object Extensions {
    private const val DEFAULT_TAG = "Extensions"

    fun log(context: Context, msg: String) {
        Log.d(context.javaClass.simpleName, msg)
    }

    fun logIt(msg: String, TAG: String = DEFAULT_TAG) {
        Log.d(TAG, msg)
    }

    @JvmName("logItReceiver")
    fun String.logIt(TAG: String = DEFAULT_TAG) = logIt(this, TAG)

    infix fun Context.toast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    fun isInternetAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmName("isInternetAvailableReceiver")
    fun Context.isInternetAvailable() = isInternetAvailable(this)

    fun Context.getDeviceHashID(): String {
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        return MessageDigest.getInstance("MD5").digest(androidId.toByteArray())
            .joinToString("") { "%02X".format(it) }
    }

    fun Context.sendSafeEmail(to: String, subject: String, body: String, onError: (String) -> Unit) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$to"))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            onError("No email app found")
        }
    }

    fun shareLink(activity: Activity, link: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        activity.startActivity(Intent.createChooser(send, null))
    }

    fun openPlayStoreWithAccount(activity: Activity, name: String) =
        openStore(activity, "market://search?q=pub:$name", "https://play.google.com/store/apps/developer?id=$name")

    fun Activity.openPlayStoreWithAPID(id: String) =
        openStore(this, "market://details?id=$id", "https://play.google.com/store/apps/details?id=$id")

    private fun openStore(activity: Activity, market: String, web: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(market)))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(web)))
        }
    }
}
