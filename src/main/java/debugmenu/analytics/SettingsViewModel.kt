/*
 * Exposes the analytics developer settings from the preferences repository as state and writes
 * edits back to it. SettingsFlow hands each collected Preferences value to
 * SettingsMappingCollector, which wraps its analyticsDevSettings in a DebugMenuAnalyticsState for
 * the downstream collector. stateIn holds the result in viewModelScope, starting from a default
 * DebugMenuAnalyticsState.
 */
package debugmenu.analytics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import f90.launch
import i90.Flow
import i90.FlowCollector
import i90.SharingStarted
import i90.StateFlow
import i90.stateIn
import app.preferences.Preferences
import app.preferences.Preferences.AnalyticsDevSettings
import app.preferences.PreferencesRepository

internal class SettingsViewModel(
    private val preferencesRepository: PreferencesRepository,
) : ViewModel() {

    val settingsState: StateFlow<DebugMenuAnalyticsState> = SettingsFlow(preferencesRepository.state)
        .stateIn(viewModelScope, SharingStarted.Companion.c(), DebugMenuAnalyticsState())

    fun updateSettings(settings: AnalyticsDevSettings) {
        viewModelScope.launch {
            // Only analyticsDevSettings is replaced; copy keeps every other field of the
            // preferences passed to the lambda.
            preferencesRepository.updatePreferences { it.copy(analyticsDevSettings = settings) }
        }
    }

    private class SettingsFlow(private val flow: Flow<Preferences>) : Flow<DebugMenuAnalyticsState> {
        override suspend fun collect(collector: FlowCollector<DebugMenuAnalyticsState>) {
            flow.collect(SettingsMappingCollector(collector))
        }
    }

    private class SettingsMappingCollector(
        private val collector: FlowCollector<DebugMenuAnalyticsState>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            collector.emit(DebugMenuAnalyticsState(value.analyticsDevSettings))
        }
    }
}
