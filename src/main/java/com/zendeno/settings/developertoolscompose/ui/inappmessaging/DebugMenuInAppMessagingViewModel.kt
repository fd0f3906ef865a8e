/*
 * Keeps the debug menu's "show all in-app message previews" switch in sync with a feature flag
 * stored in preferences. Each emission of the preferences flow becomes a new state for the screen.
 * Changes are written back through the repository, and the UI only sees a change once the
 * repository emits it.
 */
package com.zendeno.settings.developertoolscompose.ui.inappmessaging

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
internal class DebugMenuInAppMessagingViewModel @Inject constructor(
    private val preferencesRepository: PreferencesRepository
) : ViewModel() {

    /**
     * Started eagerly, so it collects from creation; until the first preferences emission, readers
     * get the no-argument default state.
     */
    val stateFlow: StateFlow<InAppMessagingState> = preferencesRepository.preferencesFlow
        .map { preferences ->
            InAppMessagingState(
                showAllPreviews = preferences.featureFlags.inAppMessagingPreviewsEnabled
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = InAppMessagingState()
        )

    /**
     * Copies only this flag and leaves other preferences unchanged; the write runs in
     * viewModelScope, so clearing the view model first cancels it.
     */
    fun showAllPreviewsChanged(showAllPreviews: Boolean) {
        viewModelScope.launch {
            preferencesRepository.update { preferences ->
                preferences.copy(
                    featureFlags = preferences.featureFlags.copy(
                        inAppMessagingPreviewsEnabled = showAllPreviews
                    )
                )
            }
        }
    }
}
