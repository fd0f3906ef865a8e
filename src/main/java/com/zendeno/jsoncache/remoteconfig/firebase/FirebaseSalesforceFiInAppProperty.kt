package com.zendeno.jsoncache.remoteconfig.firebase

/**
 * Gives the Finnish in-app messaging getter as a function, reached through the companion.
 */
val FirebaseFeatureToggle.Companion.salesforceFiInAppMsgProperty: (FirebaseFeatureToggle) -> Boolean
    get() = FirebaseFeatureToggle::salesforceMessagingInAppFiEnabled
