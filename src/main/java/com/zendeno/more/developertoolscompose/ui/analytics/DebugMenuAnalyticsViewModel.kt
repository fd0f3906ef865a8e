/*
 * Exposes the analytics section of the stored preferences as an AnalyticsState stream, and writes
 * changed settings back through the repository.
 */
package com.zendeno.more.developertoolscompose.ui.analytics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import debuganalytics.AnalyticsState
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import preferences.ParcelBoxPreferences
import preferences.PreferencesRepository

class DebugMenuAnalyticsViewModel(
    private val preferencesRepository: PreferencesRepository
) : ViewModel() {
    /**
     * Collection starts at once and lasts as long as viewModelScope. Until the repository first
     * emits, readers get a default AnalyticsState().
     */
    val state: StateFlow<AnalyticsState> =
        preferencesRepository.preferences
            .map { prefs -> AnalyticsState(analyticsSettings = prefs.analytics) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, AnalyticsState())

    fun onSettingsChanged(settings: ParcelBoxPreferences.Settings) {
        // The update runs in viewModelScope, so it is cancelled if the view model is cleared
        // before it finishes.
        viewModelScope.launch {
            preferencesRepository.updateSettings { prefs -> prefs.copy(settings = settings) }
        }
    }
}
