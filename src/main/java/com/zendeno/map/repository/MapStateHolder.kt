/*
 * Holds map state shared across the app as one injected singleton: the user's last known position
 * and a stream of address selections. Positions sit in a StateFlow so readers get the latest
 * value. Addresses are broadcast as one-off events.
 */
package com.zendeno.map.repository

import com.google.android.gms.maps.model.LatLng
import com.zendeno.preferences.CommonPreferences
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import timber.log.Timber

@Singleton
class MapStateHolder @Inject constructor(
    val commonPreferences: CommonPreferences
) {
    private val userLatLngState = MutableStateFlow<LatLng?>(null)

    /**
     * There is no replay or buffer, so emit suspends until current collectors take the value. A
     * value emitted while none are collecting is lost.
     */
    private val addressEvents = MutableSharedFlow<AddressState>()

    /**
     * A [Flow] that emits each [AddressState] passed to [setAddressLocation].
     */
    val addressFlow: Flow<AddressState> = addressEvents.filterNotNull()

    /**
     * Emits [addressState] to the collectors of [addressFlow].
     */
    suspend fun setAddressLocation(addressState: AddressState) = addressEvents.emit(addressState)

    fun setUserLatLng(latLng: LatLng) {
        Timber.d("new user location: $latLng")
        // StateFlow skips a value equal to the current one, so collectors see no repeat.
        userLatLngState.value = latLng
    }

    val currentUserLatLng: LatLng? get() = userLatLngState.value

    val userLatLngFlow: Flow<LatLng?> = userLatLngState
}
