/*
 * Decides whether TalsaVik features are on for the user's current country. Each check first reads
 * the stored preferences. If the override flag is set, it tests the country code against the
 * locally stored country list. Otherwise it takes one snapshot of the remote user preference
 * config and tests the list for that feature.
 */
package com.zendeno.profile.userpreferences

import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository
import com.zendeno.preferences.CommonPreferences
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

@Singleton
class TalsaVikRemoteConfigRepository @Inject constructor(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val preferencesRepository: PreferencesRepository,
    private val commonPreferences: CommonPreferences,
) {

    /**
     * A getter rather than a stored value, so each call reads the country current at that moment.
     */
    private val countryCode get() = commonPreferences.country.countryCode

    suspend fun isBookingTalsaVikEnabled(): Boolean {
        val preferences = preferencesRepository.currentPreferences()
        return if (preferences.overrideTalsaVikCountriesConfig) {
            val localPreferences = preferencesRepository.currentPreferences()
            localPreferences.localProfileTalsaVikCountriesConfig.contains(countryCode)
        } else {
            // first() suspends until the config flow emits, then uses only that value. Later
            // config changes are not seen by this call.
            val userPreferenceConfig = remoteConfigRepository.userPreferenceConfig.first()
            userPreferenceConfig.bookingTalsaVik.contains(countryCode)
        }
    }

    suspend fun isProfileTalsaVikEnabled(): Boolean {
        val preferences = preferencesRepository.currentPreferences()
        return if (preferences.overrideTalsaVikCountriesConfig) {
            val localPreferences = preferencesRepository.currentPreferences()
            localPreferences.localProfileTalsaVikCountriesConfig.contains(countryCode)
        } else {
            // Same as the booking check, but tests the profile list of the remote config.
            val userPreferenceConfig = remoteConfigRepository.userPreferenceConfig.first()
            userPreferenceConfig.profileTalsaVik.contains(countryCode)
        }
    }
}
