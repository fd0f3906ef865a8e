/*
 * Looks up per-country legal document URLs for the privacy screen. Each getter suspends for the
 * first emission of a remote-config flow of maps, then indexes that map by the country code of the
 * stored user profile.
 */
package settings.privacy

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import app.settings3.SettingsStore
import app.config3.RemoteConfigRepository

@HiltViewModel
class PrivacyViewModel @Inject constructor(
    private val commonPreferences: SettingsStore,
    private val remoteConfigRepository: RemoteConfigRepository
) : ViewModel() {

    suspend fun getPrivacyPolicyUrl(): String? {
        // Yields null when the map has no entry for the user's country code; first() suspends
        // until the flow emits.
        return remoteConfigRepository
            .getPrivacyPolicyUrls()
            .first()[commonPreferences.getUserProfile().countryCode]
    }

    suspend fun getCookiePolicyUrl(): String? {
        return remoteConfigRepository
            .getCookiePolicyUrls()
            .first()[commonPreferences.getUserProfile().countryCode]
    }

    suspend fun getTermsUrl(): String? {
        return remoteConfigRepository
            .getTermsUrls()
            .first()[commonPreferences.getUserProfile().countryCode]
    }
}
