/*
 * Exposes stored preferences to the map debug screen as a state flow, and writes edited
 * preferences back through the same repository.
 */
package com.zendeno.settings.developertoolscompose.ui.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class DebugMenuMapViewModel @Inject constructor(
    private val preferencesRepository: PreferencesRepository,
) : ViewModel() {
    /**
     * Collection starts when the view model is created, so the value is null only until the
     * repository emits its first preferences; observers must handle that null.
     */
    val viewStateFlow: StateFlow<Preferences?> = preferencesRepository.preferencesFlow.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        null,
    )

    fun onPreferencesChanged(preferences: Preferences) {
        viewModelScope.launch {
            // The lambda ignores the current value and stores the passed object whole, so callers
            // must pass a complete Preferences.
            preferencesRepository.update { preferences }
        }
    }
}
