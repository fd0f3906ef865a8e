/*
 * Handles a country picked manually during onboarding: it logs an analytics event with the country
 * code as "market", stores the country as the user profile, and then clears the session.
 */
package app.countrypicker

import com.zendeno.common.analytics.param
import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import app.core.SupportedCountry
import app.settings3.SettingsStore

class CountryPickerViewModel(
    private val commonPreferences: SettingsStore
) : ViewModel() {
    fun selectCountry(country: SupportedCountry) {
        ZendeNoAnalytics.log(AnalyticsEvent.OnboardingManualMarketChosen.eventName) {
            param("market", country.countryCode)
        }
        commonPreferences.setUserProfile(country)
        commonPreferences.clearSession()
    }
}
