/*
 * Builds the trouble-connecting screen's state from two sources and publishes it as one read-only
 * StateFlow. One source is a one-time repository lookup of the support phone number and box name
 * for the item in the saved-state extras. The other is a continuing collection of the connection
 * state. Both coroutines run in viewModelScope and write through update, so neither overwrites the
 * fields the other sets.
 */
package com.zendeno.sydatix.v2.troubleconnecting

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.common.repositories.SydaTixRepositoryProvider
import com.zendeno.sydatix.v2.sesamwrapper.ObletiaWrapperManager
import com.zendeno.sydatix.v2.sesamwrapper.SydaTixState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TroubleConnectingViewModel @Inject constructor(
    obletiaWrapperManager: ObletiaWrapperManager,
    savedStateHandle: SavedStateHandle,
    sydaTixRepositoryProvider: SydaTixRepositoryProvider,
) : ViewModel() {

    /**
     * Requires the extra under this key, and a missing value throws when the ViewModel is created.
     */
    private val intentData = savedStateHandle.get<SydaTixIntentData>("extra_sydatix_data")!!
    private val mutableState =
        MutableStateFlow(
            TroubleConnectingViewState(),
        )
    val viewStateFlow: StateFlow<TroubleConnectingViewState> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            val repository = sydaTixRepositoryProvider.invoke()
            // Both lookups go into one copy, so observers see the phone number and the name arrive
            // together.
            mutableState.update {
                it.copy(
                    supportPhoneNumber =
                        repository.getSupportPhoneNumberForSydaTixType(intentData.sydaTixType),
                    boxName =
                        repository.getSydaTixName(intentData.itemId.id),
                )
            }
        }

        viewModelScope.launch {
            obletiaWrapperManager.sydaTixStateFlow.collect {
                // Only Connected and Connecting change isConnected; other states keep the last
                // value, which stays null until one of these two arrives.
                when (it) {
                    SydaTixState.Connected ->
                        mutableState.update { viewState ->
                            viewState.copy(isConnected = true)
                        }
                    SydaTixState.Connecting ->
                        mutableState.update { viewState ->
                            viewState.copy(isConnected = false)
                        }
                    else -> Unit
                }
            }
        }
    }
}
