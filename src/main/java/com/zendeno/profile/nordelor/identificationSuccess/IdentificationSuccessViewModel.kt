/*
 * Maps each account-preferences emission to a view state holding the first name and the country
 * from common preferences. The result is shared as a StateFlow in viewModelScope.
 */
package com.zendeno.profile.nordelor.identificationSuccess

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class IdentificationSuccessViewModel @Inject constructor(
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    commonPreferences: CommonPreferences
) : ViewModel() {

    /**
     * A null first name becomes an empty string; country is read again on each emission rather
     * than observed.
     */
    val viewStateFlow: StateFlow<IdentificationSuccessViewState> = encryptedPreferencesRepository.accountPreferencesFlow
        .map {
            IdentificationSuccessViewState(
                firstName = it.firstName ?: "",
                country = commonPreferences.country,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = IdentificationSuccessViewState(
                country = commonPreferences.country
            )
        )
}
