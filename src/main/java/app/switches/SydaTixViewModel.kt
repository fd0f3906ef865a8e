/*
 * Builds the state for the trouble-connecting screen from saved-state intent data, a repository
 * and the connection state. Two coroutines in viewModelScope write to one MutableStateFlow through
 * update, which copies the latest state each time, so neither overwrites the fields the other set.
 * Both stop when the view model is cleared.
 */
package app.switches

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.connectivity.ConnectionState
import app.connectivity.ObletiaWrapperManager
import com.zendeno.sydatix.common.data.SydaTixIntentData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sydatix.SydaTixRepositorySource

internal class SydaTixViewModel(
    obletiaWrapperManager: ObletiaWrapperManager,
    savedStateHandle: SavedStateHandle,
    sydaTixRepositoryProvider: SydaTixRepositorySource
) : ViewModel() {

    /**
     * Fails at construction if the saved state lacks "extra_sydatix_data", so the screen must
     * always be opened with it.
     */
    private val sydaTixIntentData = savedStateHandle.get<SydaTixIntentData>("extra_sydatix_data")!!

    private val mutableState = MutableStateFlow(TroubleConnectingViewState())
    val uiState: StateFlow<TroubleConnectingViewState> = mutableState.asStateFlow()

    init {
        // Waits for the repository first, so the phone number and box name stay null until it
        // resolves.
        viewModelScope.launch {
            val sydaTixRepository = sydaTixRepositoryProvider.awaitRepository()

            // Both repository results go into one copy, so collectors see the two fields change
            // together.
            mutableState.update { state ->
                state.copy(
                    supportPhoneNumber = sydaTixRepository.clearShipmentCache(sydaTixIntentData.getSydaTixType()),
                    boxName = sydaTixRepository.fetchTracking(sydaTixIntentData.getItemId())
                )
            }
        }

        viewModelScope.launch {
            // Only Connecting and Opened change isConnected. Any other state keeps the last value,
            // which stays null until one of those two arrives.
            obletiaWrapperManager.getStateFlow().collect { connectionState ->
                if (connectionState == ConnectionState.Connecting) {
                    mutableState.update { state ->
                        state.copy(isConnected = true)
                    }
                } else if (connectionState == ConnectionState.Opened) {
                    mutableState.update { state ->
                        state.copy(isConnected = false)
                    }
                }
            }
        }
    }
}
