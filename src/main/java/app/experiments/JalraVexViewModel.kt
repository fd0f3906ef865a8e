/*
 * Books a pickup as soon as the view model is created and exposes its progress as a loading-screen
 * state for the UI to collect. bookPickup reads the current sender instruction, fixes up the
 * options to send, requests the pickup and then refetches the instruction by its selection link; a
 * failure at either call skips the rest. On success it reloads the shipment, logs a success event
 * and shows a confirmation with the slot date. On failure it logs the error and shows a
 * no-connection or generic error state.
 */
package app.experiments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.DateFormats
import app.dispatch.ApiResult
import app.logging2.JalraVexAnalytics
import app.logging2.ScheduleType
import app.loadingscreen2.LoadingScreenViewState
import app.loadingscreen2.LoadingScreenViewState.Description
import app.loadingscreen2.LoadingScreenViewState.ScreenType
import app.loadingscreen2.LoadingScreenViewState.Title
import app.loadingscreen2.doneButton
import app.loadingscreen2.noConnectionState
import app.loadingscreen2.somethingWentWrongState
import parcel.ShipmentLoader
import app.resources2.StringIds
import app.jalravex.JalraVexRepository
import app.calvilia.hasDetails
import app.ui.compose.SpinnerState
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import com.zendeno.jalravex.data.JalraVexInstruction.JalraVexFromSender
import com.zendeno.jalravex.data.JalraVexInstruction.JalraVexFromSender.ReturnOptionsRules.ModifiableField
import com.zendeno.jalravex.repository.JalraVexStateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class JalraVexViewModel(
    private val stateHolder: JalraVexStateHolder,
    private val jalraVexRepository: JalraVexRepository,
    private val shipmentInfoRepository: ShipmentLoader,
) : ViewModel() {
    
    private val initialState = LoadingScreenViewState(
        screenType = ScreenType.Loading(spinnerState = SpinnerState.Loading),
        title = Title.Plain(StringIds.return_pickup_perform_booking),
    )
    private val mutableState: MutableStateFlow<LoadingScreenViewState> =
        MutableStateFlow(initialState)
    /**
     * The flow is exposed under its read-only type, so only this class can write the state.
     */
    val uiState: StateFlow<LoadingScreenViewState> = mutableState
    
    init {
        // Booking starts right away on construction, with no call from the UI needed; startBooking
        // runs the same flow again.
        viewModelScope.launch { bookPickup() }
    }
    
    private suspend fun bookPickup() {
        // Resetting to the spinner matters on a retry, where the previous state may be an error
        // screen.
        mutableState.value = initialState
        // first() suspends until the holder emits, then uses only that value; the cast requires
        // the current instruction to be a sender instruction.
        val sender = stateHolder.instructionState.first() as JalraVexFromSender
        val options = sender.options
        val rules = sender.optionsRules
        val proofValues = rules.proofOfPickupRequiredValues
        // Without an explicit choice, derive the value from the allowed values if the field is modifiable
        val proofOfPickupRequired =
            options.proofOfPickupRequired
                ?: if (!rules.modifiableFields.contains(ModifiableField.ProofOfPickupRequired) ||
                    proofValues.isEmpty()
                ) {
                    null
                } else if (proofValues.size >= 2) {
                    // Worked cases: allowed values [true, false] give true, [false] alone gives
                    // false, and an empty list gives null, as does a field that is not modifiable.
                    true
                } else {
                    proofValues.first()
                }
        // A locality is only sent when proof of pickup is not required, whether stored or derived
        val localityId =
            if (proofOfPickupRequired == false) {
                // When proof is declined and no locality was chosen, the first unattended
                // locality is used; with an empty list none is sent.
                options.localityId ?: rules.unattendedLocalities.firstOrNull()?.id
            } else {
                null
            }
        val accessCode =
            if (rules.modifiableFields.contains(ModifiableField.AccessCode)) {
                // The access code is forwarded only when the rules allow changing it; otherwise it
                // is cleared.
                options.accessCode
            } else {
                null
            }
        // All other option fields are sent unchanged from the stored options.
        val optionsToSend =
            options.copy(
                accessCode = accessCode,
                localityId = localityId,
                proofOfPickupRequired = proofOfPickupRequired,
            )
        val scheduleResponse =
            jalraVexRepository.requestPickupFromSender(sender.optionsLink, optionsToSend)
        // The refetch runs only after a successful booking; otherwise the booking failure is
        // carried through unchanged and handled below.
        val response =
            if (scheduleResponse is ApiResult.Success) {
                jalraVexRepository.getJalraVexByLink(sender.selection)
            } else {
                scheduleResponse
            }
        if (response is ApiResult.Success) {
            // The shipment is reloaded and the success logged before the confirmation state is
            // set.
            shipmentInfoRepository.loadByKey(stateHolder.shipmentNumber)
            trackPickupStatus()
            mutableState.value =
                LoadingScreenViewState(
                    screenType = ScreenType.Loading(spinnerState = SpinnerState.Check),
                    title = Title.Plain(StringIds.returns_pickupBooked_label),
                    description = Description.FormatString(
                        StringIds.return_pickup_perform_booking_success_body,
                        DateFormats.fullDate.format(sender.timeSlot.from),
                    ),
                    buttons = listOf(doneButton()),
                )
        } else if (response is ApiResult.Failure) {
            val error = response.error
            // The failure is logged before the error screen is shown.
            reportFailure(error)
            val viewState =
                if (error.isNetworkError()) {
                    noConnectionState()
                } else {
                    somethingWentWrongState()
                }
            mutableState.value = viewState
        }
    }
    
    private suspend fun reportFailure(error: ApiError) {
        val pickupObject = stateHolder.pickupObjectState.first()
        val shipment = shipmentInfoRepository.loadById(stateHolder.shipmentNumber)
        JalraVexAnalytics.logBookingFail(
            error = error,
            scheduleType = if (pickupObject.hasDetails) {
                ScheduleType.INITIAL
            } else {
                ScheduleType.RESCHEDULE
            },
            typeOfService = shipment.jalraVexServiceType,
        )
    }
    
    private suspend fun trackPickupStatus() {
        val pickupObject = stateHolder.pickupObjectState.first()
        val shipment = shipmentInfoRepository.loadById(stateHolder.shipmentNumber)
        JalraVexAnalytics.logBookingSuccess(
            typeOfService = shipment.jalraVexServiceType,
            scheduleType = if (pickupObject.hasDetails) {
                ScheduleType.INITIAL
            } else {
                ScheduleType.RESCHEDULE
            },
        )
    }
    
    /**
     * This is the public entry point for a retry, such as from an error screen, and launches a new
     * booking attempt.
     */
    fun startBooking() {
        viewModelScope.launch { bookPickup() }
    }
}
