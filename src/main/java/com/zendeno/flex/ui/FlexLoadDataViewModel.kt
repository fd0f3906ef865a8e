/*
 * Loads the flex data for the shipment ID held in FlexStateHolder and exposes the result as a view
 * state for the loading screen. A load runs once when the view model is created and again on each
 * retry() call, and each run publishes Loading first. A successful load stores the object in the
 * state holder, logs the start to analytics, picks the first screen and preselects the matching
 * delivery instruction before it publishes Success. A failed load logs the error, asks for a
 * refresh when the shipment can't be updated, and publishes a mapped FlexError.
 */
package com.zendeno.flex.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.FlexObject
import com.zendeno.flex.network.apiservice.FlexApiError
import com.zendeno.flex.repositories.FlexObjectRepository
import com.zendeno.syncer.RefreshRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class FlexLoadDataViewModel @Inject constructor(
    private val stateHolder: FlexStateHolder,
    private val flexObjectRepository: FlexObjectRepository,
    private val refreshRepository: RefreshRepository,
) : ViewModel() {

    /**
     * Starts as Loading and is exposed below only as a read-only Flow.
     */
    private val mutableViewState = MutableStateFlow<LoadFlexDataViewState>(LoadFlexDataViewState.initial)
    val viewStateFlow: Flow<LoadFlexDataViewState> = mutableViewState

    init {
        viewModelScope.launch {
            loadFlexObject()
        }
    }

    private suspend fun loadFlexObject() {
        val shipmentId = stateHolder.shipmentId
        // Set again on every run so that a retry after an Error shows Loading again.
        mutableViewState.value = LoadFlexDataViewState.Loading

        when (val result = flexObjectRepository.fetchFlexObject(shipmentId)) {
            is Either.Success -> {
                val flexObject = result.value

                stateHolder.updateFlexObject(flexObject)
                // The latest selection is preselected first, and selectInitialInstruction may then
                // replace it, so this order must stay.
                stateHolder.selectDeliveryInstruction(flexObject.latestSelection)

                flexObject.logFlexStart(shipmentId)

                val initialScreen = flexObject.resolveInitialScreen()

                selectInitialInstruction(flexObject, initialScreen)

                mutableViewState.value = LoadFlexDataViewState.Success(initialScreen)
            }
            is Either.Error -> {
                result.value.log("Failed to load flex data")

                // Only this error starts the refresh, and its result is not awaited.
                if (result.value == FlexApiError.ShipmentCanNotBeUpdated) {
                    refreshRepository.refreshIgnoringResult()
                }

                // Any API error other than these two becomes OtherError.
                val error = when (result.value) {
                    FlexApiError.NetworkError -> FlexError.NetworkError
                    FlexApiError.ShipmentCanNotBeUpdated -> FlexError.ShipmentCanNotBeUpdated
                    else -> FlexError.OtherError
                }

                mutableViewState.value = LoadFlexDataViewState.Error(error)
            }
        }
    }

    /**
     * Each branch relies on how resolveInitialScreen picked the screen. MapConfirmation comes only
     * from exactly one instruction, so first() has an element. DeliveryToRecipientConfirmation
     * comes either from a non-null latest selection or from a single DeliveryToRecipient
     * instruction, so single() succeeds. Every other screen keeps the preselection made in
     * loadFlexObject.
     */
    private fun selectInitialInstruction(flexObject: FlexObject, initialScreen: FlexScreen) {
        when (initialScreen) {
            FlexScreen.MapConfirmation -> {
                val deliveryInstruction = flexObject.deliveryInstructions.first()
                stateHolder.selectDeliveryInstruction(deliveryInstruction)
            }

            FlexScreen.DeliveryToRecipientConfirmation -> {
                val deliveryToRecipient = flexObject.latestSelection ?: flexObject.deliveryInstructions.filterIsInstance<DeliveryInstruction.DeliveryToRecipient>().single()
                stateHolder.selectDeliveryInstruction(deliveryToRecipient)
            }

            FlexScreen.DeliveryToRecipientTimeSlotSelection -> {
                // The time-slot screen comes from more than one DeliveryToRecipient instruction,
                // so first() without a latest selection picks the first of them.
                val deliveryToRecipient = flexObject.latestSelection ?: flexObject.deliveryInstructions.filterIsInstance<DeliveryInstruction.DeliveryToRecipient>().first()
                stateHolder.selectDeliveryInstruction(deliveryToRecipient)

            }

            else -> {}
        }
    }

    fun retry() {
        viewModelScope.launch {
            loadFlexObject()
        }
    }
}
