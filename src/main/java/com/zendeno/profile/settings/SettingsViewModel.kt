/*
 * Turns the stored preferences stream into settings screen state. Each Preferences value passes
 * through a custom Flow wrapper and collector that build a SettingsViewState. That state combines
 * the diagnostics flags from the value, device settings from CommonPreferences, the remote-config
 * feedback address for the stored country, and the locale picked by LocaleHelper. The result is a
 * StateFlow started eagerly in viewModelScope, so the default state shows until the first mapping
 * finishes.
 */
package com.zendeno.profile.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.jsoncache.remoteconfig.feedbackEmail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import com.melsanor.apputils.common.util.LocaleHelper
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository
import com.zendeno.preferences.CommonPreferences
import app.core.SupportedCountry
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SettingsViewModel @Inject constructor(
    preferencesRepository: PreferencesRepository,
    private val commonPreferences: CommonPreferences,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val localeHelper: LocaleHelper,
) : ViewModel() {
    val state: StateFlow<SettingsViewState> = preferencesRepository.preferencesFlow
        .viewStateUpstream()
        .stateIn(viewModelScope, SharingStarted.Eagerly, SettingsViewState())

    /**
     * Maps one Preferences value at a time and forwards the result to the wrapped downstream
     * collector. Each emit suspends on the remote-config read before forwarding.
     */
    private inner class ViewStateMapper(
        private val collector: FlowCollector<SettingsViewState>
    ) : FlowCollector<Preferences> {


        override suspend fun emit(value: Preferences) {
            // Despite the method name, this is the per-country feedback address. It is null when
            // the contact map has no entry for the stored country code, or when that entry yields
            // no address.
            val feedbackEmail = loadCountry()
            // An unrecognised country code falls back to SupportedCountry.Default instead of
            // failing.
            val country = SupportedCountry.findByCountryCode(commonPreferences.country.countryCode) ?: SupportedCountry.Default

            val isDevModeEnabled = commonPreferences.devModeEnabled
            val isDiagnosticsModeEnabled = value.isDiagnosticsModeEnabled
            val isNetworkLoggingEnabled = value.isNetworkLoggingEnabled
            val automaticLocale = localeHelper.automaticallyPickedLocale

            // The two feedback rows appear only when an address exists and the country is Sweden.
            // For example, a non-Swedish country with an address still yields four rows: privacy,
            // version, rate and tip.
            val items = listOfNotNull(
                SettingsItem.AppIssues.takeIf { feedbackEmail != null && country.isSweden },
                SettingsItem.AppFeedback.takeIf { feedbackEmail != null && country.isSweden },
                SettingsItem.PrivacyAndCookiePolicies,
                SettingsItem.VersionAndLicenses,
                SettingsItem.RateOnPlayStore,
                SettingsItem.TipAFriend,
            )

            SettingsViewState(
                isDevModeEnabled = isDevModeEnabled,
                isDiagnosticsModeEnabled = isDiagnosticsModeEnabled,
                isNetworkLoggingEnabled = isNetworkLoggingEnabled,
                feedbackEmail = feedbackEmail,
                country = country,
                automaticallyPickedLocale = automaticLocale,
                aboutItems = items,
            ).also {
                // Exactly one state is pushed downstream per Preferences value, and only after it
                // is fully built.
                collector.emit(it)
            }
        }
    }

    private inner class ViewStateUpstream(
        private val upstream: Flow<Preferences>
    ) : Flow<SettingsViewState> {

        override suspend fun collect(collector: FlowCollector<SettingsViewState>) {
            // Each collect wraps the given collector in a fresh mapper.
            upstream.collect(ViewStateMapper(collector))
        }
    }

    private fun Flow<Preferences>.viewStateUpstream() = ViewStateUpstream(this)


    // Looks up the feedback e-mail configured for the user's country
    private suspend fun loadCountry(): String? {
        // first() reads the current contact snapshot and stops. Later remote-config changes only
        // appear when preferences emit again.
        val supportEmails = remoteConfigRepository.contactInfoFlow.first()
        val key = commonPreferences.country.countryCode
        val info = supportEmails[key]
        return info?.feedbackEmail()
    }
}
