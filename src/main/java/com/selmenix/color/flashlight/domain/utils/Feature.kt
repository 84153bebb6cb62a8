package com.selmenix.color.flashlight.domain.utils

/** What the blink service flashes for; each picks its own count and timings. */
enum class Feature {
    CALL, SMS, TEST, NON_STOP, SMS_TEST, SOS, NOTIFICATION
}
