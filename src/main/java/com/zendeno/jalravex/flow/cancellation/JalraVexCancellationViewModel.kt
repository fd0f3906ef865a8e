/*
 * Cancels one booking as soon as the view model is created and reports progress through one
 * loading-screen state. The saved cancellation link is passed to the repository's cancel call. The
 * saved shipment id is used to look up the service type for analytics and to sync data after
 * success. Retry runs the same cancel path again.
 */
package com.zendeno.jalravex.flow.cancellation

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.common.translations.R
import com.zendeno.data.ShipmentId
import com.zendeno.jalravex.analytics.JalraVexAnalytics
import com.zendeno.jalravex.data.JalraVexShipmentInfoRepository
import com.zendeno.jalravex.repository.JalraVexRepository
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.loadingScreenGenericError
import com.zendeno.ui.compose.loadingscreen.loadingScreenNetworkError
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
internal class JalraVexCancellationViewModel @Inject constructor(
  savedStateHandle: SavedStateHandle,
  private val shipmentInfoRepository: JalraVexShipmentInfoRepository,
  private val jalraVexRepository: JalraVexRepository,
): ViewModel() {
  /**
   * Both keys must be present in the saved state, or the `!!` throws and the view model cannot be
   * built.
   */
  private val shipmentId = savedStateHandle.get<ShipmentId>("extra_shipment_id")!!
  private val cancellationLink = savedStateHandle.get<Uri>("extra_cancellation_link")!!

  /**
   * This state is shown first and again at the start of each attempt.
   */
  private val initialState = LoadingScreenViewState(
    screenType = LoadingScreenViewState.ScreenType.Loading(
      ProgressBarState.Loading
    ),
    title = LoadingScreenViewState.Title.Plain(R.string.return_pickup_cancellation_cancelling)
  )

  private val mutableViewState = MutableStateFlow(initialState)
  private val viewState: StateFlow<LoadingScreenViewState> = mutableViewState

  init {
    viewModelScope.launch {
      // The start event is logged first, so the shipment lookup finishes before the cancel request
      // is sent.
      JalraVexAnalytics.logCancelStart(
        jalraVexType = loadShipmentInfo().jalraVexServiceType,
      )
      cancelBooking()
    }
  }

  private suspend fun cancelBooking() {
    // Resetting here lets a retry from an error screen show the spinner again.
    mutableViewState.value = initialState
    val result = jalraVexRepository.cancelBooking(cancellationLink)
    mutableViewState.value = when (result) {
      is Either.Error -> {
        // This suspends on a shipment lookup, so the error screen appears only after it returns.
        handleCancelFailure(cancelError = result.value)
        result.value.log("Failed to cancel booking")
        // Network errors get their own screen, and every other ApiError gets the generic one.
        when (result.value.isNetworkError) {
          true -> loadingScreenNetworkError()
          false -> loadingScreenGenericError()
        }
      }
      is Either.Success -> {
        // Data is synced before the success event and the check mark.
        shipmentInfoRepository.syncJalraVexData(shipmentId = shipmentId.id)
        handleCancelSuccess()
        LoadingScreenViewState(
          screenType = LoadingScreenViewState.ScreenType.Loading(
            ProgressBarState.Check
          )
        )
      }
    }
  }

  fun getViewStateFlow() = viewState

  private suspend fun loadShipmentInfo() = shipmentInfoRepository.getShipmentInfo(shipmentId = shipmentId.id)

  fun retry() {
    viewModelScope.launch {
      cancelBooking()
    }
  }

  private suspend fun handleCancelFailure(cancelError: ApiError) {
    JalraVexAnalytics.logCancelFail(
      cancelError = cancelError,
      jalraVexType = loadShipmentInfo().jalraVexServiceType
    )
  }

  private suspend fun handleCancelSuccess() {
    JalraVexAnalytics.logCancelSuccess(
      jalraVexType = loadShipmentInfo().jalraVexServiceType
    )
  }
}
