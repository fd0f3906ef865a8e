/*
 * Looks up the privacy and cookie URIs for the user's stored country. Each suspend call takes the
 * first value of a remote-config flow, indexes it by the current country code and returns null
 * when that country has no entry.
 */
package com.zendeno.more.privacypolicy

import android.net.Uri
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.first
import preferences.CommonPreferences
import remoteconfig.RemoteConfigRepository

class PrivacyAndCookieViewModel(
    private val commonPreferences: CommonPreferences,
    private val remoteConfigRepository: RemoteConfigRepository,
) : ViewModel() {
    suspend fun privacyUri(): Uri? {
        return remoteConfigRepository
            .privacyUris
            .first()[commonPreferences.country.countryCode]
    }

    suspend fun cookiesUri(): Uri? {
        return remoteConfigRepository
            .cookiesUris
            .first()[commonPreferences.country.countryCode]
    }
}
