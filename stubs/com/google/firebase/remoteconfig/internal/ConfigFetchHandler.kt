// Stand-in for com.google.firebase:firebase-config (Firebase Remote Config): the fetch handler's
// default minimum interval between fetches (12 hours).
package com.google.firebase.remoteconfig.internal

object ConfigFetchHandler {
    @JvmField
    val DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS: Long = 12L * 60L * 60L
}
