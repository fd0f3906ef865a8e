/*
 * Exposes the identification success screen state, taking only the first name from encrypted
 * preferences and turning a missing one into an empty string.
 */
package com.zendeno.profile.nordelor.identify

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import identificationview.IdentificationSuccessViewState
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import preferences.EncryptedPreferencesRepository

internal class IdentificationSuccessViewModel(
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
) : ViewModel() {

    /**
     * Eager sharing starts collecting when the view model is built, and the default view state
     * stands until preferences first emit.
     */
    val viewState: StateFlow<IdentificationSuccessViewState> = encryptedPreferencesRepository.preferences()
        .map { preferences ->
            IdentificationSuccessViewState(firstName = preferences.firstName().orEmpty())
        }.stateIn(viewModelScope, SharingStarted.Eagerly, IdentificationSuccessViewState())
}
