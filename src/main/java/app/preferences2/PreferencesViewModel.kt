/*
 * Exposes the repository's forced app theme as observable UI state and writes theme changes back
 * through the repository.
 */
package app.preferences2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.PreferencesRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PreferencesViewModel(
  private val preferencesRepository: PreferencesRepository,
) : ViewModel() {
  /**
   * Eager sharing starts collecting as soon as the ViewModel is built and keeps the latest value;
   * AppThemeState() is what observers see until the repository first emits.
   */
  val state = preferencesRepository.state
    .map {
      AppThemeState(
        forcedAppTheme = it.forcedAppTheme,
      )
    }
    .stateIn(
      viewModelScope,
      SharingStarted.Eagerly,
      AppThemeState()
    )

  fun savePreference(value: String)  {
    viewModelScope.launch {
      preferencesRepository.updatePreferences {
        // Copies the current preferences so that only forcedAppTheme changes and every other field
        // keeps its value.
        it.copy(forcedAppTheme = value)
      }
    }
  }

}
