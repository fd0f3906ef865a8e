/*
 * Cancels the item's reservation as soon as the view model is created and exposes the screen's
 * progress as a state flow. Creation reads the arguments from the saved state under
 * CANCEL_RESERVATION_ARGS, then init launches one coroutine that calls the repository, logs the
 * analytics event, and steps the state from loading to cancelling to cancelled. If a step throws,
 * the steps after it do not run and the state stays where it was.
 */
package com.zendeno.tracking.parcelboxsendreturn.sydatix

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.analytics2.JallevanAnalytics
import app.analytics2.ReservationEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanReturnRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.zendeno.location.LocationRepository
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository

@HiltViewModel
class CancelReservationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val jalleVanReturnRepository: JalleVanReturnRepository,
    private val sydatixCredentialsRepository: SydatixCredentialsRepository,
    private val locationRepository: LocationRepository
) : ViewModel() {

    companion object {
        const val CANCEL_RESERVATION_ARGS = "EXTRA_CANCEL_RESERVATION_ARGS"
    }

    /**
     * Filled from the launching intent's extras, which SavedStateHandle receives by default;
     * missing args throw here, during construction.
     */
    private val args: CancelReservationArgs = savedStateHandle[CANCEL_RESERVATION_ARGS]!!
    private val mutableState = MutableStateFlow(loadingState)

    val uiState: StateFlow<State>
        get() = mutableState.asStateFlow()

    init {
        startCancellation()
    }

    private fun startCancellation() {
        viewModelScope.launch {
            jalleVanReturnRepository.cancelReservation(args.itemId)
            // Runs only after the repository call returns, so the event is logged just for a
            // cancellation request that did not throw.
            cancelReservation()
            mutableState.emit(cancellingState)
            // Keeps the cancelling title visible for 2.5 seconds before switching to the cancelled
            // state.
            delay(2_500L)
            mutableState.emit(cancelledState)
        }
    }

    private suspend fun cancelReservation() {
        val credentials = sydatixCredentialsRepository.getSydaTixCredentialsNullable(args.itemId.id)
        JallevanAnalytics.logReservationCancelled(
            itemId = args.itemId.id,
            status = ReservationEvent.CancelReservation,
            source = args.cancellationSource,
            locationId = locationRepository.getItemDeliveryServicePointFromDb(args.itemId.id)?.servicePointId,
            boxId = credentials?.lockerId.toString(),
            compartmentId = credentials?.compartmentNumber
        )
    }

    data class State(
        val titleState: TitleState,
        val progressBarState: ProgressBarState,
        val buttonVisibilityState: ButtonVisibility,
    ) {

        companion object {}

        enum class TitleState {
            ReservationCancelled, CancellingReservation
        }

        enum class ProgressBarState {
            Check, Loading
        }

        enum class ButtonVisibility {
            Shown, Hidden
        }

        val buttonVisibility get() = buttonVisibilityState
    }
}
