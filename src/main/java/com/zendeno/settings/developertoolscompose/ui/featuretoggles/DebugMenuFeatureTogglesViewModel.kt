/*
 * Exposes the app's stored feature flags to a debug screen and writes changes back. Preference
 * updates flow through the repository, and the state flow re-emits the new values from the
 * repository's flow rather than being set directly. The restart variant saves the flags, shows a
 * toast, then restarts the process.
 */
package com.zendeno.settings.developertoolscompose.ui.featuretoggles

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.utils.ProcessHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
internal class DebugMenuFeatureTogglesViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val preferencesRepository: PreferencesRepository,
    private val processHandler: ProcessHandler,
) : ViewModel() {

    /**
     * Eager sharing starts collection at creation, so the default state shows only until the
     * repository's first emission.
     */
    private val _stateFlow = preferencesRepository.preferencesFlow
        .map { preferences ->
            DebugMenuFeatureTogglesState(
                flags = preferences.featureFlags,
                editable = preferences.overrideFeatureFlags,
            )
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, DebugMenuFeatureTogglesState())

    val stateFlow: StateFlow<DebugMenuFeatureTogglesState> = _stateFlow

    fun setFeatureFlags(featureFlags: Preferences.FeatureFlags) {
        viewModelScope.launch {
            // The lambda ignores the current flags and replaces them wholesale.
            preferencesRepository.updateFeatureFlags({ featureFlags })
        }
    }

    fun setFeatureFlagsAndRestart(featureFlags: Preferences.FeatureFlags) {
        viewModelScope.launch {
            setFeatureFlags(featureFlags)

            Toast.makeText(
                context,
                "Need to restart the app for this setting...",
                Toast.LENGTH_LONG,
            ).show()

            // The one-second pause runs before triggerRebirth, giving the toast time to appear.
            delay(1000)
            processHandler.triggerRebirth()
        }
    }

    fun setFeatureFlagsEditable(editable: Boolean) {
        viewModelScope.launch {
            // Only overrideFeatureFlags changes, and the state's editable field follows it on the
            // next emission.
            preferencesRepository.update { preferences ->
                preferences.copy(overrideFeatureFlags = editable)
            }
        }
    }
}
