/*
 * Loads reservation details for one item and publishes them as an `EditReservationState` flow for
 * the bottom sheet. A placeholder state is shown until the repository call started in `init`
 * finishes. Tapping cancel switches the state to a cancel-dialog request, and extending calls the
 * repository before moving the state to `Idle`.
 */
package app.lorbefen

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.data.ItemId
import com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanReturnRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import reservation.ReservationDetails

class JalleVanReturnViewModel(
    savedStateHandle: SavedStateHandle,
    private val jalleVanReturnRepository: JalleVanReturnRepository,
) : ViewModel() {
    /**
     * The item id must be in the saved state under `arg_item_id`; if it is missing, construction
     * throws.
     */
    private val itemId = savedStateHandle.get<ItemId>("arg_item_id")!!.id
    /**
     * Guards `extendReservation` against starting a second request while one is in progress.
     */
    private var isExtending: Boolean = false

    /**
     * Starts with default details and no cancel row, so the sheet can render before loading
     * finishes.
     */
    private val _state = MutableStateFlow<EditReservationState>(EditReservationState.Show(details = ReservationDetails(), showCancel = false))
    val state = _state.asStateFlow()

    init {
        viewModelScope.launch { loadReservation() }
    }

    private suspend fun loadReservation() {
        val details = jalleVanReturnRepository.getReservationDetails(itemId = itemId)
        // Cancel only becomes available once real details have arrived.
        _state.value = EditReservationState.Show(details = details, showCancel = true)
    }

    fun openCancelDialog() {
        viewModelScope.launch {
            _state.value = EditReservationState.OpenCancelDialog(itemId)
        }
    }

    fun extendReservation() {
        viewModelScope.launch {
            // Ignore repeated taps while an extension request is running
            if (!isExtending) {
                isExtending = true

                jalleVanReturnRepository.extendReservation(itemId)
                // `Idle` replaces the shown state after a successful extension. The flag is
                // cleared before analytics are logged.
                _state.value = EditReservationState.Idle
                isExtending = false

                AnalyticsTracker.log(AnalyticsEvent.JalleVanReservationExtended) {
                    putString("item_id", itemId)
                }
            }
        }
    }
}
