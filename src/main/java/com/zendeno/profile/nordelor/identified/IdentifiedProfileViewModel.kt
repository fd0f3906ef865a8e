/*
 * Builds the identified-profile screen state by merging the signed status from the profile
 * repository with name, address and email from encrypted preferences, plus loading, refreshing and
 * error flags kept in local state flows. Both derived flows start eagerly in viewModelScope and
 * stay collected until the view model is cleared.
 */
package com.zendeno.profile.nordelor.identified

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.profile.nordelor.nordeLorError.data.ProfileError
import profileview.Address
import profileview.AddressMapper
import profileview.IdentifiedProfileViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import result.ResultState
import iam.IamRepository
import dorvelix.DorvelixRepository
import dorvelix.ProfileStatus
import preferences.EncryptedPreferencesRepository

internal class IdentifiedProfileViewModel(
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val iamRepository: IamRepository,
    dorvelixRepository: DorvelixRepository,
) : ViewModel() {

    /**
     * True only when the latest profile result is a success whose status is Signed. Loading,
     * failure and any other status map to false, which is also the value before the first
     * emission.
     */
    private val isSigned: StateFlow<Boolean> = dorvelixRepository.profiles()
        .map { it is ResultState.Success && it.value.profile.status == ProfileStatus.Signed }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val isLoading = MutableStateFlow(false)
    private val isRefreshing = MutableStateFlow(false)

    private val errorFlow = MutableStateFlow<ProfileError?>(null)

    /**
     * combine emits only once every source has emitted, so until then subscribers see the default
     * IdentifiedProfileViewState. A missing first or last name becomes an empty string and a
     * missing address becomes a default Address, while email is passed through as returned.
     */
    val viewStateFlow = combine(
        isSigned,
        encryptedPreferencesRepository.preferences(),
        isLoading,
        isRefreshing,
        errorFlow
    ) { signedIn, preferences, isLoadingState, isRefreshingState, error ->
        IdentifiedProfileViewState(
            isSigned = signedIn,
            firstName = preferences.firstName().orEmpty(),
            lastName = preferences.lastName().orEmpty(),
            address = preferences.address()?.let(AddressMapper::map) ?: Address(),
            email = preferences.email(),
            isLoading = isLoadingState,
            isRefreshing = isRefreshingState,
            error = error
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = IdentifiedProfileViewState()
    )
}
