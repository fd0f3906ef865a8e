package com.zendeno.jsoncache.remoteconfig.firebase

import com.zendeno.common.preferences.Preferences

/**
 * Returns the Swedish in-app messaging getter; call it with a FeatureFlags instance.
 */
val Preferences.FeatureFlags.salesforceSeInAppMsgProperty: (Preferences.FeatureFlags) -> Boolean
    get() = Preferences.FeatureFlags::salesforceMessagingInAppSeEnabled
