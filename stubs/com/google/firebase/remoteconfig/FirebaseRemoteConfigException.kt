// Stand-in for com.google.firebase:firebase-config (Firebase Remote Config): error of a fetch or
// of real-time updates.
package com.google.firebase.remoteconfig

import com.google.firebase.FirebaseException

open class FirebaseRemoteConfigException : FirebaseException {
    constructor(detailMessage: String) : super(detailMessage)
    constructor(detailMessage: String, cause: Throwable) : super(detailMessage, cause)
}
