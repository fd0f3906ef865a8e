// Stand-in for com.google.firebase:firebase-config (Firebase Remote Config): the Firebase.remoteConfig
// accessor of the library's main package.
package com.google.firebase.remoteconfig

import com.google.firebase.Firebase

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
