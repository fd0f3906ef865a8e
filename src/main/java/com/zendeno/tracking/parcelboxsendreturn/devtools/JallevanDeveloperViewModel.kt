/*
 * Backs a developer settings screen for the parcel box send-and-return flow by reading the dev
 * settings nested in the shared preferences and writing single fields of them back. Reads flow one
 * way: preferencesRepository.preferencesFlow is mapped into a StateFlow that the UI observes. Each
 * setter launches a coroutine in viewModelScope, copies the stored dev settings with one field
 * changed and stores the result with update. A setter hands nothing back to the UI, which sees the
 * change only when the repository emits new preferences and the mapping runs again. Writes still
 * pending when the ViewModel is cleared are cancelled along with viewModelScope.
 */
package com.zendeno.tracking.parcelboxsendreturn.devtools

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

/**
 * Hilt builds this ViewModel and supplies the PreferencesRepository, which is the only store
 * shared by the observed state and the setters.
 */
@HiltViewModel
internal class JallevanDeveloperViewModel @Inject constructor(
    private val preferencesRepository: PreferencesRepository,
) : ViewModel() {

    /**
     * Every preferences emission is mapped to a fresh state that copies only the dev settings
     * fields. Lazily starts collecting at the first subscriber and keeps collecting until
     * viewModelScope is cancelled. Until the first emission arrives, observers see the default
     * JallevanDeveloperState().
     */
    private val jallevanDevState: StateFlow<JallevanDeveloperState> = preferencesRepository.preferencesFlow.map { preferences ->
        JallevanDeveloperState(
            shouldOverrideLockId = preferences.jallevanSendReturnDevSettings.shouldOverrideLockId,
            shouldFakeImageUrlInJallevanDetails = preferences.jallevanSendReturnDevSettings.shouldFakeImageUrlInJallevanDetails,
            fakeDeliveryLockId = preferences.jallevanSendReturnDevSettings.overriddenLockId,
            shouldSimulateBarcodeScan = preferences.jallevanSendReturnDevSettings.shouldSimulateBarcodeScan,
            shouldSimulateReservationFailure = preferences.jallevanSendReturnDevSettings.shouldSimulateReservationFailure,
            shouldEnableAllBoxesForHandover = preferences.jallevanSendReturnDevSettings.enableAllBoxesForHandover,
            shouldShortenReservation = preferences.jallevanSendReturnDevSettings.shouldShortenReservation,
            shortenedReservationTimeLong = preferences.jallevanSendReturnDevSettings.shortenedReservationTimeLong,
            shouldSimulateFullCompartments = preferences.jallevanSendReturnDevSettings.shouldSimulateFullCompartments,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = JallevanDeveloperState(),
    )

    /**
     * Read-only view of jallevanDevState; the getter returns the same instance every time, so all
     * collectors share one upstream collection of the preferences flow.
     */
    internal val jallevanDevStateFlow: StateFlow<JallevanDeveloperState>
        get() = jallevanDevState

    // Each setter derives the new dev settings from a snapshot of the current preferences,
    // then writes that snapshot-based value back through update.
    fun changeEnableAllBoxesForHandover(enable: Boolean) {
        // The work runs asynchronously, so the function returns before the preference is stored,
        // and a caller reading currentPreferences right away may still get the old value.
        viewModelScope.launch {
            // Only enableAllBoxesForHandover changes; every other dev flag is carried over from
            // this read. The mapped state exposes the flag as shouldEnableAllBoxesForHandover.
            val settings = preferencesRepository.currentPreferences().jallevanSendReturnDevSettings.copy(
                enableAllBoxesForHandover = enable,
            )
            // Only the fields outside jallevanSendReturnDevSettings come from the lambda's
            // preferences. The whole dev settings object is replaced by the snapshot-based copy.
            preferencesRepository.update { preferences ->
                preferences.copy(
                    jallevanSendReturnDevSettings = settings,
                )
            }
        }
    }

    /**
     * Stores newValue exactly as given, with no trimming and no check for empty text, and leaves
     * shouldOverrideLockId as it is, so an id can be stored while overriding is off; the mapped
     * state shows the id as fakeDeliveryLockId.
     */
    fun onChangeOverriddenLockIdClicked(newValue: String) {
        viewModelScope.launch {
            val settings = preferencesRepository.currentPreferences().jallevanSendReturnDevSettings.copy(
                overriddenLockId = newValue,
            )
            preferencesRepository.update { preferences ->
                preferences.copy(
                    jallevanSendReturnDevSettings = settings,
                )
            }
        }
    }

    /**
     * Sets the flag that the mapped state passes on under the same name,
     * shouldFakeImageUrlInJallevanDetails; no other dev field changes.
     */
    fun onChangeShouldFakeImageUrlInJallevanDetails(shouldFake: Boolean) {
        viewModelScope.launch {
            val settings = preferencesRepository.currentPreferences().jallevanSendReturnDevSettings.copy(
                shouldFakeImageUrlInJallevanDetails = shouldFake,
            )
            preferencesRepository.update { preferences ->
                preferences.copy(
                    jallevanSendReturnDevSettings = settings,
                )
            }
        }
    }

    /**
     * Only shouldSimulateBarcodeScan is replaced; the rest of the dev settings keep the values
     * from the snapshot.
     */
    fun onChangeShouldSimulateBarcodeScan(shouldSimulate: Boolean) {
        viewModelScope.launch {
            val settings = preferencesRepository.currentPreferences().jallevanSendReturnDevSettings.copy(
                shouldSimulateBarcodeScan = shouldSimulate,
            )
            preferencesRepository.update { preferences ->
                preferences.copy(
                    jallevanSendReturnDevSettings = settings,
                )
            }
        }
    }

    /**
     * The parameter shouldSimulateFailure is stored as shouldSimulateReservationFailure, the same
     * name the mapped state uses.
     */
    fun onChangeShouldSimulateReservationFailure(shouldSimulateFailure: Boolean) {
        viewModelScope.launch {
            val settings = preferencesRepository.currentPreferences().jallevanSendReturnDevSettings.copy(
                shouldSimulateReservationFailure = shouldSimulateFailure,
            )
            preferencesRepository.update { preferences ->
                preferences.copy(
                    jallevanSendReturnDevSettings = settings,
                )
            }
        }
    }

    /**
     * Sets only the override flag, and overriddenLockId keeps its stored value, so switching off
     * and on again brings back the earlier id instead of clearing it.
     */
    fun onOverrideLockIdClicked(shouldOverrideLockId: Boolean) {
        viewModelScope.launch {
            val settings = preferencesRepository.currentPreferences().jallevanSendReturnDevSettings.copy(
                shouldOverrideLockId = shouldOverrideLockId,
            )
            preferencesRepository.update { preferences ->
                preferences.copy(
                    jallevanSendReturnDevSettings = settings,
                )
            }
        }
    }

    /**
     * A null value is stored as null and reaches the mapped state unchanged as
     * shortenedReservationTimeLong. This setter leaves shouldShortenReservation alone; that flag
     * has its own toggle.
     */
    fun onShorterReservationTimeValueChanged(value: Long?) {
        viewModelScope.launch {
            val settings = preferencesRepository.currentPreferences().jallevanSendReturnDevSettings.copy(
                shortenedReservationTimeLong = value,
            )
            preferencesRepository.update { preferences ->
                preferences.copy(
                    jallevanSendReturnDevSettings = settings,
                )
            }
        }
    }

    /**
     * Toggles only shouldShortenReservation and leaves the stored shortenedReservationTimeLong as
     * is, so turning this on while the time is null keeps the time null.
     */
    fun onShouldShortenReservationTimeToggled(value: Boolean) {
        viewModelScope.launch {
            val settings = preferencesRepository.currentPreferences().jallevanSendReturnDevSettings.copy(
                shouldShortenReservation = value,
            )
            preferencesRepository.update { preferences ->
                preferences.copy(
                    jallevanSendReturnDevSettings = settings,
                )
            }
        }
    }

    /**
     * The parameter is stored as shouldSimulateFullCompartments, the same name the mapped state
     * uses; every other dev field comes from the snapshot.
     */
    fun onShouldSimulateFullCompartments(shouldSimulate: Boolean) {
        viewModelScope.launch {
            val settings = preferencesRepository.currentPreferences().jallevanSendReturnDevSettings.copy(
                shouldSimulateFullCompartments = shouldSimulate,
            )
            preferencesRepository.update { preferences ->
                preferences.copy(
                    jallevanSendReturnDevSettings = settings,
                )
            }
        }
    }
}
