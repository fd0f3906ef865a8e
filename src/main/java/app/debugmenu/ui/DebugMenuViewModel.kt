/*
 * Turns stored preferences into debug menu toggle state and writes toggle changes back through the
 * preferences service. A private Flow wrapper maps each upstream preferences value into toggle
 * state. That flow is shared as a StateFlow started eagerly in the ViewModel scope. Each update
 * launches a coroutine in the same scope, so it is cancelled if the ViewModel is cleared first.
 */
package app.debugmenu.ui

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.OrderService
import app.preferences.Preferences
import app.preferences.Preferences.FeatureFlags
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import support.feedback.ProcessHandler

class DebugMenuViewModel(
    @SuppressLint("StaticFieldLeak") private val context: Context,
    private val preferencesRepository: OrderService,
    private val processHandler: ProcessHandler,
) : ViewModel() {

    /**
     * Until the first preferences value arrives, collectors see the default state: default flags
     * with editing off.
     */
    val state: StateFlow<DebugMenuFeatureTogglesState> = DebugMenuStateFlow(preferencesRepository.state)
        .stateIn(viewModelScope, SharingStarted.Eagerly, DebugMenuFeatureTogglesState())

    // Maps each preferences update to the feature toggles state shown in the debug menu.
    private class DebugMenuStateFlow(
        private val upstream: Flow<Preferences>
    ) : Flow<DebugMenuFeatureTogglesState> {
        override suspend fun collect(collector: FlowCollector<DebugMenuFeatureTogglesState>) {
            upstream.collect { prefs ->
                collector.emit(
                    DebugMenuFeatureTogglesState(
                        flags = prefs.featureFlags,
                        editable = prefs.isDebugMenuEditable
                    )
                )
            }
        }
    }

    fun updateFeatureFlags(featureFlags: FeatureFlags) {
        viewModelScope.launch {
            // The lambda ignores its argument and always yields the flags passed in.
            preferencesRepository.save { featureFlags }
        }
    }

    fun updateEditable(editable: Boolean) {
        viewModelScope.launch {
            preferencesRepository.updatePreferences {
                it.copy(isDebugMenuEditable = editable)
            }
        }
    }

}
