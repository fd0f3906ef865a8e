/*
 * Exposes the developer settings part of the stored preferences as a StateFlow and writes edits
 * back through the repository, replacing that whole part at once.
 */
package app.developertools.sysalor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.Preferences
import app.preferences.PreferencesRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val preferencesRepository: PreferencesRepository
) : ViewModel() {

    /**
     * Collected eagerly, so it holds a default SysaLorDevSettings until the repository's first
     * emission, then follows each preference change.
     */
    val state: StateFlow<Preferences.SysaLorDevSettings> =
        preferencesRepository
            .getState()
            .map { it.sysaLorDevSettings }
            .stateIn(viewModelScope, SharingStarted.Eagerly, Preferences.SysaLorDevSettings())

    fun updateSettings(newSettings: Preferences.SysaLorDevSettings) {
        // Launched in viewModelScope, so a write still in progress can be cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            preferencesRepository.updatePreferences { prefs ->
                prefs.copy(sysaLorDevSettings = newSettings)
            }
        }
    }

}
