/*
 * Turns the stored analytics developer settings into screen state and writes edits back to the
 * preferences repository. The screen reads stateFlow and writes through onSettingsChanged, which
 * both go through the repository.
 */
package com.zendeno.settings.developertoolscompose.ui.analytics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class DebugMenuAnalyticsViewModel @Inject constructor(
    private val preferencesRepository: PreferencesRepository,
) : ViewModel() {
    /**
     * Collection starts eagerly when the ViewModel is created, so default settings show only until
     * preferencesFlow first emits.
     */
    val stateFlow: StateFlow<DebugMenuAnalyticsState> = preferencesRepository.preferencesFlow
        .map { DebugMenuAnalyticsState(it.analyticsDevSettings) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, DebugMenuAnalyticsState())

    fun onSettingsChanged(settings: Preferences.AnalyticsDevSettings) {
        viewModelScope.launch {
            // The copy replaces only the analytics settings and keeps every other preference.
            preferencesRepository.update { prefs ->
                prefs.copy(analyticsDevSettings = settings)
            }
        }
    }
}
