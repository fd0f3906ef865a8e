package com.zendeno.jsoncache.remoteconfig.firebase

/**
 * Gives the Swedish in-app messaging getter as a function, reached through the companion.
 */
val FirebaseFeatureToggle.Companion.salesforceSeInAppMsgProperty: (FirebaseFeatureToggle) -> Boolean
    get() = FirebaseFeatureToggle::salesforceMessagingInAppSeEnabled
