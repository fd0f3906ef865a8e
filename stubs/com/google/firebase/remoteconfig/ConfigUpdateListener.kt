// Stand-in for com.google.firebase:firebase-config (Firebase Remote Config): observer of
// real-time config updates.
package com.google.firebase.remoteconfig

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)

    fun onError(error: FirebaseRemoteConfigException)
}

/** Handle returned by addOnConfigUpdateListener; remove() stops the updates. */
fun interface ConfigUpdateListenerRegistration {
    fun remove()
}
