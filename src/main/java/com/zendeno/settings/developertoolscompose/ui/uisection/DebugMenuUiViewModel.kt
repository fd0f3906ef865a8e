/*
 * Keeps the currently selected onboarding in a state flow seeded with the default
 * DebugMenuUiState. Observers read stateFlow, and each call to onOnboardingSelected replaces the
 * stored value.
 */
package com.zendeno.settings.developertoolscompose.ui.uisection

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class DebugMenuUiViewModel @Inject constructor() : ViewModel() {

    private val mutableStateFlow = MutableStateFlow(DebugMenuUiState())
    /**
     * Exposed as a read-only StateFlow so only this class can change the state.
     */
    val stateFlow: StateFlow<DebugMenuUiState> = mutableStateFlow

    fun onOnboardingSelected(selectedOnboarding: DevSettingsOnboarding) {
        // update retries until its copy is stored, so concurrent calls do not overwrite each
        // other.
        mutableStateFlow.update {
            it.copy(
                selectedOnboarding = selectedOnboarding,
            )
        }
    }
}
