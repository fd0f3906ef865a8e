/*
 * Builds the state for a trouble-connecting screen by combining three mutable flows into one
 * StateFlow that is shared eagerly. At init, one coroutine fetches the support repository and then
 * loads the support phone number and the name in parallel, using data read lazily from saved
 * state. A second coroutine turns each manager event into a connected flag. Close clicks go out as
 * one-time events on a shared flow.
 */
package com.zendeno.sydatix.ui.connect

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.data.ItemId
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.manager.SydaTixEvent
import com.zendeno.sydatix.manager.SydatixManager
import com.zendeno.sydatix.manager.support.SydaTixSupportRepository
import com.zendeno.sydatix.manager.support.SydaTixSupportRepositoryProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class TroubleConnectingViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val sydaTixManager: SydatixManager,
    sydaTixSupportRepositoryProvider: SydaTixSupportRepositoryProvider,
) : ViewModel() {

    /**
     * Read on first use, inside the loaders launched in init. The `!!` throws if the saved state
     * has no "extra_sydatix_data".
     */
    private val itemIdLazy: Lazy<ItemId> = lazy {
        savedStateHandle.get<SydaTixIntentData>("extra_sydatix_data")!!.itemId
    }

    /**
     * Uses the same key and the same `!!` rule as itemIdLazy, and is read on first use by the
     * phone-number loader.
     */
    private val sydaTixTypeLazy: Lazy<SydaTixType> = lazy {
        savedStateHandle.get<SydaTixIntentData>("extra_sydatix_data")!!.sydaTixType
    }

    private val phoneNumberFlow = MutableStateFlow<String?>(null)
    private val sydaTixNameFlow = MutableStateFlow<String?>(null)
    /**
     * Stays false until the first manager event arrives.
     */
    private val connectedFlow = MutableStateFlow(false)

    /**
     * It has no replay, so a close emitted while no collector is subscribed is dropped.
     */
    private val closeEvents = MutableSharedFlow<Unit>()
    val closeFlow: SharedFlow<Unit> = closeEvents.asSharedFlow()

    val viewState: StateFlow<TroubleConnectingViewState>


    init {
        // Eagerly starts collecting right away. Every source is a StateFlow with a value, so the
        // first combined state is all nulls and false.
        viewState = combine(
            phoneNumberFlow,
            connectedFlow,
            sydaTixNameFlow,
        ) { phoneNumber, isConnected, sydaTixName ->
            TroubleConnectingViewState(phoneNumber, sydaTixName, isConnected)
        }
            .stateIn(viewModelScope, SharingStarted.Eagerly, TroubleConnectingViewState())

        // The repository is needed by the loaders below, so it is fetched first, in a coroutine
        // rather than by blocking the thread that creates the view model.
        viewModelScope.launch {
            val supportRepository = sydaTixSupportRepositoryProvider.getSupportRepository()

            // Both loads run at the same time. An exception in one also cancels the other.
            launch {
                phoneNumberFlow.value = supportRepository.getSupportPhoneNumberForSydaTixType(sydaTixType)
            }

            launch {
                sydaTixNameFlow.value = supportRepository.getSydaTixName(itemId.id)
            }
        }

        viewModelScope.launch {
            // Every event overwrites the flag, so any event other than Connected sets it back to
            // false.
            sydaTixManager.sydaTixEventFlow.collect {
                connectedFlow.value = it is SydaTixEvent.Connected
            }
        }
    }

    /**
     * These getters keep the saved-state reads deferred until the loaders first run.
     */
    private val sydaTixType: SydaTixType
        get() = sydaTixTypeLazy.value

    private val itemId: ItemId
        get() = itemIdLazy.value

    fun closeClicked() {
        // emit suspends, so it runs here and closeClicked returns without waiting.
        viewModelScope.launch {
            closeEvents.emit(Unit)
        }
    }
}
