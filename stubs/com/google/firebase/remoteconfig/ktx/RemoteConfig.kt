// Stand-in for com.google.firebase:firebase-config-ktx (Firebase Remote Config KTX): the older
// Firebase.remoteConfig accessor on com.google.firebase.ktx.Firebase.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
