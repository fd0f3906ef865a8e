/*
 * Holds the user's latest map location as a state flow that replays the current value to new
 * collectors, and passes picked addresses through a shared flow as one-off events.
 */
package location

import com.google.android.gms.maps.model.LatLng
import timber.log.Timber
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.settings3.SettingsStore

class MapStateHolder(
    private val commonPreferences: SettingsStore,
) {

    private val locationState = MutableStateFlow<LatLng?>(null)
    val location get() = locationState.value
    val locationFlow: Flow<LatLng?> = locationState

    /**
     * With no replay or buffer, addAddress suspends until every current collector has taken the
     * address, and an address emitted while nobody collects is dropped.
     */
    private val locationChannel = MutableSharedFlow<AddressState>()

    val locationEvents: Flow<AddressState> = locationChannel.asSharedFlow()

    suspend fun addAddress(address: AddressState) {
        locationChannel.emit(address)
    }

    fun setLocation(location: LatLng) {
        Timber.d("new user location: $location")
        locationState.value = location
    }
}
