/*
 * Adds a getter on the receiver type returning FirebaseRemoteConfig.getInstance().
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

internal val df.a_2.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
