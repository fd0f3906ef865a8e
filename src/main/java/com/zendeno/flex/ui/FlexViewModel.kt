/*
 * Loads the flex data for the shipment number held in FlexStateHolder and publishes the outcome as
 * a FlexUiState flow. A load runs once on construction and again on every refresh call. Each load
 * resets the state to loading. A failure is reported and mapped to a FlexError. On success, the
 * loaded object and the chosen delivery instruction are written to the shared holder before
 * Success is emitted with the route to show first.
 */
package com.zendeno.flex.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delivery.instruction.FlexLoader
import app.dispatch.ApiResult
import app.errorreporting.reportError
import app.flex.FlexRoute
import app.flex.deliveryRouteFor
import app.flex.logRouteEvent
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.FlexObject
import com.zendeno.flex.network.apiservice.FlexApiError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.zendeno.syncer.RefreshRepository

class FlexViewModel(
    private val flexStateHolder: FlexStateHolder,
    private val flexObjectRepository: FlexLoader,
    private val refreshRepository: RefreshRepository,
) : ViewModel() {

    /**
     * Starts at LoadingState through defaultState, so collectors see loading before the first load
     * finishes.
     */
    private val mutableState = MutableStateFlow<FlexUiState>(FlexUiState.defaultState)
    val stateFlow: StateFlow<FlexUiState> = mutableState

    init {
        viewModelScope.launch {
            loadFlexData()
        }
    }

    private suspend fun loadFlexData() {
        val shipmentId = flexStateHolder.shipmentNumber
        // Resetting here makes a refresh show loading again instead of the previous result.
        mutableState.value = FlexUiState.LoadingState

        val result = flexObjectRepository.loadDistributionPoints(shipmentId)

        when (result) {
            is ApiResult.Failure -> {
                result.error.reportError("Failed to load flex data")
                // A cannot-update failure also triggers a repository refresh whose result is
                // ignored. The error state is still emitted afterwards.
                if (result.error == FlexApiError.ShipmentCanNotBeUpdated) {
                    refreshRepository.refreshIgnoringResult()
                }

                // Only two API errors have their own FlexError; every other failure, for example a
                // parse error, becomes OtherError.
                val error = when (result.error) {
                    FlexApiError.NetworkError -> FlexError.NetworkError
                    FlexApiError.ShipmentCanNotBeUpdated -> FlexError.ShipmentCanNotBeUpdated
                    else -> FlexError.OtherError
                }
                mutableState.value = FlexUiState.Error(error)
            }

            is ApiResult.Success -> {
                val flexObject = result.value
                flexStateHolder.setFlexObject(flexObject)
                // Stores the latest selection, which may be null. applyInitialScreen below may
                // overwrite it depending on the route.
                flexStateHolder.setInstruction(
                    instruction = flexObject.latestSelection,
                )

                flexObject.logRouteEvent(shipmentId)
                val route = flexObject.deliveryRouteFor()
                // This runs before Success is emitted, so the holder's instruction already matches
                // the route when observers react.
                applyInitialScreen(flexObject, route)

                mutableState.value = FlexUiState.Success(initialScreen = route)
            }
        }
    }

    private fun applyInitialScreen(flexObject: FlexObject, route: FlexRoute) {
        when (route) {
            // This route ignores latestSelection and always takes the first delivery instruction.
            // first() throws if the list is empty.
            FlexRoute.MapConfirmation -> {
                flexStateHolder.setInstruction(
                    flexObject.deliveryInstructions.first(),
                )
            }
            FlexRoute.DeliveryToRecipientConfirmation -> {
                // Falls back to the first DeliveryToRecipient instruction, or stores null if there
                // is none.
                val instruction = flexObject.latestSelection
                    ?: flexObject.deliveryInstructions.filterIsInstance<DeliveryInstruction.DeliveryToRecipient>().firstOrNull()

                flexStateHolder.setInstruction(instruction)
            }
            FlexRoute.DeliveryToRecipientTimeSlotSelection -> {
                // Same fallback, but first() throws NoSuchElementException when there is no
                // selection and no DeliveryToRecipient instruction.
                val instruction = flexObject.latestSelection
                    ?: flexObject.deliveryInstructions.filterIsInstance<DeliveryInstruction.DeliveryToRecipient>().first()

                flexStateHolder.setInstruction(instruction)
            }
            else -> Unit
        }
    }

    fun refresh() {
        // Reruns the same load in viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            loadFlexData()
        }
    }
}
