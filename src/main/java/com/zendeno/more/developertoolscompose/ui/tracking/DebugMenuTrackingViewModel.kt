/*
 * Holds the tracking debug menu's state and turns user input into preference updates. uiState
 * combines the repository's preferences flow with the two in-memory SydaTix selections, so a
 * change on any of the three emits a new DebugMenuTrackingState. Each preference handler launches
 * a coroutine that passes a pure (ParcelBoxPreferences) -> ParcelBoxPreferences transform to
 * preferencesRepository.update. No handler writes uiState; it changes only when one of the
 * combined flows emits. The two SydaTix setters assign their MutableStateFlows directly and never
 * reach the repository.
 */
package com.zendeno.more.developertoolscompose.ui.tracking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.sydatix.ui.SydaTixMode
import com.zendeno.sydatix.ui.SydaTixType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import debugmenu.DebugMenuTrackingState
import preferences.ParcelBoxPreferences.ParcelBoxSendReturnConfig
import preferences.ParcelBoxPreferences.SwipBoxSimulationMode
import preferences.PreferencesRepository

/**
 * Debug menu state for tracking: persisted preference flags plus a SydaTix type and mode that live
 * only as long as this view model.
 */
class DebugMenuTrackingViewModel(
    private val preferencesRepository: PreferencesRepository
) : ViewModel() {

    /**
     * Starts as MyBox and changes only through setSydaTixType.
     */
    private val sydaTixTypeState = MutableStateFlow<SydaTixType>(SydaTixType.MyBox)
    /**
     * Starts as DropOffReturn and changes only through setSydaTixMode.
     */
    private val sydaTixModeState = MutableStateFlow<SydaTixMode>(SydaTixMode.DropOffReturn)

    /**
     * Eagerly starts collecting at construction and keeps collecting until viewModelScope is
     * cancelled. combine waits for a value from every source, so the empty
     * DebugMenuTrackingState() is exposed until preferences first emits.
     */
    val uiState: StateFlow<DebugMenuTrackingState> = combine(
        preferencesRepository.preferences,
        sydaTixTypeState,
        sydaTixModeState
    ) { prefs, sydaTixType, sydaTixMode ->
        DebugMenuTrackingState(
            forcePickedUpParcel = prefs.forcePickedUpParcel,
            enableMyBoxForServicePoint = prefs.enableMyBoxForServicePoint,
            enableNaerBoxForServicePoint = prefs.enableNaerBoxForServicePoint,
            hasNoShipments = prefs.hasNoShipments,
            sortShipments = prefs.sortShipments,
            overrideJalleVanSendReturn = prefs.overrideJalleVanSendReturn,
            jalleVanSendReturnConfig = prefs.jalleVanSendReturnConfig,
            sydaTixSimulationMode = prefs.sydaTixSimulationMode,
            selectedSydaTixType = sydaTixType,
            selectedSydaTixMode = sydaTixMode
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, DebugMenuTrackingState())

    fun onForcePickedUpParcelToggled() {
        viewModelScope.launch {
            preferencesRepository.update(ToggleForcePickedUpParcelAction)
        }
    }

    /**
     * Turning MyBox off leaves the NaerBox flag as it was.
     */
    fun onForceServicePointToMyBoxToggled() {
        viewModelScope.launch {
            preferencesRepository.update(ToggleServicePointToMyBoxAction)
        }
    }

    fun onForceServicePointToNaerBoxToggled() {
        viewModelScope.launch {
            preferencesRepository.update(ToggleServicePointToNaerBoxAction)
        }
    }

    /**
     * Flips hasNoShipments, the flag exposed as the global empty state.
     */
    fun onGlobalEmptyStateToggled() {
        viewModelScope.launch {
            preferencesRepository.update(ToggleGlobalEmptyStateAction)
        }
    }

    fun onOverrideJalleVanSendReturnToggled() {
        viewModelScope.launch {
            preferencesRepository.update(ToggleOverrideJalleVanSendReturnAction)
        }
    }

    fun onSortShipmentsToggled() {
        viewModelScope.launch {
            preferencesRepository.update(ToggleSortShipmentsAction)
        }
    }

    fun onUpdateJalleVanSendReturnConfig(jalleVanSendReturnConfig: ParcelBoxSendReturnConfig) {
        viewModelScope.launch {
            preferencesRepository.update(UpdateJalleVanSendReturnConfigAction(jalleVanSendReturnConfig))
        }
    }

    /**
     * Unlike the two SydaTix setters below, this value is persisted as sydaTixSimulationMode.
     */
    fun setSydaTixHardwareMode(sydaTixSimulationMode: SwipBoxSimulationMode) {
        viewModelScope.launch {
            preferencesRepository.update(SetSydaTixHardwareModeAction(sydaTixSimulationMode))
        }
    }

    /**
     * A StateFlow drops equal values, so choosing the current mode emits nothing new.
     */
    fun setSydaTixMode(sydaTixMode: SydaTixMode) {
        viewModelScope.launch {
            sydaTixModeState.value = sydaTixMode
        }
    }

    fun setSydaTixType(sydaTixType: SydaTixType) {
        viewModelScope.launch {
            sydaTixTypeState.value = sydaTixType
        }
    }
}
