/*
 * Reads and writes the stored app theme. setAppTheme writes through the preferences repository,
 * and themeState picks up the change only when the repository's preferences flow emits.
 */
package com.zendeno.more.developertoolscompose.ui.apptheme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import preferences.PreferencesRepository
import themestate.AppThemeUiState

internal class DebugMenuAppThemeViewModel(
    private val preferencesRepository: PreferencesRepository,
) : ViewModel() {

    fun setAppTheme(appTheme: String) {
        viewModelScope.launch {
            // Copies the current preferences and replaces only appTheme, so other fields keep
            // their values.
            preferencesRepository.update { prefs ->
                prefs.copy(appTheme = appTheme)
            }
        }
    }

    /**
     * Collected eagerly from construction, so it holds a default AppThemeUiState until the first
     * emission.
     */
    val themeState: StateFlow<AppThemeUiState> = preferencesRepository.preferences
        .map {
            AppThemeUiState(it.appTheme)
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, AppThemeUiState())
}
