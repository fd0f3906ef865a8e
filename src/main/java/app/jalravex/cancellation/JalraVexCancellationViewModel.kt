/*
 * Cancels a booking and exposes the screen state through a StateFlow that the screen observes. On
 * creation it logs the cancellation start and then makes the first cancellation call;
 * cancelBooking repeats that call. Each attempt first resets the state to the cancelling spinner,
 * then publishes a check mark or an error state. Every analytics log loads the shipment again to
 * read its service type.
 */
package app.jalravex.cancellation

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatch.ApiResult
import app.errorreporting.ErrorUtils
import app.logging2.JalraVexAnalytics
import app.loadingscreen2.LoadingScreenViewState
import app.loadingscreen2.noConnectionState
import app.loadingscreen2.somethingWentWrongState
import app.resources2.StringIds
import app.jalravex.JalraVexRepository
import app.ui.compose.SpinnerState
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import com.zendeno.data.ShipmentId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import parcel.ShipmentLoader

internal class JalraVexCancellationViewModel(
    savedStateHandle: SavedStateHandle,
    private val shipmentInfoRepository: ShipmentLoader,
    private val jalraVexRepository: JalraVexRepository
) : ViewModel() {

    /**
     * Both saved-state reads use !!, so building the view model without a shipment id or
     * cancellation link throws at construction.
     */
    private val shipmentId = savedStateHandle.get<ShipmentId>("extra_shipment_id")
        ?.value!!
    private val cancellationLink = savedStateHandle.get<Uri>("extra_cancellation_link")!!

    /**
     * Kept as a field so that each new attempt can restore this exact cancelling state.
     */
    private val viewState = LoadingScreenViewState(
        screenType = LoadingScreenViewState.ScreenType.Loading(spinnerState = SpinnerState.Loading),
        title = LoadingScreenViewState.Title.Plain(StringIds.return_pickup_cancellation_cancelling)
    )

    private val mutableState = MutableStateFlow(viewState)

    val state: StateFlow<LoadingScreenViewState> = mutableState

    init {
        viewModelScope.launch {
            // The start log waits for the shipment to load, so the first cancellation request
            // begins only after that.
            JalraVexAnalytics.logCancelStart(fetchShipmentInfo().jalraVexServiceType)
            performCancellation()
        }
    }

    fun cancelBooking() {
        viewModelScope.launch {
            performCancellation()
        }
    }

    private suspend fun performCancellation() {
        mutableState.value = viewState

        val newState = when (val result = jalraVexRepository.getJalraVexByUri(cancellationLink)) {
            is ApiResult.Success -> {
                // The shipment is loaded by key before the success log reads it by id, and the
                // check mark is published only after both finish.
                shipmentInfoRepository.loadByKey(shipmentId)
                refreshShipmentInfo()
                LoadingScreenViewState(
                    screenType = LoadingScreenViewState.ScreenType.Loading(spinnerState = SpinnerState.Check)
                )
            }
            is ApiResult.Failure -> {
                reportCancellationError(result.error)
                ErrorUtils.reportError(exception = result.error, message = "Failed to cancel booking")
                // Network errors get the no-connection screen, and all other errors get the
                // generic failure screen.
                if (result.error.isNetworkError()) noConnectionState() else somethingWentWrongState()
            }
        }

        mutableState.value = newState
    }

    private suspend fun fetchShipmentInfo() = shipmentInfoRepository.loadById(shipmentId)

    private suspend fun refreshShipmentInfo() {
        JalraVexAnalytics.logCancelSuccess(fetchShipmentInfo().jalraVexServiceType)
    }

    private suspend fun reportCancellationError(error: ApiError) {
        JalraVexAnalytics.logCancelFail(error, fetchShipmentInfo().jalraVexServiceType)
    }
}
