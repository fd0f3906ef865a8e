/*
 * Loads the return-instruction tree for the current shipment when the view model is created, and
 * again on each retry, and publishes the result through viewStateFlow as Loading, Error or
 * Success. The shipment id comes from the shared state holder, and the tree comes from the
 * repository. When a previous selection exists, the tree loses its return-to-service-point
 * instructions. On success the tree is written back to the state holder before Success is emitted,
 * and so is the latest selection when the flow starts directly on time slots, so the screens
 * opened next can read them.
 */
package com.zendeno.jalravex.flow.loaddata

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.jalravex.analytics.AnalyticsBookingType
import com.zendeno.jalravex.analytics.JalraVexAnalytics
import com.zendeno.jalravex.apidata.hasPreviousSelection
import com.zendeno.jalravex.data.InstructionType
import com.zendeno.jalravex.data.JalraVexShipmentInfoRepository
import com.zendeno.jalravex.data.instructionType
import com.zendeno.jalravex.flow.JalraVexScreen
import com.zendeno.jalravex.repository.JalraVexRepository
import com.zendeno.jalravex.repository.JalraVexStateHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class JalraVexLoadDataViewModel @Inject constructor(
    private val stateHolder: JalraVexStateHolder,
    private val repository: JalraVexRepository,
    private val shipmentInfoRepository: JalraVexShipmentInfoRepository
) : ViewModel() {

    private val mutableViewState = MutableStateFlow<JalraVexLoadDataViewState>(JalraVexLoadDataViewState.initial)

    val viewStateFlow: StateFlow<JalraVexLoadDataViewState> = mutableViewState

    init {
        viewModelScope.launch {
            loadJalraVexData()
        }
    }

    private suspend fun loadJalraVexData() {
        val shipmentId = stateHolder.requireShipmentId().id

        // Set again on every load, so a retry after an Error shows Loading instead of the old
        // error.
        mutableViewState.value = JalraVexLoadDataViewState.Loading

        when (val fullJalraVexTree = repository.getFullJalraVexTree(shipmentId)) {
            is Either.Error -> {
                // The failure is logged, then Error records whether it was a network error.
                fullJalraVexTree.value.log(customMessage = "Failed to get JalraVexObject")
                mutableViewState.value =
                    JalraVexLoadDataViewState.Error(
                        isNetworkError = fullJalraVexTree.value.isNetworkError
                    )
            }

            is Either.Success -> {
                val jalraVexObject = fullJalraVexTree.value.let {
                    // The filter runs before the empty check below, so a previous selection with
                    // only service point instructions shows the Error state.
                    if (it.hasPreviousSelection) {
                        // If there is a previous selection, don't allow to change to return to service point
                        it.copy(returnInstructions = it.returnInstructions.filter { instruction ->
                            instruction.instructionType != InstructionType.RETURN_TO_SERVICE_POINT
                        })
                    } else {
                        it
                    }
                }
                // Shipment info is fetched only on success and is used here just for the analytics
                // service type.
                val shipmentInfo = shipmentInfoRepository.getShipmentInfo(shipmentId = shipmentId)

                // Booking start is logged before the empty check below, so it is logged even when
                // the load then ends in Error.
                JalraVexAnalytics.logBookingStart(
                    serviceType = shipmentInfo.jalraVexServiceType,
                    bookingType = if (jalraVexObject.hasPreviousSelection) {
                        AnalyticsBookingType.RESCHEDULE
                    } else {
                        AnalyticsBookingType.INITIAL
                    }
                )

                // It should not be allowed to open the flow without selectable or changeable
                // instructions, so an empty list sets the Error state.
                if (jalraVexObject.returnInstructions.isEmpty()) {
                    mutableViewState.value = JalraVexLoadDataViewState.Error(isNetworkError = false)
                    return
                }

                // Stored before Success is emitted, so the screens opened next find the tree in
                // the state holder.
                stateHolder.setPickupObject(jalraVexObject)

                val initialScreen: JalraVexScreen = jalraVexObject.initialScreen()
                // Example: a tree with one JalraVexFromSender instruction skips the instruction
                // screen, so its latest selection is set as the chosen instruction here.
                if (initialScreen == JalraVexScreen.TimeSlotSelection) {
                    stateHolder.setInstruction(jalraVexObject.latestSelection)
                }
                mutableViewState.value =
                    JalraVexLoadDataViewState.Success(
                        initialScreen = initialScreen
                    )
            }
        }
    }

    /**
     * Runs the whole load again on a new coroutine, including the analytics call.
     */
    fun retry() {
        viewModelScope.launch {
            loadJalraVexData()
        }
    }
}
