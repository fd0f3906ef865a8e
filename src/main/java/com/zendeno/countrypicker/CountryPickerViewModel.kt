package com.zendeno.countrypicker

import androidx.lifecycle.ViewModel
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Stores the country chosen on the onboarding country picker (constructor as the checked-in
 * CountryPickerViewModel_Factory gives it).
 */
@HiltViewModel
class CountryPickerViewModel @Inject constructor(
    private val preferences: CommonPreferences
) : ViewModel() {

    /**
     * Tracks the manual choice, stores the country synchronously and marks the picker as seen, so
     * the onboarding does not show it again.
     */
    fun selectCountry(country: ZendeNoCountry) {
        ZendeNoAnalytics.log(AnalyticsEvent.OnboardingManualMarketChosen) {
            param("market", country.countryCode)
        }
        preferences.setCountrySync(country)
        preferences.setHasSeenCountryPickerSync()
    }
}
