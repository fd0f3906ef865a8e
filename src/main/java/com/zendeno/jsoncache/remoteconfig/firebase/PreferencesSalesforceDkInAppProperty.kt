package com.zendeno.jsoncache.remoteconfig.firebase

import com.zendeno.common.preferences.Preferences

/**
 * Returns the Danish in-app messaging getter; call it with a FeatureFlags instance.
 */
val Preferences.FeatureFlags.salesforceDkInAppMsgProperty: (Preferences.FeatureFlags) -> Boolean
    get() = Preferences.FeatureFlags::salesforceMessagingInAppDkEnabled
