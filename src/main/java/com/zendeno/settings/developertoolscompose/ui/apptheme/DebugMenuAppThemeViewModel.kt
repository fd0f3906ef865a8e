/*
 * Shows the debug menu the stored forced app theme and writes changes to it through
 * PreferencesRepository. setAppTheme never touches stateFlow directly; a new value appears on
 * screen only once preferencesFlow emits it.
 */
package com.zendeno.settings.developertoolscompose.ui.apptheme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.preferences.PreferencesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class DebugMenuAppThemeViewModel @Inject constructor(
    private val preferencesRepository: PreferencesRepository,
) : ViewModel() {

    /**
     * Eagerly starts collecting when the ViewModel is created, so the empty AppThemeState gets
     * replaced without waiting for a subscriber.
     */
    val stateFlow: StateFlow<AppThemeState> = preferencesRepository.preferencesFlow
        .map { preferences ->
            AppThemeState(
                forcedAppTheme = preferences.forcedAppTheme,
            )
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, AppThemeState())

    fun setAppTheme(forcedAppTheme: String?) {
        viewModelScope.launch {
            // copy changes only forcedAppTheme and leaves every other preference as it was.
            preferencesRepository.update { prefs ->
                prefs.copy(forcedAppTheme = forcedAppTheme)
            }
        }
    }
}
