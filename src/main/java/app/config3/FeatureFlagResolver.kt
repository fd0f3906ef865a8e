/*
 * Decides whether two image features are on for the country selected in SettingsStore: one uses
 * the delivery image flags, the other the deviation image flags. Each function first pairs that
 * country's local ToggleSetting with its remote Boolean, then applies one rule. Without the
 * override switch, the remote value wins. With it, Off and On force the answer and FollowCfg falls
 * back to the remote value.
 */
package app.config3

import app.core.SupportedCountry
import app.preferences.Preferences
import app.preferences.ToggleSetting
import app.settings3.SettingsStore

internal fun isInAppEnabled(
    localPreferences: Preferences,
    remoteFeatureFlags: CommonResourceIds,
    commonPreferences: SettingsStore,
): Boolean = when (commonPreferences.selectedCountry) {
    // In the pair, first is the local toggle and second is the remote value; the when must cover
    // every SupportedCountry, so adding a country needs a branch here.
    SupportedCountry.Sweden -> localPreferences.featureFlags.deliveryImageSe to remoteFeatureFlags.deliveryImageSeEnabled
    SupportedCountry.Denmark -> localPreferences.featureFlags.deliveryImageDk to remoteFeatureFlags.deliveryImageDkEnabled
    SupportedCountry.Finland -> localPreferences.featureFlags.deliveryImageFi to remoteFeatureFlags.deliveryImageFiEnabled
}.run {
    when(localPreferences.overrideFeatureFlags) {
        true -> when(first) {
            ToggleSetting.Off -> false
            ToggleSetting.FollowCfg -> second
            ToggleSetting.On -> true
        }
        false -> second
    }
}


internal fun isInAppFallbackEnabled(
    localPreferences: Preferences,
    remoteFeatureFlags: CommonResourceIds,
    commonPreferences: SettingsStore,
): Boolean = when (commonPreferences.selectedCountry) {
    SupportedCountry.Sweden -> localPreferences.featureFlags.deviationImageSe to remoteFeatureFlags.deviationImageSeEnabled
    SupportedCountry.Denmark -> localPreferences.featureFlags.deviationImageDk to remoteFeatureFlags.deviationImageDkEnabled
    SupportedCountry.Finland -> localPreferences.featureFlags.deviationImageFi to remoteFeatureFlags.deviationImageFiEnabled
}.let { (flag, default) ->
    when (localPreferences.overrideFeatureFlags) {
        // Example: with Denmark selected, override on, deviationImageDk set to FollowCfg and the
        // remote flag true, the result is true.
        true -> when (flag) {
            ToggleSetting.Off -> false
            ToggleSetting.FollowCfg -> default
            ToggleSetting.On -> true
        }

        false -> default
    }
}
