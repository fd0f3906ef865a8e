package com.zendeno.jsoncache.remoteconfig.firebase

/**
 * Gives the Danish in-app messaging getter as a function, reached through the companion.
 */
val FirebaseFeatureToggle.Companion.salesforceDkInAppMsgProperty: (FirebaseFeatureToggle) -> Boolean
    get() = FirebaseFeatureToggle::salesforceMessagingInAppDkEnabled
