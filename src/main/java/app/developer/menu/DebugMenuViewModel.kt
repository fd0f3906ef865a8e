/*
 * Holds the debug menu state in a flow that is exposed read-only as state, starting from
 * DebugMenuUiState defaults, and selectOnboarding replaces only the chosen onboarding.
 */
package app.developer.menu

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class DebugMenuViewModel : ViewModel() {
    private val mutableState = MutableStateFlow(DebugMenuUiState())
    val state: StateFlow<DebugMenuUiState> = mutableState

    fun selectOnboarding(selectedOnboarding: DevSettingsOnboarding) {
        mutableState.update {
            it.copy(selectedOnboarding = selectedOnboarding)
        }
    }

}
