package com.zendeno.jsoncache.remoteconfig.firebase

import com.zendeno.common.preferences.Preferences

/**
 * Returns the Finnish in-app messaging getter; call it with a FeatureFlags instance.
 */
val Preferences.FeatureFlags.salesforceFiInAppMsgProperty: (Preferences.FeatureFlags) -> Boolean
    get() = Preferences.FeatureFlags::salesforceMessagingInAppFiEnabled
