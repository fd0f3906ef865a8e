/*
 * Loads the pickup for the stored pickup id and turns it into a UI state for the return-booking
 * flow. fetchPickup runs once from init and again on each startLoading call. It sets Idle, asks
 * the repository for the pickup, and on success filters the instructions and logs a booking-start
 * event. It then stores the pickup object in the shared state holder and publishes Success with
 * the first route. A failure is reported and becomes Error carrying only whether it was a network
 * error.
 */
package app.jalravex.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatch.ApiResult
import app.errorreporting.reportError
import app.logging2.JalraVexAnalytics
import app.logging2.ScheduleType
import app.jalravex.JalraVexRepository
import app.calvilia.hasDetails
import com.zendeno.common.either.isNetworkError
import com.zendeno.jalravex.data.JalraVexInstructionTypes
import com.zendeno.jalravex.repository.JalraVexStateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import parcel.PickupType
import parcel.ShipmentLoader
import jalravex.navigation.ReturnBookingRoute

class JalraVexViewModel(
    private val stateHolder: JalraVexStateHolder,
    private val repository: JalraVexRepository,
    private val shipmentInfoRepository: ShipmentLoader,
) : ViewModel() {

    private val mutableState = MutableStateFlow<JalraVexUiState>(JalraVexUiState.defaultState)
    val state: StateFlow<JalraVexUiState> = mutableState

    init {
        viewModelScope.launch {
            fetchPickup()
        }
    }

    /**
     * Each call launches a new fetch without cancelling one already running, so whichever finishes
     * last sets the state.
     */
    fun startLoading() {
        viewModelScope.launch { fetchPickup() }
    }

    private suspend fun fetchPickup() {
        val pickupId = stateHolder.pickupId()
        // Resetting to Idle first means a retry after Error shows loading again until the result
        // arrives.
        mutableState.value = JalraVexUiState.Idle

        when (val result = repository.getJalraVexById(pickupId)) {
            is ApiResult.Success -> {
                val pickupInstruction = result.value
                // When rescheduling, returns to a service point are not offered again
                val instructions = if (pickupInstruction.hasDetails()) {
                    pickupInstruction.returnInstructions.filter {
                        JalraVexInstructionTypes.toType(it) != PickupType.RETURN_TO_SERVICE_POINT
                    }
                } else {
                    pickupInstruction.returnInstructions
                }

                // The copy keeps every other field of the pickup and replaces only the instruction
                // list.
                val pickupObject = pickupInstruction.copy(returnInstructions = instructions)
                val shipment = shipmentInfoRepository.loadById(pickupId)
                JalraVexAnalytics.instance.logBookingStart(
                    shipment.jalraVexServiceType,
                    if (pickupObject.hasDetails()) ScheduleType.RESCHEDULE else ScheduleType.INITIAL,
                )

                // It should not be allowed to open the flow without selectable or changeable
                // instructions, so an empty list, for example after every instruction was a
                // service point return, sets the Error state.
                if (pickupObject.returnInstructions.isEmpty()) {
                    mutableState.value = JalraVexUiState.Error(false)
                    return
                }

                // The holder is updated only after the empty check, so this path never stores a
                // pickup without instructions.
                stateHolder.setPickupObject(pickupObject)
                val initialScreen = BoxRegistrationType.initialScreen(pickupObject)
                // When the flow opens directly on time-slot selection, the latest selection is set
                // as the current instruction before Success is published.
                if (initialScreen == ReturnBookingRoute.TimeSlotSelection) {
                    stateHolder.setInstruction(pickupObject.latestSelection)
                }
                mutableState.value = JalraVexUiState.Success(initialScreen)
            }

            is ApiResult.Failure -> {
                reportError(result.error, "Failed to get JalraVexObject")
                // Only the network flag reaches the UI; the full error goes to error reporting.
                mutableState.value = JalraVexUiState.Error(result.error.isNetworkError)
            }
        }
    }
}
