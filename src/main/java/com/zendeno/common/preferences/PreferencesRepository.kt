/*
 * Defines how callers read preferences, either as a flow or as a snapshot, and change them through
 * transformer functions. It also defines how a device id is generated, cached and read, and how
 * feature flags are read and updated.
 */
package com.zendeno.common.preferences

import kotlinx.coroutines.flow.Flow

public interface PreferencesRepository {
    public val preferencesFlow: Flow<Preferences>

    public suspend fun currentPreferences(): Preferences

    public suspend fun update(transformer: (currentValue: Preferences) -> Preferences): Preferences

    public fun deviceId(): String

    public fun storeDeviceId()

    public suspend fun generateDeviceId(): String

    public suspend fun featureFlags(): Preferences.FeatureFlags

    public suspend fun updateFeatureFlags(transformer: (currentValue: Preferences.FeatureFlags) -> Preferences.FeatureFlags)
}
