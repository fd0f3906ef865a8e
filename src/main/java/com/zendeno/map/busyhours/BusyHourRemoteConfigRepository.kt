/*
 * Decides per country code whether busy hours are enabled. A locally stored country list is used
 * when the preferences override flag is set, and the remote config list otherwise.
 */
package com.zendeno.map.busyhours

import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

@Singleton
class BusyHourRemoteConfigRepository @Inject constructor(
    private val preferencesRepository: PreferencesRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
) {
    suspend fun isBusyHoursEnabled(countryCode: String): Boolean {
        val preferences = preferencesRepository.currentPreferences()

        return when (preferences.overrideRemoteBusyHourCountriesConfig) {
            true -> preferences.localBusyHoursCountriesConfig.contains(countryCode)

            // Only the flow's first value is read, so this suspends until one is emitted and
            // ignores later updates.
            false -> remoteConfigRepository.busyHourCountriesConfigFlow.first()
                .countryCodes
                .contains(countryCode)
        }
    }
}
