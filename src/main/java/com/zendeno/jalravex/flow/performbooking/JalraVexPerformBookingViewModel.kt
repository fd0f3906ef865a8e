/*
 * Books a pickup from the sender and reports progress through one state flow. Booking starts when
 * the view model is created and runs again on each retry. performBooking reads the selected
 * instruction from the shared state holder and builds the options payload from it. It then calls
 * putOptions and, only if that succeeds, postSelection. On success it syncs shipment data, logs
 * analytics and shows a check screen with the slot date; an error from either call is logged and
 * mapped to a network or generic error screen.
 */
package com.zendeno.jalravex.flow.performbooking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.jalravex.analytics.AnalyticsBookingType
import com.zendeno.jalravex.analytics.JalraVexAnalytics
import com.zendeno.jalravex.apidata.hasPreviousSelection
import com.zendeno.jalravex.data.JalraVexInstruction
import com.zendeno.jalravex.data.JalraVexInstruction.JalraVexFromSender
import com.zendeno.jalravex.data.JalraVexShipmentInfoRepository
import com.zendeno.jalravex.repository.JalraVexRepository
import com.zendeno.jalravex.repository.JalraVexStateHolder
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState.Description
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState.Title
import com.zendeno.ui.compose.loadingscreen.loadingScreenDoneButton
import com.zendeno.ui.compose.loadingscreen.loadingScreenGenericError
import com.zendeno.ui.compose.loadingscreen.loadingScreenNetworkError
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Keeps no booking data of its own: the instruction, the pickup object and the shipment id all
 * come from stateHolder, and requireShipmentId is called after success and in both logging
 * helpers.
 */
@HiltViewModel
public class JalraVexPerformBookingViewModel @Inject constructor(
    private val stateHolder: JalraVexStateHolder,
    private val jalraVexRepository: JalraVexRepository,
    private val shipmentInfoRepository: JalraVexShipmentInfoRepository,
) : ViewModel() {

    /**
     * This loading screen with the booking title is set again at the start of every attempt.
     */
    private val initialViewState = LoadingScreenViewState(
        screenType = LoadingScreenViewState.ScreenType.Loading(ProgressBarState.Loading),
        title = Title.Plain(R.string.return_pickup_perform_booking),
    )
    /**
     * Only this class writes the state; the UI sees it through viewStateFlow as a read-only
     * StateFlow.
     */
    private val mutableViewState = MutableStateFlow(initialViewState)
    public val viewStateFlow: StateFlow<LoadingScreenViewState>
        get() = mutableViewState

    init {
        // Launched in viewModelScope, so a booking still in progress is cancelled when the view
        // model is cleared.
        viewModelScope.launch {
            performBooking()
        }
    }

    private suspend fun performBooking() {
        // Resetting here replaces an earlier error screen with the loading screen when retry runs.
        mutableViewState.value = initialViewState
        // The cast throws if the selected instruction is not a JalraVexFromSender, so this
        // screen must only be reached for pickup from sender.
        val instruction = stateHolder.instructionState.filterNotNull().first() as JalraVexInstruction.JalraVexFromSender

        // Without an explicit choice, derive the value from the allowed values when the field is modifiable
        val proofOfPickupRequired = instruction.options.proofOfPickupRequired
            ?: if (instruction.optionsRules.modifiableFields.contains(
                    JalraVexFromSender.ReturnOptionsRules.ModifiableField.ProofOfPickupRequired
                ) && instruction.optionsRules.proofOfPickupRequiredValues.isNotEmpty()) {
                // With several allowed values proof is required; with one it is used as is. For
                // example, [true, false] gives true and [false] gives false.
                if (instruction.optionsRules.proofOfPickupRequiredValues.size >= 2)
                    true
                else
                    instruction.optionsRules.proofOfPickupRequiredValues.first()
            } else {
                // The value stays null when the field is not modifiable or has no allowed values,
                // and then no locality is sent either.
                null
            }

        val optionsLink = instruction.optionsLink

        // A locality is sent only when proof of pickup is not required, whether stored or derived
        // above; none is sent if unattendedLocalities is empty and no locality was chosen.
        val localityId =
            if (proofOfPickupRequired == false)
                instruction.options.localityId
                    ?: instruction.options.localityId
                    ?: instruction.optionsRules.unattendedLocalities.firstOrNull()?.id
            else
                null

        // copy keeps the other stored options; the access code is sent only when the rules list it
        // as modifiable and is cleared otherwise.
        val options = instruction.options.copy(
            accessCode = if (instruction.optionsRules.modifiableFields.contains(
                    JalraVexFromSender.ReturnOptionsRules.ModifiableField.AccessCode
                )) {
                instruction.options.accessCode
            } else {
                null
            },
            localityId = localityId,
            proofOfPickupRequired = proofOfPickupRequired,
        )

        // The options must be stored before the selection is posted, and a failed putOptions skips
        // postSelection. Either failure yields the ApiError here, while success returns early, so
        // the code after this block runs only on failure.
        val bookingError = when (val result = jalraVexRepository.putOptions(optionsLink, options)) {
            is Either.Error -> result.value
            is Either.Success -> {
                when (val selectionResult = jalraVexRepository.postSelection(instruction.selection)) {
                    is Either.Error -> selectionResult.value
                    is Either.Success -> {
                        // The sync and the analytics call both finish before the success screen
                        // appears, so the loading state stays up until both are done.
                        shipmentInfoRepository.syncJalraVexData(stateHolder.requireShipmentId().id)
                        logBookingSuccess()
                        // The success text shows the start of the booked time slot as a full date.
                        mutableViewState.value = LoadingScreenViewState(
                            screenType = LoadingScreenViewState.ScreenType.Loading(ProgressBarState.Check),
                            title = Title.Plain(R.string.returns_pickupBooked_label),
                            description = Description.FormatString(
                                R.string.return_pickup_perform_booking_success_body,
                                DateFormats.fullDate.format(instruction.timeSlot.from),
                            ),
                            buttons = listOf(loadingScreenDoneButton()),
                        )
                        return
                    }
                }
            }
        }

        // Failure is logged before the error screen is set, so the screen waits until the pickup
        // object state has a value.
        logBookingFailure(bookingError)

        // Network errors get their own screen; every other ApiError gets the generic one.
        mutableViewState.value = if (bookingError.isNetworkError) {
            loadingScreenNetworkError()
        } else {
            loadingScreenGenericError()
        }
    }

    private suspend fun logBookingFailure(bookingError: ApiError) {
        // Suspends until the pickup object state holds a non-null value. A previous selection on
        // it marks the booking as a reschedule.
        val jalraVexObject = stateHolder.pickupObjectState.filterNotNull().first()
        val shipmentInfo = shipmentInfoRepository.getShipmentInfo(stateHolder.requireShipmentId().id)
        JalraVexAnalytics.logBookingFail(
            bookingError = bookingError,
            bookingType = if (jalraVexObject.hasPreviousSelection) AnalyticsBookingType.RESCHEDULE else AnalyticsBookingType.INITIAL,
            pickupType = shipmentInfo.jalraVexServiceType,
        )
    }

    private suspend fun logBookingSuccess() {
        // Same lookup as logBookingFailure, so success and failure events classify the booking
        // type and pickup type the same way.
        val jalraVexObject = stateHolder.pickupObjectState.filterNotNull().first()
        val shipmentInfo = shipmentInfoRepository.getShipmentInfo(stateHolder.requireShipmentId().id)
        JalraVexAnalytics.logBookingSuccess(
            pickupType = shipmentInfo.jalraVexServiceType,
            bookingType = if (jalraVexObject.hasPreviousSelection) AnalyticsBookingType.RESCHEDULE else AnalyticsBookingType.INITIAL,
        )
    }

    /**
     * Starts a fresh attempt that re-reads the instruction and sends both requests again from the
     * loading screen.
     */
    public fun retry() {
        viewModelScope.launch {
            performBooking()
        }
    }
}
