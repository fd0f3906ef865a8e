/*
 * Lets the debug menu read and replace the SysaLorDevSettings inside the stored preferences.
 * stateFlow mirrors preferencesFlow, and onSettingsChanged writes a whole new settings object back
 * through update. The screen sees a change only when preferencesFlow emits it.
 */
package com.zendeno.settings.developertoolscompose.ui.sysalor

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
class DebugMenuSysaLorViewModel @Inject constructor(
    private val preferencesRepository: PreferencesRepository,
) : ViewModel() {

    /**
     * The default SysaLorDevSettings is shown only until preferencesFlow first emits, after
     * which the stored settings replace it.
     */
    val stateFlow: StateFlow<Preferences.SysaLorDevSettings> =
        preferencesRepository.preferencesFlow
            .map { preferences ->
                preferences.sysaLorDevSettings
            }
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                Preferences.SysaLorDevSettings(),
            )

    fun onSettingsChanged(newSettings: Preferences.SysaLorDevSettings) {
        viewModelScope.launch {
            // The whole settings object is swapped in, so callers must pass a copy that keeps the
            // fields they did not edit.
            preferencesRepository.update { prefs ->
                prefs.copy(sysaLorDevSettings = newSettings)
            }
        }
    }
}
