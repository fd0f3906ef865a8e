/*
 * Looks up the cookie and privacy policy links for the stored country, reading the current remote
 * config map once per call.
 */
package com.zendeno.settings.privacypolicy

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first

@HiltViewModel
class PrivacyAndCookieViewModel @Inject constructor(
    private val preferences: CommonPreferences,
    private val remoteConfigRepository: RemoteConfigRepository,
) : ViewModel() {

    /**
     * Only the first emission is taken, then the map is indexed by country code, giving null when
     * that country has no entry.
     */
    suspend fun cookiesUri(): Uri? = remoteConfigRepository.cookiesFlow.first()[preferences.country.countryCode]

    suspend fun privacyUri(): Uri? = remoteConfigRepository.privacyFlow.first()[preferences.country.countryCode]
}
