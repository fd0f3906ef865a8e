/*
 * Decide whether delivery and deviation images are enabled for the user's country. Each function
 * picks that country's flag from the local preferences and from the remote toggles. It returns the
 * local flag when local overrides are switched on and the remote flag otherwise. Both functions
 * share this shape and differ only in the fields they read.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

import com.zendeno.common.preferences.Preferences
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.preferences.CommonPreferences

/**
 * Example: with country Denmark and overrideFeatureFlags false, this returns
 * remoteFeatureFlags.deliveryImageEnabledDk and ignores the local Danish value.
 */
fun calcDeliveryImageEnabled(
    localPreferences: Preferences,
    remoteFeatureFlags: FirebaseFeatureToggle,
    commonPreferences: CommonPreferences
): Boolean {
    // Exhaustive over ZendeNoCountry, so adding a country fails compilation until a branch is
    // added.
    val (localFlag, remoteFlag) = when (commonPreferences.country) {
        ZendeNoCountry.Sweden -> Pair(
            localPreferences.featureFlags.deliveryImageEnabledSe,
            remoteFeatureFlags.deliveryImageEnabledSe
        )
        ZendeNoCountry.Denmark -> Pair(
            localPreferences.featureFlags.deliveryImageEnabledDk,
            remoteFeatureFlags.deliveryImageEnabledDk
        )
        ZendeNoCountry.Finland -> Pair(
            localPreferences.featureFlags.deliveryImageEnabledFi,
            remoteFeatureFlags.deliveryImageEnabledFi
        )
    }

    // Both flags are read before this check; the override switch only decides which of the two is
    // returned.
    return if (localPreferences.overrideFeatureFlags) {
        localFlag
    } else {
        remoteFlag
    }
}

fun calcDeviationImageEnabled(
    localPreferences: Preferences,
    remoteFeatureFlags: FirebaseFeatureToggle,
    commonPreferences: CommonPreferences
): Boolean {
    // As in the delivery case, this when is exhaustive over ZendeNoCountry, so each new country
    // needs its own branch here.
    val (localFlag, remoteFlag) = when (commonPreferences.country) {
        ZendeNoCountry.Sweden -> Pair(
            localPreferences.featureFlags.deviationImageEnabledSe,
            remoteFeatureFlags.deviationImageEnabledSe
        )
        ZendeNoCountry.Denmark -> Pair(
            localPreferences.featureFlags.deviationImageEnabledDk,
            remoteFeatureFlags.deviationImageEnabledDk
        )
        ZendeNoCountry.Finland -> Pair(
            localPreferences.featureFlags.deviationImageEnabledFi,
            remoteFeatureFlags.deviationImageEnabledFi
        )
    }

    return if (localPreferences.overrideFeatureFlags) {
        localFlag
    } else {
        remoteFlag
    }
}
