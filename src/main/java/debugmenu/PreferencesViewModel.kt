/*
 * Exposes the preference repository's state to the UI and writes replacement preferences back
 * through the repository on the view model's coroutine scope.
 */
package debugmenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.Preferences
import app.preferences.PreferencesRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PreferencesViewModel(private val preferencesRepository: PreferencesRepository) : ViewModel() {
    /**
     * Starts collecting at once and holds null until the repository emits its first value.
     */
    val uiState = preferencesRepository.state.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun updatePreferences(preferences: Preferences) {
        viewModelScope.launch {
            preferencesRepository.updatePreferences { preferences }
        }
    }
}
