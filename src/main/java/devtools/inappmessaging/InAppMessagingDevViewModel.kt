/*
 * Exposes the stored in-app messaging preview flag as UI state and writes changes to it. Reads are
 * mapped from preferencesRepository.state, and writes go back through the repository. The state
 * returned by getState changes only after the repository emits updated preferences.
 */
package devtools.inappmessaging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.PreferencesRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class InAppMessagingDevViewModel(
        private val preferencesRepository: PreferencesRepository,
) : ViewModel() {
    /**
     * stateIn with Lazily starts collecting on the first subscriber. Until preferences arrive, it
     * holds the default InAppMessagingState().
     */
    private val showAllPreviewsState: StateFlow<InAppMessagingState> = preferencesRepository.state.map {
        InAppMessagingState(
                showAllPreviews = it.featureFlags.inAppMessagingPreviewsEnabled
        )
    }.stateIn(viewModelScope, SharingStarted.Lazily, InAppMessagingState())

    fun getState() = showAllPreviewsState

    fun setShowAllPreviews(showAllPreviews: Boolean) {
        viewModelScope.launch {
            // The update copies the existing preferences and feature flags. Only
            // inAppMessagingPreviewsEnabled changes, and every other preference is kept.
            preferencesRepository.updatePreferences { preferences ->
                preferences.copy(
                        featureFlags = preferences.featureFlags.copy(
                                inAppMessagingPreviewsEnabled = showAllPreviews
                        )
                )
            }
        }
    }
}
