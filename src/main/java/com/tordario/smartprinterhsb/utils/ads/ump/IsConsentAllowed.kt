/*
 * Carries the consent result that requestGoogleConsent passes to its callback.
 */
package com.tordario.smartprinterhsb.utils.ads.ump

data class IsConsentAllowed(val isAllowed: Boolean)
