/*
 * Runs the Google User Messaging Platform consent flow for an activity and reports through a
 * callback whether ads may be requested. With no internet the callback gets false at once.
 * Otherwise it requests a consent info update, then on the main thread loads and shows the form if
 * required, and finally asks canRequestAds. Each call assigns consentInformation before the update
 * request, so that field must not be read before the first call.
 */
package com.tordario.smartprinterhsb.utils.ads.ump

import android.app.Activity
import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.tordario.extensions_hsb.utils.globalextensions.Extensions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Gathers Google UMP consent and reports whether ads may be requested.
 */
object HsbGoogleConsent {

    private val deviceID = "E1282F061AC817F0FC11F72AD733EABD"

    lateinit var consentInformation: ConsentInformation
    /**
     * This stays false until a flow ends with canRequestAds true; the no-internet path leaves it
     * unchanged.
     */
    var isConsentAllowed: Boolean = false

    fun Activity.requestGoogleConsent(debugDeviceId: String , callBack: (IsConsentAllowed) -> Unit) {
        val activity = this@requestGoogleConsent

        if ( !Extensions.isInternetAvailable( activity ) ) {
            callBack( IsConsentAllowed( false ) )
            return
        }

        val timeStart = System.currentTimeMillis()

        // Marks this request as not for a user under the age of consent.
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()

        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate( activity, params, {

            Extensions.logIt("Consent request was successful")
            CoroutineScope(Dispatchers.Main).launch {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired( activity ) { loadAndShowError ->

                    // Consent gathering failed.
                    if (loadAndShowError != null) {
                        Log.e(javaClass.name, "${loadAndShowError.errorCode}: ${loadAndShowError.message}")
                    }
                    // Integer division gives whole seconds, so 2500 ms elapsed logs 2.
                    val time = (System.currentTimeMillis() - timeStart ) / 1000
                    Log.e(javaClass.name, "Consent: Time took - $time sec!!")

                    // This is checked even after a form error, so consent stored earlier can still
                    // allow ads.
                    if ( consentInformation.canRequestAds() ) {
                        callBack( IsConsentAllowed( true ) )
                        Log.e(javaClass.name, "Consent: Allowed!!")
                        isConsentAllowed = true
                    } else {
                        callBack( IsConsentAllowed( false ) )
                    }

                }
            }
        }, { requestConsentError ->
            Log.e(this@requestGoogleConsent.javaClass.name, "${requestConsentError.errorCode}: ${requestConsentError.message}")
            callBack( IsConsentAllowed( false ) )
            isConsentAllowed = false
        })
    }

}
